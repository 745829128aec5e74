/*
 * Represents one stack of an item in a player's possession. The numeric fields come from
 * fromBytes, the Item constructors or setField, while the Item definition and the gem definitions
 * are looked up through GameData by id. Power queries add up the base Item's values, the bind
 * bonus, the improvement level and up to four socketed gems. They give zero when the Item cannot
 * be found, or when it has durability that is used up. gemIds and gemItems are parallel four-slot
 * arrays: setGemSlot keeps both in step, while fromBytes and the constructors fill only gemIds.
 */
package empire.common.data;

import empire.common.GameCfg;
import empire.common.GameData;
import empire.common.MathUtil;
import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;
import empire.common.util.Log2;

import java.io.IOException;

/**
 * 玩家持有的物品
 */
public class PlayerItem implements Decodable
{
    /**
     * Starts at -1, and the Item constructor sets -1 again. fromBytes overwrites it with the
     * stored position.
     */
    public short slotPos = -1;
    public int itemId;
    public byte itemCount;
    public short durability;
    /**
     * Zero unless the Item gives an expiry through expireMinutes or expireDate.
     */
    public long expireTime; // 过期时间，毫秒
    public byte improveCount; // 强化次数

    protected boolean isBind; // 是否已绑定

    /**
     * Four gem slots, where a slot counts as empty when its id is zero or negative. gemItems is
     * filled only by setGemSlot; when a cached entry is null, getGemItem looks the gem up again on
     * each call without storing it.
     */
    private final int[] gemIds = new int[4];

    private final Item[] gemItems = new Item[4];

    /**
     * Cache for getItem. It is not cleared when itemId changes.
     */
    private Item item;

    public PlayerItem()
    {
    }

    public PlayerItem(Item item)
    {
        this(item, (byte) 1);
    }

    /**
     * A null item leaves every field at its default. Example: expireMinutes 30 gives now plus
     * 1,800,000 ms, but a positive expireDate is checked second and replaces that value.
     */
    public PlayerItem(Item item, byte count)
    {
        if (item != null) {
            this.itemId = item.id;
            this.durability = item.maxDurability;
            this.itemCount = count;
            this.slotPos = -1;
            this.expireTime = 0;

            if (item.expireMinutes > 0) {
                this.expireTime = System.currentTimeMillis()
                                  + item.expireMinutes * 60000;
            }

            if (item.expireDate > 0) {
                this.expireTime = item.expireDate;
            }

            if (item.isAutoBindable()) {
                isBind = true;
            }
        }
    }

    /**
     * Returns the Item's raw attribute value. It gives 0 when the Item is missing, or when the
     * Item has durability and durability has reached 0 or below.
     */
    public final int getItemAttr(byte attributeId)
    {
        Item item = getItem();

        if (item == null) {
            Log2.log("getPowerValue: item is null, itemID=" + itemId
                     + " slotPos=" + slotPos);
        } else if (!item.isOwnDurability() || (durability > 0)) {
            return item.get(attributeId);
        }

        return 0;
    }

    /**
     * 获得本物品某一属性驱动的力量累加值. ( 强级, 宝石, 灌注 )
     * 
     * @param attributeId
     *            属性
     */
    public final int getPowerTotal(int attributeId)
    {
        Item item = getItem();

        if (item == null) {
            Log2.log("getPowerValue: item is null, itemID=" + itemId
                     + " slotPos=" + slotPos);

            return 0;
        } else if (!item.isOwnDurability() || (durability > 0)) {
            int total = item.getPowerValue(attributeId);

            if (isBind) {
                total += item.getBindPowerValue(attributeId);
            }

            // The improvement bonus applies only to the single attribute named by the Item's
            // improvePower.
            if ((improveCount > 0)
                && (attributeId == item.improvePower)) {
                total += item.getImprovedPowerValue(improveCount);
            }

            total += sumPowerValue(attributeId);

            return total;
        }

        return 0;
    }

    public final void setField(byte fieldId, int fieldValue)
    {
        // Field ids: 1 durability, 2 bind flag, 3 improvement count, and 4 to 7 for gem slots 0 to
        // 3. Any other id is ignored.
        switch (fieldId) {
            case 1 :
                durability = MathUtil.clampToShort(fieldValue);

                break;

            case 2 : {
                // Any positive value binds the item; zero or a negative value unbinds it.
                if (fieldValue > 0) {
                    isBind = true;
                } else {
                    isBind = false;
                }

                break;
            }

            case 4 :
                setGemSlot(0, fieldValue);

                break;

            case 5 :
                setGemSlot(1, fieldValue);

                break;

            case 6 :
                setGemSlot(2, fieldValue);

                break;

            case 7 :
                setGemSlot(3, fieldValue);

                break;

            case 3 :
                improveCount = MathUtil.clampToByte(fieldValue);

                break;

            default :
        }
    }

    /**
     * Items without durability, and undamaged items, cost 0. Example: reqLevel 10 with 50 points
     * missing costs 500 × REPAIR_RATIO truncated to an int, but never less than 1.
     */
    public final int getRepairCost()
    {
        Item item = getItem();

        if ((item != null) && item.isOwnDurability()) {
            int delta = (item.maxDurability - durability);

            if (delta > 0) {
                return Math.max(1,
                    (int) (item.reqLevel * delta * GameCfg.REPAIR_RATIO));
            }
        }

        return 0;
    }

    public final boolean isBind()
    {
        return isBind;
    }

    /**
     * The lookup is repeated on every call while it returns null. Once an Item is found it is kept
     * and reused, even if itemId is reassigned later.
     */
    public final Item getItem()
    {
        if (item == null) {
            item = getItemById(itemId);
        }

        return item;
    }

    public final Item getGem1()
    {
        return getGemItem(0);
    }

    public final Item getGem2()
    {
        return getGemItem(1);
    }

    public final Item getGem3()
    {
        return getGemItem(2);
    }

    public final Item getGem4()
    {
        return getGemItem(3);
    }

    public final int getImprovedPowerValue()
    {
        Item item = getItem();

        return (item == null) ? 0 : item.getImprovedPowerValue(improveCount);
    }

    public final int[] getPowerPair(byte index)
    {
        // The index selects a gem slot. An empty slot, an out-of-range index or a failed lookup
        // gives {0, 0}; otherwise the result is the gem's power1 and powerValue1.
        Item item = getGemItem(index);

        return (item == null)
            ? new int[]{0, 0}
            : new int[]{item.power1, item.powerValue1};
    }

    public final boolean isStackable()
    {
        Item item = getItem();

        if (item == null) {
            Log2.log("isStackable: item is null, itemID=" + itemId
                     + " slotPos=" + slotPos);

            return false;
        }

        return item.isStackable();
    }

    @Override
    public Object clone()
    {
        // The arrays are copied element by element, so the clone gets its own arrays that point to
        // the same gem Item objects. The cached Item is not copied, so the clone looks it up again
        // on first use.
        PlayerItem pi = new PlayerItem();

        pi.slotPos = slotPos;
        pi.itemId = itemId;
        pi.itemCount = itemCount;
        pi.durability = durability;
        pi.isBind = isBind;
        pi.expireTime = expireTime;
        pi.improveCount = improveCount;
        System.arraycopy(gemIds, 0, pi.gemIds, 0, gemIds.length);
        System.arraycopy(gemItems, 0, pi.gemItems, 0, gemItems.length);

        return pi;
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException
    {
        // Reads the stream in a fixed order that must match the writer. The gem ids go into the
        // existing gemIds array, and gemItems is left as it was.
        ByteReader r = new ByteReader(bytes);

        slotPos = r.readShort();
        itemId = r.readInt();
        itemCount = r.readByte();
        durability = r.readShort();
        isBind = r.readBoolean();
        expireTime = r.readLong();
        improveCount = r.readByte();
        r.readIntArray(gemIds);
    }

    private void setGemSlot(int slotId, int gemItemId)
    {
        // A slot outside 0 to 3 is ignored without error.
        if ((slotId < 0) || (slotId >= 4)) {
            return;
        }

        gemIds[slotId] = gemItemId;
        gemItems[slotId] = getItemById(gemItemId);
    }

    private int sumPowerValue(int attributeId)
    {
        int totalValue = 0;

        for (int i = 0; i < 4; i++) {
            Item gem = getGemItem(i);

            if (gem != null) {
                totalValue += gem.getPowerValue(attributeId);
            }
        }

        return totalValue;
    }

    private int getGemId(int index)
    {
        return ((index >= 0) && (index < 4))
            ? gemIds[index]
            : 0;
    }

    /**
     * Returns null for an index outside 0 to 3, for an empty slot, or when the GameData lookup
     * fails.
     */
    private Item getGemItem(int index)
    {
        Item item = null;

        if ((index >= 0) && (index < 4)
            && (gemIds[index] > 0)) {
            item = gemItems[index];

            if (item == null) {
                item = getItemById(gemIds[index]);
            }
        }

        return item;
    }

    private static Item getItemById(int itemId)
    {
        GameData gameData = GameData.getInstance();

        // Gives null when GameData has no instance yet, so every caller of this method handles a
        // missing Item.
        if (gameData == null) {
            Log2.log("playerItem.getItemById: gameData is null, itemId="
                     + itemId);

            return null;
        }

        return gameData.getItem(itemId);
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("slotPos=").append(slotPos);
        sb.append(" itemID=").append(itemId);
        sb.append(" itemCount=").append(itemCount);
        sb.append(" durability=").append(durability);
        sb.append(" improvedCount=").append(improveCount);
        sb.append(" gem1=").append(getGemId(0));
        sb.append(" gem2=").append(getGemId(1));
        sb.append(" gem3=").append(getGemId(2));
        sb.append(" gem4=").append(getGemId(3));
        sb.append(" isBind=").append(isBind);
        // expireTime is passed through DateUtil.formatTime even when it is 0.
        sb.append(" expireTime=").append(DateUtil.formatTime(expireTime));

        return sb.toString();
    }
}
