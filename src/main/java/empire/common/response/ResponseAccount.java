package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 帐号请求的响应 (MsgAccount): the op, and on success of a register (ops 1 and 2) the account and
 * its password.
 */
public final class ResponseAccount extends ControlMsgResponse {

	public byte op;
	public String account;
	public String password;

	public ResponseAccount() {
		super((short) 57, "");
	}

	@Override
	public void fromBytes(byte[] data) throws IOException {
		ByteReader reader = new ByteReader(data);
		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
		op = reader.readByte();
		if (rtCode >= 0 && op != 3) {
			account = reader.readString();
			password = reader.readString();
		}
	}

	public String toString() {
		return "ResponseAccount: rtCode=" + rtCode + " rtText=" + rtText + " op=" + op + " account=" + account;
	}
}
