/*
 * Decodes a short guild summary: id, name, camp, level, liveness, icon and member count.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

/**
 * Lighter than Guild: it has no funds, notice, master or buildings.
 */
public class GuildInfo implements Decodable {
    public int id;
    public String name;
    public byte camp;
    public byte level;
    public int icon; 
    public int liveness; 

    public short memberCount;
    
    /**
     * Unlike Guild's header record, liveness sits between level and icon here, so the two layouts
     * cannot share a decoder.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        id = reader.readInt();
        name = reader.readString();
        camp = reader.readByte();
        level = reader.readByte();
        liveness = reader.readInt();
        icon = reader.readInt();
        memberCount = reader.readShort();
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("GuildInfo: id=").append(id);
        s.append(" name=").append(name);
        s.append(" camp=").append(camp);
        s.append(" level=").append(level);
        s.append(" liveness=").append(liveness);
        s.append(" icon=").append(icon);
        s.append(" memberCount=").append(memberCount);
        return s.toString();
    }
}
