/*
 * Holds one chat line, either decoded from the wire or built locally as a system message, and
 * formats it with a channel tag for logging.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class ChatMessage implements Decodable {
    public boolean enabled = false;
    
    public byte chatType;
    public int senderId;
    public String senderName;
    public byte senderLevel;
    public String message;

    public int receiverId;
    
    public byte chatMsgType;
    
    public ChatMessage() {}
    
    /**
     * Public way to build a local system message: the two arguments become the sender name and the
     * text, and the sender id and level are fixed.
     */
    public ChatMessage(String name, String text) {
    	this(name, text, (byte)0);
    }
    
    // builds a system message
    private ChatMessage(String name, String text, byte type) {
    	// Channel 6 is the one toString tags as [SYSTEM]. The type argument is not stored, so
    	// chatMsgType stays 0.
    	chatType = 6;
    	senderId = 0x0a;
    	senderName = name;
    	senderLevel = 0;
    	message = text;
    	receiverId = 0;
    } 

    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        chatType = reader.readByte();
        senderId = reader.readInt();
        senderName = reader.readString();
        senderLevel = reader.readByte();
        message = reader.readString();
        // private messages carry a receiver
        if (chatType == 2) {
            receiverId = reader.readInt();
        }
        // chatMsgType follows the optional receiver id, so its position in the bytes depends on
        // chatType.
        chatMsgType = reader.readByte();
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("CHAT:");
            // Channel codes 1 to 6 map to map, private, world, team, guild and system; any other
            // code adds no tag.
            switch (chatType) {
                case 1: s.append("[MAP]");
                    break;
                case 2: s.append("[PRIVATE]");
                    break;
                case 3: s.append("[WORLD]");
                    break;
                case 4: s.append("[TEAM]");
                    break;
                case 5: s.append("[GUILD]");
                    break;
                case 6: s.append("[SYSTEM]");
                    break;
            }
        s.append(" sender=[");
            s.append(senderId);
            s.append(".");
            s.append(senderLevel);
            s.append("]");
            s.append(senderName);
        s.append(" message=");
            s.append(message);
        if (chatType == 2) {
            s.append(" receiver=");
                s.append(receiverId);
        }
        s.append(" chatMsgType=").append(chatMsgType);
        return s.toString();
    }
}
