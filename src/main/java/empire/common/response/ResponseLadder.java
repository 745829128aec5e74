/*
 * Decodes a ladder response and renders it for logging. After the message type, rtCode and rtText,
 * an op byte picks the payload. Op 1 carries a Ladder list plus a BattleLog, op 2 raw battle bytes
 * plus a BattleReward, op 4 raw battle bytes alone, and op 5 a Ladder list alone.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.BattleLog;
import empire.common.data.BattleReward;
import empire.common.data.Ladder;
import empire.common.util.StringUtil;
import java.io.IOException;
import java.util.List;

/**
 * <p>Title: 天梯</p>
 * <p>Description: </p>
 */
public final class ResponseLadder extends ControlMsgResponse {

    /** 操作类型 */
    public byte op;

    /** 天梯列表 */
    public List ladderList = null;

    /** 挑战数据 */
    public BattleLog challengeData;

    /** 玩家战斗返回数据 */
    public byte[] battleData;

    /** 战斗奖励 */
    public BattleReward ladderData;

	public ResponseLadder() {
		super((short) 53, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

        msgType = reader.readShort();
        rtCode = reader.readShort();
        rtText = reader.readString();

        op = reader.readByte();
        // Op 3 and any other value read nothing after the op byte; ladderList then stays null
        // unless an earlier decode set it.
        switch (op)
        {
            case 1: // GET_CHALLENGE_LADDER
                ladderList = reader.readList(Ladder.class);
                challengeData = (BattleLog) reader.readObject(BattleLog.class);
                break;
            case 2: // PK
                // battleData is kept as undecoded bytes, and the reward object is read only after
                // those bytes have been consumed.
                battleData = reader.readBytes();
                ladderData = (BattleReward) reader.readObject(BattleReward.class);
                break;
            case 4: // BROWSE_BATTLE_RECORD
                battleData = reader.readBytes();
                break;
            case 5: // BROWSE_TOP_LADDER
                ladderList = reader.readList(Ladder.class);
                break;
        }
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("ResponseLadder: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		sb.append(" op=[").append(op).append("]");

        // toString names op 3 even though fromBytes has no case for it, and it prints neither
        // challengeData nor ladderData.
        switch (op)
        {
            case 1:
                sb.append("GET_CHALLENGE_LADDER");
                sb.append(" ladderList:\n").append(StringUtil.join(ladderList));
                break;
            case 2:
                sb.append("PK");
                sb.append(" battleData=").append(battleData);
                break;
            case 3:
                sb.append("RESET_BATTLE_INTERVAL");
                break;
            case 4:
                sb.append("BROWSE_BATTLE_RECORD");
                sb.append(" battleData=").append(battleData);
                break;
            case 5:
                sb.append("BROWSE_TOP_LADDER");
                sb.append(" ladderList:\n").append(StringUtil.join(ladderList));
                break;
        }

        return sb.toString();
	}

}
