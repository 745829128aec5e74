/*
 * Holds one guild building's id, level and upgrade finish time, and is keyed by its id so it can
 * sit in a keyed map.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GuildBuilding implements KeyedData {
    public byte buildingId;
    protected byte buildingLevel;
    public Date completeTime;
    
    public final boolean isUpgrading() {
        // Compares with the local clock on every call, so the result turns false once the finish
        // time has passed.
        return completeTime != null && completeTime.getTime() > System.currentTimeMillis();
    }
    
    // while upgrading, the previous level is still in effect
    public final byte getEffectiveLevel() {
        return isUpgrading() ? (byte) (buildingLevel - 1) : buildingLevel;
    }

    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        buildingId = reader.readByte();
        buildingLevel = reader.readByte();
        long diff = reader.readLong();
        // The wire carries the milliseconds remaining, which are turned into an absolute time
        // using the local clock at decode time. Zero or negative means no upgrade is running, and
        // completeTime is left null.
        completeTime = (diff <= 0) ? null : new Date(diff + System.currentTimeMillis());
    }

    public Object getKey() {
        return new Byte(buildingId);
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("GuildBuilding: buildingId=").append(buildingId);
        s.append(" buildingLevel=").append(buildingLevel);
        s.append(" completeTime=").append(completeTime == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(completeTime));        
        return s.toString();
    }
}
