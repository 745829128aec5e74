/*
 * Decodes a chat message, type code 111, whose body after the 16-bit type code is a single
 * ChatMessage object; toString prints it for logging.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.ChatMessage;

import java.io.IOException;

/**
 * chat消息
 * 
 */
public final class Chat extends ControlMessage {

	//聊天信息
	public ChatMessage message;

	public Chat() {
		super((short) 111);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		message = (ChatMessage)in.readObject(ChatMessage.class);
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Chat: ").append(message);
		return sb.toString();
	}
}
