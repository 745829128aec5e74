/*
 * Holds one activity record decoded from a byte buffer and keyed by its id. fromBytes fills the
 * scalar fields in a fixed wire order, and toString prints them for logging.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import java.io.IOException;
import java.util.List;

/**
 * 活动
 */
public class Activity2 implements Decodable, Keyed {

    public int id;
    public String name;
    public String info;
    public String date;
    public int mapId;
    public int npcId;
    public short level;
    public byte type;

    /**
     * fromBytes does not touch this list, so it stays null unless other code assigns it.
     */
    public List list = null;

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        // The reads must match the sender's field order exactly (int, three strings, two ints,
        // short, byte). Reordering any read shifts every later field.
        ByteReader reader = new ByteReader(bytes);
        id = reader.readInt();
        name = reader.readString();
        info = reader.readString();
        date = reader.readString();
        mapId = reader.readInt();
        npcId = reader.readInt();
        level = reader.readShort();
        type = reader.readByte();
    }

    @Override
    public Object getKey() {
        return id;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ACTIVITY:");
        sb.append(" id=" + id);
        sb.append(" type=" + type);
        sb.append(" name=" + name);
        sb.append(" info=" + info);
        sb.append(" date=" + date);
        sb.append(" mapId=" + mapId);
        sb.append(" npcId=" + npcId);
        sb.append(" level=" + level);
        return sb.toString();
    }

}
