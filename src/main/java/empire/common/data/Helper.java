/*
 * Extends Monster with an expiry time and a sort order, and decodes its own shorter record without
 * calling the superclass. Fields that fromBytes does not read keep whatever values they already
 * held. toString prints them all, along with the formatted expiry.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.util.DateUtil;

import java.io.IOException;

public class Helper extends Monster {
    /**
     * Read as a long and shown through DateUtil.formatTime in toString.
     */
    public long expireTime;
    public byte sortOrder;

    /**
     * Reads only identity, sort order, spirit, level, max hp and mp, info and expiry; current hp
     * and mp and all combat stats are not decoded here. On the wire, sortOrder sits between name
     * and spirit.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        id = reader.readInt();
        modelId = reader.readInt();
        name = reader.readString(); 
        sortOrder = reader.readByte();
        spirit = reader.readInt();
        level = reader.readByte();
        hpMax = reader.readInt();
        mpMax = reader.readInt();
        info = reader.readString(); 
        expireTime = reader.readLong(); 
    }

    /**
     * Prints current hp and mp against their maxima, although fromBytes sets only the maxima.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("Helper: id=").append(id);
        s.append(" modelID=").append(modelId);
        s.append(" name=").append(name);
        s.append(" spirit=").append(spirit);
        s.append(" level=").append(level);
        s.append(" hp=").append(hp).append("/").append(hpMax);
        s.append(" mp=").append(mp).append("/").append(mpMax);
        
        s.append(" atkType=").append(atkType);
        s.append(" atkMelee=").append(atkMelee);
        s.append(" atkRange=").append(atkRange);
        s.append(" atkMagic=").append(atkMagic);
        s.append(" dodge=").append(dodge);
        s.append(" hitSpeed=").append(hitSpeed);
        s.append(" criticalMelee=").append(criticalMelee);
        s.append(" criticalMagic=").append(criticalMagic);
        s.append(" armor=").append(armor);
        s.append(" rstMagic=").append(rstMagic);
        s.append(" defMelee=").append(defMelee);
        s.append(" defRange=").append(defRange);
        s.append(" defMagic=").append(defMagic);
        s.append(" hitratePhysical=").append(hitrateMelee);
        s.append(" hitrateMagic=").append(hitrateMagic);

        s.append(" ai=").append(aiType);
        s.append(" petID=").append(petId);
        s.append(" firstDialog=").append(firstDialog);
        s.append(" winDialog=").append(winDialog);
        s.append(" deadDialog=").append(deadDialog);
        s.append(" rewardMoney=").append(rewardMoney);
        s.append(" rewardExp=").append(rewardExp);
        s.append(" expireTime=").append(DateUtil.formatTime(expireTime)); 
        s.append(" info=").append(info);
        return s.toString();
    }
}
