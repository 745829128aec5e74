/*
 * Decodes one battle log entry that names an acting unit, its target and a one-byte flag, and
 * renders it as text for logging.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class BattleLog implements Decodable {
    public int actorId;
    public String actorName;
    public int targetId;
    public String targetName;
    
    public byte flag;

    /**
     * Fields are read in wire order: actor id and name, target id and name, then the flag byte;
     * toString leaves the flag out.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        actorId = reader.readInt();
        actorName = reader.readString();
        targetId = reader.readInt();
        targetName = reader.readString();
        flag = reader.readByte();
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("BattleLog: actor=").append(actorId);
        s.append(" actorName=").append(actorName);
        s.append(" target=").append(targetId);
        s.append(" targetName=").append(targetName);
        return s.toString();
    }
}
