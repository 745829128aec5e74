/*
 * Holds a player's decoded stats on top of BattleModel. fromBytes fills every field from one byte
 * array in a fixed order, after which setAttr and getAttr read or change single stats by numeric
 * attribute id. Most BattleModel hooks are overridden as final methods that return zero, so
 * bonuses, appearance and resistances come out as zero for this type. getFlag and setFlag share
 * teamId, and applyMoney and getMoneyValue share the long mapId field. getKey uses the inherited
 * id, and toString dumps every field plus the four nested objects.
 */
package empire.common.data;

import empire.common.MathUtil;
import empire.common.codec.ByteReader;

import java.io.IOException;
import java.util.List;

/**
 * 角色信息
 */
public class PlayerInfo extends BattleModel
{
    // 角色属性
    protected int minDamage; // 最少伤害值
    protected int speed; // 速度
    protected int atkMelee; // 物理攻击
    protected int atkRange; // 远程攻击
    protected int atkMagic; // 魔法攻击
    protected int criticalPhysic; // 暴击
    protected int criticalMagic; // 法术暴击
    protected int exposeArmor; // 破防值
    protected int hitratePhysical; // 物理命中
    protected int hitrateMagic; // 魔法命中
    protected int spellPenetration; // 穿透率
    protected int defMelee; // 近战防御
    protected int defRange; // 远程防御
    protected int defMagic; // 魔法防御
    protected int eqpArmor; // 装备提供的防御
    protected int rstMagic; // 魔法抵抗值
    protected int resilience; // 韧性
    protected int dodge; // 闪避值
    /**
     * Filled from the stream by fromBytes, but applyMoney and getMoneyValue also write and read
     * this same field, so a money update replaces it and a later fromBytes replaces the money
     * value.
     */
    protected long mapId;

    /**
     * These four nested objects are decoded last in fromBytes, after all numeric fields, and
     * toString prints each between brackets.
     */
    public MapInfo mapInfo;
    public Appearance icon;
    public ItemBag bag;
    public PetData pet; // 当前的宠物

    /**
     * mode and job are byte-wide. setAttr narrows incoming ints for them through
     * MathUtil.clampToByte, while fromBytes reads a single byte for each.
     */
    protected byte mode;
    protected byte job;
    protected int hpMax;
    protected int mpMax;
    protected int exp;
    protected int expMax;
    protected int str;
    protected int con;
    protected int ilt;
    protected int wil;
    protected int agi;

    protected int maxDamage;
    /**
     * Exposed through getFlag and setFlag, and read from the stream right after mapId.
     */
    protected int teamId;

    public PlayerInfo()
    {
        // Passes the byte -1 to the BattleModel constructor. Every field declared here keeps its
        // Java default until fromBytes or setAttr assigns it.
        super((byte) -1);
    }

    /**
     * Nearly every override from here on returns a constant zero, so none of these base-class
     * hooks contributes anything for this type. Only the money, flag, attribute and world-buff
     * overrides differ.
     */
    @Override
    protected final int getSpeedBonus()
    {
        return 0;
    }

    @Override
    protected final int getHpBonusRate()
    {
        return 0;
    }

    @Override
    protected final int getMpBonusRate()
    {
        return 0;
    }

    @Override
    protected final int getHpMaxBonus()
    {
        return 0;
    }

    @Override
    protected final int getMpBonus()
    {
        return 0;
    }

    @Override
    protected final int getCriticalMagic()
    {
        return 0;
    }

    @Override
    protected final int getCriticalMelee()
    {
        return 0;
    }

    @Override
    protected final int getAtkPower()
    {
        return 0;
    }

    @Override
    protected final int getPhysBonus()
    {
        return 0;
    }

    @Override
    protected final int getMagicBonus()
    {
        return 0;
    }

    @Override
    protected final int getAtkBonus()
    {
        return 0;
    }

    @Override
    protected final int getDefBonus()
    {
        return 0;
    }

    @Override
    protected final int getCritBonus()
    {
        return 0;
    }

    @Override
    protected final int getSpecialBonus()
    {
        return 0;
    }

    @Override
    public final int addAttr(int id, int value)
    {
        return 0;
    }

    @Override
    protected final void applyMoney(long money)
    {
        // Stores the amount in mapId, the same field fromBytes reads from the stream and toString
        // prints as mapId.
        mapId = money;
    }

    @Override
    protected final long getMoneyValue()
    {
        // Returns whatever mapId holds, whether it came from applyMoney or from fromBytes.
        return mapId;
    }

    @Override
    protected final int getKillCount()
    {
        return 0;
    }

    @Override
    protected final int getFaceType()
    {
        return 0;
    }

    @Override
    protected final int getHeadType()
    {
        return 0;
    }

    @Override
    protected final int getBodyType()
    {
        return 0;
    }

    @Override
    protected final int getLegType()
    {
        return 0;
    }

    @Override
    protected final int getHairType()
    {
        return 0;
    }

    @Override
    protected final int getShoeType()
    {
        return 0;
    }

    @Override
    protected final int getHandType()
    {
        return 0;
    }

    @Override
    protected final int getWeaponType()
    {
        return 0;
    }

    @Override
    protected final int getShieldType()
    {
        return 0;
    }

    @Override
    protected final int getMountType()
    {
        return 0;
    }

    @Override
    protected final int getBackType()
    {
        return 0;
    }

    @Override
    protected final int getPetType()
    {
        return 0;
    }

    @Override
    protected final int getStateSize()
    {
        return 0;
    }

    @Override
    protected final int getSpiritBonus()
    {
        return 0;
    }

    @Override
    protected final int getDodgeBonus()
    {
        return 0;
    }

    @Override
    protected final byte getStatusResist()
    {
        return 0;
    }

    @Override
    protected final byte getDebuffResist()
    {
        return 0;
    }

    @Override
    protected final byte getElementResist()
    {
        return 0;
    }

    @Override
    protected final int getTeam()
    {
        return 0;
    }

    @Override
    protected final int getCoolTime()
    {
        return 0;
    }

    @Override
    protected final byte getCamp()
    {
        return 0;
    }

    @Override
    protected final int getBaseAttr(short attributeId)
    {
        return 0;
    }

    @Override
    protected final int getSkillSlots()
    {
        return 0;
    }

    @Override
    protected final int getSkillId()
    {
        return 0;
    }

    @Override
    protected final int getDropRate()
    {
        return 0;
    }

    @Override
    protected final int getLifeSpan()
    {
        return 0;
    }

    @Override
    protected final int getExpBonus()
    {
        return 0;
    }

    @Override
    protected final int getMoneyBonus()
    {
        return 0;
    }

    @Override
    protected final int getAtkMinor()
    {
        return 0;
    }

    @Override
    protected final int getMinorSlot()
    {
        return 0;
    }

    @Override
    protected final int getStrength()
    {
        return 0;
    }

    @Override
    protected final int getAgility()
    {
        return 0;
    }

    @Override
    protected final int getDodgeRate()
    {
        return 0;
    }

    @Override
    protected final int getBlockBonus()
    {
        return 0;
    }

    @Override
    protected final int getHitBonus()
    {
        return 0;
    }

    @Override
    protected final int getArmor()
    {
        return 0;
    }

    @Override
    protected final int getRangeBonus()
    {
        return 0;
    }

    @Override
    protected final int getMeleeBonus()
    {
        return 0;
    }

    @Override
    protected final byte getRace()
    {
        return 0;
    }

    @Override
    protected final byte getBodySize()
    {
        return 0;
    }

    @Override
    protected final byte getSex()
    {
        return 0;
    }

    @Override
    protected final int getAtkType()
    {
        return 0;
    }

    @Override
    protected final int getAtkElement()
    {
        return 0;
    }

    @Override
    protected final int getDefElement()
    {
        return 0;
    }

    @Override
    protected final List getWorldBuffs()
    {
        return null;
    }

    @Override
    protected final short getLineId()
    {
        return 0;
    }

    @Override
    protected final int getHpRegen()
    {
        return 0;
    }

    @Override
    protected final int getMpRegen()
    {
        return 0;
    }

    @Override
    public final int getFlag()
    {
        return teamId;
    }

    @Override
    protected final int getEquipBonus(short attributeId)
    {
        return 0;
    }

    @Override
    public final void setFlag(int camp)
    {
        // Writes the argument into teamId, so a following getFlag returns it.
        this.teamId = camp;
    }

    /** 设置属性. */
    @Override
    public final void setAttr(int id, int value)
    {
        // Attribute ids map one-to-one onto fields, and getAttr below must use the same ids. For
        // example, setAttr(18, 500) stores 500 in hpMax and getAttr(18) then returns 500.
        switch (id) {
            case 41 :
                this.atkMelee = value;
                break;
            case 42 :
                this.atkRange = value;
                break;
            case 43 :
                this.atkMagic = value;
                break;
            case 47 :
                this.criticalPhysic = value;
                break;
            case 48 :
                this.criticalMagic = value;
                break;
            case 38 :
                this.exposeArmor = value;
                break;
            case 39 :
                this.resilience = value;
                break;
            case 40 :
                this.spellPenetration = value;
                break;
            case 49 :
                this.defMelee = value;
                break;
            case 50 :
                this.defRange = value;
                break;
            case 51 :
                this.defMagic = value;
                break;
            case 52 :
                this.rstMagic = value;
                break;
            case 44 :
                this.hitratePhysical = value;
                break;
            case 46 :
                this.hitrateMagic = value;
                break;
            case 33 :
                this.minDamage = value;
                break;
            case 34 :
                this.maxDamage = value;
                break;
            case 35 :
                this.eqpArmor = value;
                break;
            case 36 :
                this.speed = value;
                break;
            case 37 :
                this.dodge = value;
                break;
            case 1 :
                // level, hp and mp are not declared in this class, so these cases write fields
                // inherited from BattleModel. level is byte-wide, hence the narrowing through
                // MathUtil.clampToByte.
                this.level = MathUtil.clampToByte(value);
                break;
            case 63 :
                this.mode = MathUtil.clampToByte(value);
                break;
            case 5 :
                this.job = MathUtil.clampToByte(value);
                break;
            case 18 :
                this.hpMax = value;
                break;
            case 16 :
                this.hp = value;
                break;
            case 19 :
                this.mpMax = value;
                break;
            case 17 :
                this.mp = value;
                break;
            case 3 :
                this.expMax = value;
                break;
            case 2 :
                this.exp = value;
                break;
            case 26 :
                this.str = value;
                break;
            case 30 :
                this.agi = value;
                break;
            case 29 :
                this.wil = value;
                break;
            case 27 :
                this.con = value;
                break;
            case 28 :
                this.ilt = value;
                break;
            // An unknown id is ignored without error and leaves every field unchanged.
            default :
        }
    }

    @Override
    public final int getAttr(int id)
    {
        // Mirrors setAttr id for id. A new stat has to be added to both switches, or a value
        // written through setAttr cannot be read back.
        switch (id) {
            case 41 :
                return this.atkMelee;
            case 42 :
                return this.atkRange;
            case 43 :
                return this.atkMagic;
            case 47 :
                return this.criticalPhysic;
            case 48 :
                return this.criticalMagic;
            case 38 :
                return this.exposeArmor;
            case 39 :
                return this.resilience;
            case 40 :
                return this.spellPenetration;
            case 49 :
                return this.defMelee;
            case 50 :
                return this.defRange;
            case 51 :
                return this.defMagic;
            case 52 :
                return this.rstMagic;
            case 44 :
                return this.hitratePhysical;
            case 46 :
                return this.hitrateMagic;
            case 33 :
                return this.minDamage;
            case 34 :
                return this.maxDamage;
            case 35 :
                return this.eqpArmor;
            case 36 :
                return this.speed;
            case 37 :
                return this.dodge;
            case 1 :
                return this.level;
            case 63 :
                return this.mode;
            case 5 :
                return this.job;
            case 18 :
                return this.hpMax;
            case 16 :
                return this.hp;
            case 19 :
                return this.mpMax;
            case 17 :
                return this.mp;
            case 3 :
                return this.expMax;
            case 2 :
                return this.exp;
            case 26 :
                return this.str;
            case 30 :
                return this.agi;
            case 29 :
                return this.wil;
            case 27 :
                return this.con;
            case 28 :
                return this.ilt;
            default :
                // An unknown id yields 0, which a caller cannot tell apart from a stored zero.
                return 0;
        }
    }

    @Override
    public final void clearState(int index)
    {
    }

    @Override
    public void fromBytes(byte[] bytes) throws IOException
    {
        // The reads below consume the array in a fixed sequence, so their order and widths must
        // match how the bytes were written. Inserting, removing or reordering a read shifts every
        // later field.
        ByteReader r = new ByteReader(bytes);

        // id and name are inherited fields and come first in the stream.
        id = r.readInt();
        name = r.readString();
        mode = r.readByte();
        job = r.readByte();
        // level is a single byte in the stream, while hp and the stats after it are ints.
        level = r.readByte();
        hp = r.readInt();
        hpMax = r.readInt();
        mp = r.readInt();
        mpMax = r.readInt();
        exp = r.readInt();
        expMax = r.readInt();
        str = r.readInt();
        con = r.readInt();
        ilt = r.readInt();
        wil = r.readInt();
        agi = r.readInt();
        minDamage = r.readInt();
        maxDamage = r.readInt();
        speed = r.readInt();
        atkMelee = r.readInt();
        atkRange = r.readInt();
        atkMagic = r.readInt();
        criticalPhysic = r.readInt();
        criticalMagic = r.readInt();
        exposeArmor = r.readInt();
        hitratePhysical = r.readInt();
        hitrateMagic = r.readInt();
        spellPenetration = r.readInt();
        defMelee = r.readInt();
        defRange = r.readInt();
        defMagic = r.readInt();
        eqpArmor = r.readInt();
        rstMagic = r.readInt();
        resilience = r.readInt();
        dodge = r.readInt();
        // mapId is the only long in the numeric block and is followed by teamId.
        mapId = r.readLong();
        teamId = r.readInt();

        // Each nested object is read by asking the reader for an instance of the given class, and
        // the result is cast back to that type.
        mapInfo = (MapInfo) r.readObject(MapInfo.class);
        icon = (Appearance) r.readObject(Appearance.class);
        bag = (ItemBag) r.readObject(ItemBag.class);
        pet = (PetData) r.readObject(PetData.class);
    }

    @Override
    public Object getKey()
    {
        // Boxes the inherited id, so two instances with the same id give equal keys.
        return Integer.valueOf(id);
    }

    @Override
    public String toString()
    {
        // Fields are printed in the same order fromBytes reads them. A null nested object appears
        // as the text null, because StringBuffer.append(Object) writes "null" for null.
        StringBuffer sb = new StringBuffer();

        sb.append("PlayerInfo: id=").append(id);
        sb.append(" name=").append(name);
        sb.append(" mode=").append(mode);
        sb.append(" job=").append(job);
        sb.append(" level=").append(level);
        sb.append(" hp=").append(hp);
        sb.append(" hpMax=").append(hpMax);
        sb.append(" mp=").append(mp);
        sb.append(" mpMax=").append(mpMax);
        sb.append(" exp=").append(exp);
        sb.append(" expMax=").append(expMax);
        sb.append(" str=").append(str);
        sb.append(" con=").append(con);
        sb.append(" ilt=").append(ilt);
        sb.append(" wil=").append(wil);
        sb.append(" agi=").append(agi);
        sb.append(" minDamage=").append(minDamage);
        sb.append(" maxDamage=").append(maxDamage);
        sb.append(" speed=").append(speed);
        sb.append(" atkMelee=").append(atkMelee);
        sb.append(" atkRange=").append(atkRange);
        sb.append(" atkMagic=").append(atkMagic);
        sb.append(" criticalPhysic=").append(criticalPhysic);
        sb.append(" criticalMagic=").append(criticalMagic);
        sb.append(" exposeArmor=").append(exposeArmor);
        sb.append(" hitratePhysical=").append(hitratePhysical);
        sb.append(" hitrateMagic=").append(hitrateMagic);
        sb.append(" spellPenetration=").append(spellPenetration);
        sb.append(" defMelee=").append(defMelee);
        sb.append(" defRange=").append(defRange);
        sb.append(" defMagic=").append(defMagic);
        sb.append(" eqpArmor=").append(eqpArmor);
        sb.append(" rstMagic=").append(rstMagic);
        sb.append(" resilience=").append(resilience);
        sb.append(" dodge=").append(dodge);
        sb.append(" mapId=").append(mapId);
        sb.append(" teamId=").append(teamId);
        sb.append(" \nMapInfo=[").append(mapInfo);
        sb.append("] \nIcon=[").append(icon);
        sb.append("] \nBag=[").append(bag);
        sb.append("] \nPet=[").append(pet);
        sb.append("]");

        return sb.toString();
    }
}
