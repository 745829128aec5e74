/*
 * Holds the stats reached on a level-up, together with lists of items and skills, and prints them.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LevelUpInfo implements Decodable {
    public int level;
    public int str;
    public int con;
    public int agi;
    public int wil;
    public int ilt;
    public int exp;
    public int expMax;
    public int rstMagic;
    public int armor;

    /**
     * Both lists start empty; fromBytes replaces skillList with the list it decodes and never
     * touches itemList.
     */
    public List itemList = new ArrayList();
    public List skillList = new ArrayList();

    /**
     * Reads the level, five attribute ints and a skill id list; exp, expMax, rstMagic and armor
     * are not read here and keep their current values.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        level = reader.readInt();
        str = reader.readInt();
        con = reader.readInt();
        agi = reader.readInt();
        wil = reader.readInt();
        ilt = reader.readInt();
        skillList = reader.readIntList();
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("LevelUpInfo: level=").append(level);
        s.append(" str=").append(str);
        s.append(" con=").append(con);
        s.append(" wil=").append(wil);
        s.append(" ilt=").append(ilt);
        s.append(" agi=").append(agi);
        s.append(" rstMagic=").append(rstMagic);
        s.append(" armor=").append(armor);
        s.append(" exp=").append(exp);
        s.append(" expMax=").append(expMax);

        // Each list prints through its own toString as bracketed, comma-separated elements.
        s.append(" itemList=").append(itemList);
        s.append(" skillList=").append(skillList);
        
        
        
        return s.toString();
    }
}
