/*
 * Decodes the rewards of one battle and renders them as text. They are player experience, two
 * money amounts, a contribution value, experience for five pets, and a list of item id and count
 * pairs.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BattleReward implements Decodable {
    public int playerExp;
    public int money3;
    public int money2;
    public int devote;

    public int[] petExp = new int[5];

    /**
     * Each element is an int[2] holding the item id, then the count; the list stays null until
     * fromBytes runs.
     */
    public List itemList = null;
    
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        playerExp = reader.readInt();
        money3 = reader.readInt();
        // An int between money3 and the item count is read and discarded so that the following
        // reads stay aligned.
        reader.readInt();
        // The item count is a signed byte, so a count above 127 arrives negative and the loop adds
        // no items.
        byte size = reader.readByte();
        List itemList = new ArrayList();
        for (int i = 0; i < size; i++) {
            itemList.add(new int[] { reader.readInt(), reader.readByte() });
        }
        this.itemList = itemList;
        money2 = reader.readInt();
        reader.readIntArray(petExp);
        devote = reader.readInt();
    }

    private final List pendingList = new ArrayList();

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("BattleReward： playerExp=").append(playerExp);
        s.append(" money3=").append(money3);
        s.append(" devote=").append(devote);
        s.append(" petExp=").append(StringUtil.join(petExp, ","));
        if (itemList == null) return s.toString();
        s.append(" itemList=[");
        Iterator iter = itemList.iterator();
        while (iter.hasNext()) {
            int[] item = (int[]) iter.next();
            if (item == null) continue;
            s.append(item.length > 0 ? item[0] : "").append("x");
            s.append(item.length > 1 ? item[1] : "").append(" ");
        }
        s.append("]");
        return s.toString();
    }
}
