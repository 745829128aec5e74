/*
 * Decodes a player-versus-player request, type 113, whose whole payload is one BattleAction object
 * after the message type.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.BattleAction;

import java.io.IOException;

/**
 * 请求玩家PK
 * 
 * 
 */
public final class ControlReqPK extends ControlMessage {

	public BattleAction reqData;

	public ControlReqPK() {
		super((short) 113);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		// The cast relies on readObject returning an instance of the class it is given.
		reqData = (BattleAction) bis.readObject(BattleAction.class);
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlReqPK: reqData=").append(reqData);
		return sb.toString();
	}

}
