/*
 * Decodes login credentials: a user id string, a key string, a session number and a server id.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class LoginInfo implements Decodable {
    public int userSession;
    public String uid;
    public String key;
    public byte serverId;

    /**
     * Wire order differs from declaration order: the two strings come first, then the session int,
     * then the server byte.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        uid = reader.readString();
        key = reader.readString();
        userSession = reader.readInt();
        serverId = reader.readByte();
    }
    
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("LonginInfo: uid=").append(uid);
        s.append(" key=").append(key);
        s.append(" userSession=").append(userSession);
        s.append(" serverID=").append(serverId);
        return s.toString();
    }
}
