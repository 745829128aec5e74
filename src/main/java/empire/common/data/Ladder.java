/*
 * Decodes one ranking entry: a player's id, name, level, job, rank and appearance.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class Ladder implements Decodable {
    /**
     * A short, so the rank range is -32768 to 32767.
     */
    public short rank;
    public int playerId;
    public String name;
    public byte level;
    public byte job;
    public Appearance icon;

    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        // Rank is read after job even though it is declared first, and the appearance is a nested
        // object read last.
        playerId = reader.readInt();
        name = reader.readString();
        level = reader.readByte();
        job = reader.readByte();
        rank = reader.readShort();
        icon = (Appearance) reader.readObject(Appearance.class);

    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("Ladder: rank=").append(rank);
        s.append(" playerID=").append(playerId);
        s.append(" name=").append(name);
        s.append(" level=").append(level);
        s.append(" job=").append(job);
        s.append(" icon=").append(icon);
        return s.toString();
    }
}
