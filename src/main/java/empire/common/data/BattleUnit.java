/*
 * Represents one participant in a battle: position, identity, hp and mp with their maxima, a
 * status bit set, dialog lines, an appearance, and three groups of skill slots. fromBytes fills
 * the unit from the wire. applyAttr then updates values by a numeric attribute code, and its skill
 * add and remove codes route the skill into the magic, physical or other group as BattleModel
 * classifies it. Within a group, zero or negative marks a free slot.
 */
package empire.common.data;

import empire.common.MathUtil;
import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class BattleUnit implements Decodable {
    public byte pos;
    public byte type;
    public int id;
    public String name;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int spirit;
    public Appearance icon;
    /**
     * Bit 1 marks hidden and bit 2 marks locked. The setters only OR bits in; only fromBytes
     * replaces the whole byte.
     */
    public byte status;

    public String firstDialog = "";
    public String winDialog = "";
    public String deadDialog = "";
    
    /**
     * Three slot groups of lengths 3, 3 and 20, for magic, physical and other skills. The arrays
     * are final, so decoding and updates change their contents, never the arrays themselves.
     */
    public final byte[] firstSlots = new byte[3];
    public final byte[] secondSlots = new byte[3];
    public final byte[] otherSlots = new byte[20];


    public boolean canCatch = false;
    
    private void addStatusBit(byte bit) {
        status |= bit;
    }
    
    // status bit 2
    public final void setLocked() {
        addStatusBit((byte) 2);
    }

    /**
     * Attribute codes other than 16 to 19, 59 and 60 are ignored. For 59 and 60 the delta carries
     * a skill id narrowed to a byte, so 300 becomes 44. The group is chosen by testing for magic
     * first, then physical.
     */
    public final void applyAttr(short attr, int delta) {
        switch (attr) {
            // current hp, capped by max hp
            case 16:
                hp = MathUtil.addClamped(hp, delta, maxHp);
                break;
            // current mp, capped by max mp
            case 17:
                mp = MathUtil.addClamped(mp, delta, maxMp);
                break;
            case 18:
                // The maxima are capped only at Integer.MAX_VALUE, and lowering maxHp or maxMp
                // here does not lower the current hp or mp.
                maxHp = MathUtil.addClamped(maxHp, delta, Integer.MAX_VALUE);
                break;
            case 19:
                maxMp = MathUtil.addClamped(maxMp, delta, Integer.MAX_VALUE);
                break;
            // add a skill to its slot group
            case 59: {
                byte skillId = (byte) delta;
                if (BattleModel.isMagicType(skillId)) {
                    addSlotItem(firstSlots, skillId);
                } else if (BattleModel.isPhysicalType(skillId)) {
                    addSlotItem(secondSlots, skillId);
                } else {
                    addSlotItem(otherSlots, skillId);
                }
                break;
            }
            // remove a skill from its slot group
            case 60: {
                byte skillId = (byte) delta;
                if (BattleModel.isMagicType(skillId)) {
                    removeSlotItem(firstSlots, skillId);
                } else if (BattleModel.isPhysicalType(skillId)) {
                    removeSlotItem(secondSlots, skillId);
                } else {
                    removeSlotItem(otherSlots, skillId);
                }                
                break;
            }
        }
    }

    /**
     * Writes id into the first slot holding zero or less. When every slot is taken, the entries
     * shift left and index 0 is dropped, so [1,2,3] plus 4 gives [2,3,4]. Adding an id already
     * present stores a second copy.
     */
    private synchronized void addSlotItem(byte[] slots, byte id) {
        for (int i = 0, len = slots.length; i < len; i++) {
            if (slots[i] <= 0) {
                slots[i] = id;
                return;
            }
        }
        // no free slot: drop the oldest entry and append
        System.arraycopy(slots, 1, slots, 0, slots.length - 1);
        slots[slots.length - 1] = id;
    }

    /**
     * Clears only the first slot equal to id, then packs the positive entries to the front with
     * zeros behind. For example, [4,5,6] minus 5 gives [4,0,6], packed to [4,6,0]. If the id is
     * absent, the array is still repacked.
     */
    private synchronized void removeSlotItem(byte[] slots, byte id) {
        int i = 0;
        for (int len = slots.length; i < len; i++) {
            if (slots[i] == id) {
                slots[i] = 0;
                break;
            }
        }

        // compact the remaining entries to the front
        byte[] bakSlots = new byte[slots.length];
        int bakIndex = 0;
        for (i = 0; i < slots.length; i++) {
            if (slots[i] > 0) {
                bakSlots[bakIndex] = slots[i];
                bakIndex++;
            }
        }
        System.arraycopy(bakSlots, 0, slots, 0, slots.length);
    }

    /**
     * True only when every bit in the mask is set; with the single-bit masks used here, this is a
     * plain bit test.
     */
    private boolean hasStatusBit(byte bit) {
        return (status & bit) == bit;
    }

    public final boolean isLocked() {
        return hasStatusBit((byte) 2);
    }

    // status bit 1
    public final void setHidden() {
        addStatusBit((byte) 1);
    }

    public final boolean isHidden() {
        return hasStatusBit((byte) 1);
    }

    /**
     * The wire order puts pos before id and type after name, and the three slot arrays come last.
     * The slot bytes are read into the existing arrays, so the sender must write 3, 3 and 20 bytes
     * to match their lengths.
     */
    public void fromBytes(byte[] src) throws IOException {
        ByteReader reader = new ByteReader(src);
        pos = reader.readByte();
        id = reader.readInt();
        name = reader.readString();
        type = reader.readByte();
        hp = reader.readInt();
        maxHp = reader.readInt();
        mp = reader.readInt();
        maxMp = reader.readInt();
        status = reader.readByte();
        firstDialog = reader.readString();
        winDialog = reader.readString();
        deadDialog = reader.readString();
        canCatch = reader.readBoolean();
        spirit = reader.readInt();
        icon = (Appearance) reader.readObject(Appearance.class);

        reader.readInto(firstSlots); 
        reader.readInto(secondSlots); 
        reader.readInto(otherSlots); 
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("pos=").append(pos);
        s.append(" id=").append(id);
        s.append(" name=").append(name);
        s.append(" type=").append(type);
        s.append(" hp=").append(hp).append("/").append(maxHp);
        s.append(" mp=").append(mp).append("/").append(maxMp);
        s.append(" spirit=").append(spirit);
        s.append(" icon=").append(icon);
        s.append(" status=").append(status);
        s.append(" canCatch=").append(canCatch);
        s.append(" firstDialog=").append(firstDialog);
        s.append(" winDialog=").append(winDialog);
        s.append(" deadDialog=").append(deadDialog);
        s.append(" icon=").append(icon);
        return s.toString();
    }

    
    
}
