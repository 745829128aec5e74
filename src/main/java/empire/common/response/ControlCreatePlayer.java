/*
 * Decodes the reply to a character-creation request. fromBytes reads the shared header of message
 * type, result code and result text, then one Player object, and toString renders all of them for
 * logging.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.Player;

/**
 * 创建角色的相应
 */
public final class ControlCreatePlayer extends ControlMsgResponse {

	/**
	 * 已创建好的角色信息
	 */
	public Player player;

	public ControlCreatePlayer() {
		super((short) 3, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		// Read whatever rtCode is, with no success check before it; readObject returns Object,
		// hence the cast.
		player = (Player) reader.readObject(Player.class);
	}

	/**
	 * 返回输出信息
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ControlCreatePlayer: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("message=").append(rtText).append(" ");

		stringBuffer.append("player=[").append(player).append("]");

		return stringBuffer.toString();
	}

}
