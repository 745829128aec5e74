/*
 * Holds one dungeon's progress, decoded from a byte array and keyed by its dungeon id so records
 * can be looked up per dungeon; fromBytes fills every field and getKey then boxes dungeonId.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;

/**
 * 副本进度记录
 *
 */
public class DungeonRecord implements KeyedData {
    public int dungeonId;
    public byte level;
    public byte challengeCount;
    public boolean hasGetReward;

    /* @see KeyedData#fromBytes(byte[]) */
    public void fromBytes(byte[] bytes) throws IOException {
        // Reads an int, two bytes and a boolean in this fixed order; the byte layout must match
        // exactly or every later field shifts.
        ByteReader reader = new ByteReader(bytes);
        this.dungeonId = reader.readInt();
        this.level = reader.readByte();
        this.challengeCount = reader.readByte();
        this.hasGetReward = reader.readBoolean();
    }

    /* @see KeyedData#getKey() */
    public Object getKey() {
        return Integer.valueOf(dungeonId);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(" dungeonId=").append(dungeonId);
        buf.append(" level=").append(level);
        buf.append(" challengeCount=").append(challengeCount);
        buf.append(" hasGetReward=").append(hasGetReward);
        return buf.toString();
    }
}
