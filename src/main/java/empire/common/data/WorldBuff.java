/*
 * Holds a timed world buff decoded from bytes and keyed by id. fromBytes fills most fields but
 * never expireDate. getType classifies the buff from totalValue, ownTime and expireDate in that
 * priority order. clone makes a field copy without leftTime. toString works out the remaining
 * seconds from expireTime against the current clock rather than from leftTime.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;
import java.io.IOException;

public class WorldBuff implements Decodable, Keyed {

    public int id;
    public short power;
    public int powerValue;
    public int icon;
    public String name;
    public String desc;
    public int ownTime;
    public int count;
    public int totalValue;
    /**
     * 到期时间(毫秒)
     */
    public long expireTime;
    public long expireDate;
    /**
     * Decoded from the wire but not copied by clone and not used by toString.
     */
    public int leftTime;

    @Override
    public WorldBuff clone() {
        WorldBuff o = new WorldBuff();
        o.id = id;
        o.power = power;
        o.powerValue = powerValue;
        o.icon = icon;
        o.name = name;
        o.desc = desc;
        o.count = count;
        o.ownTime = ownTime;
        o.expireTime = expireTime;
        o.expireDate = expireDate;
        o.totalValue = totalValue;
        return o;
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);
        id = reader.readInt();
        power = reader.readShort();
        powerValue = reader.readInt();
        icon = reader.readInt();
        name = reader.readString();
        desc = reader.readString();
        ownTime = reader.readInt();
        count = reader.readInt();
        totalValue = reader.readInt();
        // After expireTime comes leftTime. expireDate has no wire slot, so it keeps its previous
        // value, which is 0 on a fresh object.
        expireTime = reader.readLong();
        leftTime = reader.readInt();
    }

    @Override
    public Integer getKey() {
        return id;
    }

    public byte getType() {
        // The first match wins: a positive totalValue gives 1, then a positive ownTime gives 2,
        // then a positive expireDate gives 3, and otherwise 1. For example, totalValue 0 with
        // ownTime 60 gives 2 even when expireDate is set.
        if (totalValue > 0) {
            return 1;
        }
        if (ownTime > 0) {
            return 2;
        }
        if (expireDate > 0) {
            return 3;
        }
        return 1;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("WorldBuff:");
        sb.append(" id=").append(id);
        sb.append(" power=").append(power);
        sb.append(" powerValue=").append(powerValue);
        sb.append(" icon=").append(icon);
        sb.append(" name=").append(name);
        sb.append(" desc=").append(desc);
        sb.append(" totalValue=").append(totalValue);
        sb.append(" ownTime=").append(ownTime);
        sb.append(" expireDate=").append(DateUtil.formatTime(expireDate));
        sb.append(" count=").append(count);
        sb.append(" expireTime=").append(DateUtil.formatTime(expireTime));
        // Prints 0 once expireTime has passed, otherwise the whole seconds left, for example 90500
        // ms ahead prints 90. The clock is read twice.
        sb.append(" leftTime=").append((expireTime < System.currentTimeMillis() ? 0 : (expireTime - System.currentTimeMillis()) / 1000));
        return sb.toString();
    }

}
