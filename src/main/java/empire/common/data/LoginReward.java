/*
 * Describes one login reward entry for a day and a job, and gives it a combined integer key for
 * lookup.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class LoginReward implements Decodable, Keyed {
    public byte day;
    public byte job;
    public int itemId;
    public byte itemCount;
    public byte precious;

    /**
     * job is not read from the record, so it stays 0 unless assigned after decoding, and assigning
     * it changes the key getKey returns.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        day = reader.readByte();
        itemId = reader.readInt();
        itemCount = reader.readByte();
        precious = reader.readByte();
    }

    // day in the high byte, job in the low byte
    public Object getKey() {
        // For day 3 and job 2 the key is 3 << 8 | 2 = 770; with both values in 0 to 127, each pair
        // maps to its own key.
        return new Integer(day << 8 | job);
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("LoginReward: day=").append(day);
        s.append(" job=").append(job);
        s.append(" itemID=").append(itemId);
        s.append(" itemCount=").append(itemCount);
        s.append(" precious=").append(precious);
        return s.toString();
    }	

}
