/*
 * Decodes mail notices, type code 127. OP_NEW_MAIL carries a 32-bit count of new mails. Reading a
 * mail, removing it and removing its attachment all carry the 32-bit mail id and share one branch.
 * Unknown ops read nothing after the op byte.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 邮件相关的通知
 * 
 */
public final class ControlMail extends ControlMessage {
	public static final byte OP_NEW_MAIL = 1;
	public static final byte OP_REMOVE_MAIL = 2;
	public static final byte OP_READ_MAIL = 3;
	public static final byte OP_REMOVE_ATTACHMENT = 4;
	
	/** 操作类型 */
	public byte op;
	
	/** 所操作邮件ID	OP_REMOVE_MAIL	OP_READ_MAIL OP_REMOVE_ATTACHMENT */
	public int mailId;

	/** OP_NEW_MAIL */
	public int newMailCount;

	public ControlMail() {
		super((short) 127);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		this.op = in.readByte();
		switch (op) {
		case OP_NEW_MAIL:
			this.newMailCount = in.readInt();
			break;
		case OP_READ_MAIL:
		case OP_REMOVE_ATTACHMENT:
		case OP_REMOVE_MAIL:
			this.mailId = in.readInt();
			break;
		}
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" ControlMail:");
		sb.append(" op=").append(op);
		switch(op){
		case OP_NEW_MAIL:
			sb.append(" [NEW_MAIL] ");
			sb.append(" newMailCount=").append(newMailCount);
			break;
		case OP_REMOVE_MAIL:
			sb.append(" [REMOVE_MAIL] ");
			break;
		case OP_READ_MAIL:
			sb.append(" [READ_MAIL] ");
			break;
		case OP_REMOVE_ATTACHMENT:
			sb.append(" [REMOVE_ATTACHMENT] ");
			break;
		}
		// mailId is appended for every op. For OP_NEW_MAIL it is never read from the wire, so it
		// shows its old value, zero on a fresh object.
		sb.append(" mailId=").append(mailId);
		return sb.toString();
	}
}
