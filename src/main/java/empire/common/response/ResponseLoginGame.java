/*
 * Decodes the game-login response: the message type, rtCode and rtText, then one LoginGameInfo
 * object, and prints all three for logging.
 */
package empire.common.response;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.LoginGameInfo;
import java.io.IOException;

/**
 * <p>Title: Response Login Game</p>
 * <p>Description: </p>
 */
public final class ResponseLoginGame extends ControlMsgResponse {

	/** 用户登录信息 */
	public LoginGameInfo loginGameInfo;

	public ResponseLoginGame() {
		super((short) 4, "");
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		// No rtCode check guards this read, so the decode expects a LoginGameInfo after rtText
		// whatever the result code is.
		loginGameInfo = (LoginGameInfo) reader.readObject(LoginGameInfo.class);
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ResponseLoginGame: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		sb.append(" loginGameInfo=[").append(loginGameInfo).append("]");
		return sb.toString();
	}

}
