/*
 * Decodes a friend-list reply: an operation byte is read after the header on every reply, then,
 * for a non-negative result code, a list of PlayerRelation records; toString shows both.
 */
package empire.common.response;

import java.io.IOException;
import java.util.List;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.PlayerRelation;
import empire.common.util.StringUtil;

/**
 * 好友功能的响应
 */
public final class ResponseRelation extends ControlMsgResponse {

	/**
	 * 相应的操作类型
	 */
	public byte operation;

	/**
	 * 自己和玩家或者NPC的关系数据
	 */
	public List relations;

	public ResponseRelation() {
		super((short) 21, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();

		// The operation byte comes before this check, so it is set even on failure, while
		// relations then stays null; toString passes it to StringUtil.join without a guard.
		if ( rtCode >= 0 ) {
			relations = reader.readList(PlayerRelation.class);
		}

	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseRelation: ");
		buf.append("op=").append(operation).append(" ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText).append(" ");
		
		buf.append("relationList=").append(StringUtil.join(relations));

		return buf.toString();
	}

}
