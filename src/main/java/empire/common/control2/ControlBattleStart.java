/*
 * Decodes the server's battle start reply, type code 108, whose whole body after the type code is
 * one BattleData object. toString calls battle.toString directly, so it expects fromBytes to have
 * set battle.
 */
package empire.common.control2;

import empire.common.battle.BattleData;
import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 服务器返回开始战斗请求
 */
public final class ControlBattleStart extends ControlMessage {

	public BattleData battle;

	public ControlBattleStart() {
		super((short) 108);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		this.battle = (BattleData) in.readObject(BattleData.class);
	}

	@Override
	public String toString() {
		return "ControlBattleStart: " + battle.toString();
	}
}
