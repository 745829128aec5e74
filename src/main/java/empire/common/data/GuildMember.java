/*
 * Decodes one guild member with rank title, level, job, sex and online flag, keyed by player id.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;

public class GuildMember implements KeyedData {
    public int guildId;
    public byte title;
    public int playerId;
    public String name;
    public byte level;
    public byte job; 
    public byte sex;
    public boolean isOnline; 

    /**
     * Wire order is guild id, title, player id, name, level, job, sex, then a boolean online flag.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        guildId = reader.readInt();
        title = reader.readByte();
        playerId = reader.readInt();
        name = reader.readString();
        level = reader.readByte();
        job = reader.readByte();
        sex = reader.readByte();
        isOnline = reader.readBoolean();
    }

    /**
     * Keyed by player id alone, without the guild id, so two entries for the same player in one
     * map collide.
     */
    public Object getKey() {
        return new Integer(playerId);
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("GuildMember: guildId=").append(guildId);
        s.append(" title=").append(title);
        s.append(" playerID=").append(playerId);
        s.append(" name=").append(name);
        s.append(" level=").append(level);
        s.append(" job=").append(job);
        s.append(" sex=").append(sex);
        s.append(" isOnline=").append(isOnline);
        return s.toString();
    }
}
