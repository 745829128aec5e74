/*
 * Decodes a mission-operation message from bytes and renders it as text for logging. fromBytes
 * reads the message type and an operation byte, and the operation decides which public fields are
 * filled. Op 1 fills a whole PlayerMission; ops 2, 3, 6 and 7 fill only missionId; ops 4 and 5
 * fill missionId, targetIdx and changeValue. toString switches on the same opType, so its output
 * lists just the fields that op carried.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.PlayerMission;
import empire.common.util.Log2;
import java.io.IOException;

/**
 * <p>Title: 任务操作</p>
 * <p>Description: </p>
 */
public final class ControlMission extends ControlMessage {

	/** 操作 */
	public byte opType;

	/** 任务队列中已获得的任务 */
	public PlayerMission playerMission;

	/** 任务ID */
	public int missionId;

	/** 目标序号 */
	public byte targetIdx;

	/** 用于改变目标值 */
	public int changeValue;

	public ControlMission() {
		super((short) 116);
	}

	/**
	 * byte[] to Imformation.
	 * @param bytes byte[]
	 * @throws IOException
	 */
	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
		ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
		opType = reader.readByte();
		// Fields not used by the chosen op are left untouched, so an instance decoded twice may
		// still hold values from the earlier message.
		switch (opType)
		{
			case 1: // ADD_MISSION
				playerMission = (PlayerMission) reader.readObject(PlayerMission.class);
				break;
			case 2: // REMOVE_MISSION
			case 3: // SHARE_MISSION
			case 6: // SET_NEXT_MISSION
			case 7: // RESET_MISSION
				missionId = reader.readInt();
				break;
			case 4: // ADD_TARGET
			case 5: // SET_TARGET
				missionId = reader.readInt();
				targetIdx = reader.readByte();
				changeValue = reader.readInt();
				break;
			// For an unknown op the value is logged and nothing after the op byte is read;
			// fromBytes still returns normally.
			default:
				Log2.log("ControlMission.fromBytes: unknown op, op=" + opType);
				break;
		}
 	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlMission:");

		switch (opType)
		{
		case 1:
			sb.append("ADD_MISSION: playerMission=").append(playerMission);
			break;
		case 2:
			sb.append("REMOVE_MISSION: missionId=").append(missionId);
			break;
		case 3:
			sb.append("SHARE_MISSION: missionId=").append(missionId);
			break;

		case 4:
			sb.append("ADD_TARGET: ");
			sb.append("missionId=").append(missionId);
			sb.append(" targetIdx=").append(targetIdx);
			sb.append(" changeValue=").append(changeValue);
			break;
		case 5:
			sb.append("SET_TARGET: ");
			sb.append("missionId=").append(missionId);
			sb.append(" targetIdx=").append(targetIdx);
			sb.append(" changeValue=").append(changeValue);
			break;
		case 6:
			sb.append("SET_NEXT_MISISON: missionId=").append(missionId);
			break;
		case 7:
			sb.append("RESET_MISISON: missionId=").append(missionId);
			break;
		default:
			sb.append("Mission: unknown op, op");
			sb.append(opType);
			break;
		}

		return sb.toString();
	}
}
