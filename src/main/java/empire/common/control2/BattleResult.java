/*
 * Decodes a battle-end message, type code 110: a one-byte outcome followed by a reward object read
 * through ByteReader.readObject. Fields are filled in wire order, so the reads must keep the
 * sender's layout.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.BattleReward;

import java.io.IOException;

public final class BattleResult extends ControlMessage {
	
	/** 战斗胜负结果 */
	public byte result;

	/** 战斗结束后，物品奖励  */
	public BattleReward battleReward;

	public BattleResult() {
		super((short) 110);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		this.result = in.readByte();
		this.battleReward = (BattleReward)in.readObject(BattleReward.class);
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BattleResult:");
		sb.append(" result=").append(result);
		sb.append(" battleReward=").append(battleReward);
		return sb.toString();
	}
}
