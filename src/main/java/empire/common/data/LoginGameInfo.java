/*
 * Decodes a session id and two boolean reward flags, read in that order, and prints all three.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class LoginGameInfo implements Decodable {
    public int sessionId;
    public boolean isHashLoginReward;
    public boolean isHashPayReward;

    /**
     * The two flags follow the session id in declaration order; swapping these reads would swap
     * their meanings.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        sessionId = reader.readInt();
        isHashLoginReward = reader.readBoolean(); 
        isHashPayReward = reader.readBoolean(); 
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("LoginGameInfo: sessionId=").append(sessionId);
        s.append(" isHashLoginReward=").append(isHashLoginReward);
        s.append(" isHashPayReward=").append(isHashPayReward);
        return s.toString();
    }

}
