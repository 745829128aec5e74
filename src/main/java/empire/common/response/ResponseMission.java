/*
 * Decodes a mission response. The header fields and op are always read, and a MissionReward
 * follows only for a successful op 2. toString applies the same test, so the reward is printed
 * exactly when it could have been decoded.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.MissionReward;
import java.io.IOException;

/**
 * <p>Title: 任务操作</p>
 * <p>Description: </p>
 */
public final class ResponseMission extends ControlMsgResponse {

	/** 操作 */
	public byte op;

	/** 任务奖励 */
	public MissionReward missionReward;

	public ResponseMission() {
		super((short) 27, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		op = reader.readByte();
        // 只有操作2成功时才带有任务奖励
        if (rtCode >= 0 && op == 2)
            missionReward = (MissionReward) reader.readObject(MissionReward.class);
	}

	/** 以字符串返回数据 */
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
        sb.append("ResponseMission: rtCode=").append(rtCode);
        sb.append(" rtText=").append(rtText);
		sb.append(" op=").append(op);
		// For any other op or a negative rtCode, missionReward keeps its earlier value, which is
		// null on a fresh instance, and is not shown.
		if (rtCode >= 0 && op == 2)
            sb.append(" missionReward=").append(missionReward);
		return sb.toString();
	}

}
