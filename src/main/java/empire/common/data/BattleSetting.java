/*
 * Decodes four skill ids used in battle into a fixed array and prints them separated by spaces.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.StringUtil;

import java.io.IOException;

public class BattleSetting implements Decodable {
    public int[] skillIds = new int[4];
    
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        // Reads exactly four ints, one per slot; the count is fixed here and is not read from the
        // data.
        for (byte i = 0; i < 4; i++) {
            skillIds[i] = reader.readInt();
        }
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("BattleSetting: skillIdList=").append(StringUtil.join(skillIds, " "));
        return s.toString();
    }
}
