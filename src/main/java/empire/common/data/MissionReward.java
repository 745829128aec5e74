/*
 * Decodes the reward a mission grants: player experience, two money amounts and a list of items.
 * fromBytes builds itemList as int pairs of id and count, and toString prints those pairs as
 * idxcount.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务奖励
 */
public class MissionReward implements Decodable {

    public int playerExp;
    public int money2;
    public int money3;
    // 物品列表, 每项为 int[2]{id, 数量}
    public List itemList = null;

    @Override
    public void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);
        playerExp = reader.readInt();
        money2 = reader.readInt();
        money3 = reader.readInt();
        // The count is a signed byte, so a count above 127 arrives negative and the loop reads no
        // items.
        byte size = reader.readByte();
        List list = new ArrayList();
        for (int i = 0; i < size; i++) {
            // Each entry is an int id followed by a byte count widened to int. For example, bytes
            // for id 1001 and count 3 become {1001, 3}.
            list.add(new int[]{reader.readInt(), reader.readByte()});
        }
        itemList = list;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("MissionReward：");
        sb.append(" playerExp=").append(playerExp);
        sb.append(" money2=").append(money2);
        sb.append(" money3=").append(money3);
        sb.append(" itemList=[");
        // Expects itemList to have been set, as fromBytes does. Null entries are skipped, and a
        // short array prints an empty string for the missing part, for example {1001} prints
        // "1001x ".
        for (int[] item : (List<int[]>) itemList) {
            if (item == null) {
                continue;
            }
            sb.append(item.length > 0 ? item[0] : "");
            sb.append("x");
            sb.append(item.length > 1 ? item[1] : "").append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

}
