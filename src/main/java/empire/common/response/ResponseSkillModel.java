/*
 * Decodes the skill-group reply: the message type, an operation byte, the result code and text,
 * then, on a non-negative code, the active group id and a BattleSetting object.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.BattleSetting;

/**
 * 基本技能组的响应
 */
public final class ResponseSkillModel extends ControlMsgResponse {

	public byte operation;

	/**
	 * 当前使用的技能组 ID
	 */
	public int modelId;

	/**
	 * 解析技能组相关数据之后得到的技能信息
	 */
	public BattleSetting battleSetting;

	public ResponseSkillModel() {
		super((short) 12, "");
	}

	public void fromBytes( byte data[] ) throws IOException {

		ByteReader reader = new ByteReader( data );

		msgType = reader.readShort();
		// In this message the operation byte sits between msgType and rtCode, so reading it later
		// would misalign rtCode, rtText and every field after them.
		operation = reader.readByte();
		rtCode = reader.readShort();
		rtText = reader.readString();

		if ( rtCode >= 0 ) {
			modelId = reader.readInt();
			battleSetting = (BattleSetting) reader.readObject(BattleSetting.class);
		}
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseSkillModel: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("rtText=").append(rtText).append(" ");

		stringBuffer.append("modelId=").append(modelId).append(" ");
		stringBuffer.append("battleSetting=").append(battleSetting);

		return stringBuffer.toString();
	}
}
