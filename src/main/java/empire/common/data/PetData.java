/*
 * Models a pet as a BattleModel whose raw stats are decoded from a byte array, changed through
 * numbered attribute ids and then combined into derived combat values. fromBytes fills the fields
 * in one fixed order and rebuilds the inherited skills map; setAttr overwrites one field per id,
 * and addAttr adds to a subset of them through MathUtil.addClamped. The derived getters mix those
 * fields with getAttr results, and getAttr itself adds a tenth of attribute 83 and scales some ids
 * by getSpeedScale, which depends on attribute 87. matchesModelGroup consults the GameData
 * singleton to compare the pet's model group.
 */
package empire.common.data;

import empire.common.GameData;
import empire.common.MathUtil;
import empire.common.codec.ByteReader;
import empire.common.util.Log2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 宠物
 */
public class PetData extends BattleModel implements KeyedData {
	// 类型
	public byte petType;
	/**
	 * Read from the byte stream after modelId; nothing here but fromBytes reads or changes it.
	 */
	public int evolveStage;

	public byte race;// 族系
	public byte birthPlace;// 出生地
	public boolean isBinding;// 是否绑定
    /**
     * Last value read by fromBytes; otherwise only printed by toString.
     */
    public byte rLevel;

	/**
	 * Starts as a fresh BattleSetting, but fromBytes replaces it with whatever readObject returns.
	 */
	public BattleSetting battleSetting = new BattleSetting();

    /**
     * exp and expMax are changed by setAttr ids 2 and 3; only exp is additive through addAttr.
     */
    private int exp;
    private int expMax;
    /**
     * Base maxima set by setAttr ids 18 and 19; getHpMax and getMpMax add attribute terms on top,
     * while toString prints these raw values.
     */
    private int maxHp;
    private int maxMp;
	private byte atkType;
	/**
	 * Short base stats set through ids 20 to 24; setAttr passes values through
	 * MathUtil.clampToShort and addAttr uses 32767 as the addClamped limit before narrowing.
	 */
	private short baseStr;
    private short baseCon;
    private short baseWil;
    private short baseIlt;
    private short baseAgi;

    /**
     * Raw combat values from fromBytes or setAttr; several derived getters add attribute terms to
     * them.
     */
    private int atkMelee;
    private int atkRange;
    private int atkMagic;
    private int dodge;
    private int hitSpeed;
    private int criticalMelee;
    private int criticalMagic;
    private int armor;
    private int rstMagic;
    private int defMelee;
    private int defRange;
    private int defMagic;
    /**
     * Returned by getHitrateMelee and getHitrateMagic respectively, and set by ids 44 and 46.
     */
    private int spiritBase;
    private int spiritGrowth;

	/**
	 * Key into GameData's pet models, used by matchesModelGroup.
	 */
	public int modelId;

	public int ownerId; // 主人ID

	// 宠物天赋
	public int talent;
    /**
     * Set by id 87 in setAttr, where addAttr uses 1000 as its limit, and reported by getExpBonus.
     */
    public int speed;
	// 使用果实数
	public int useFruitCount;
    public int rebornSkill1;
    public int rebornSkill2;

	public byte quality;// 品质
    /**
     * Returned by getHpBonusRate, getSpeedBonus and getMpBonusRate, and set by ids 90 to 92.
     */
    public int skill1;
    public int skill2;
    public int skill3;

    public PetData() {
		// Passes 2 to the BattleModel constructor, where MountData passes 1.
		super((byte) 2);
	}

	/* @see empire.common.data.BattleModel#getMeleeBonus() */
	protected final int getMeleeBonus() {
		// Reports baseCon, which id 21 sets; getRangeBonus likewise reports baseStr from id 20.
		return baseCon;
	}

	/* @see empire.common.data.BattleModel#getRangeBonus() */
	protected final int getRangeBonus() {
		return baseStr;
	}

	/* @see empire.common.data.BattleModel#getAtkType() */
	protected final int getAtkType() {
		return atkType;
	}

	/* @see empire.common.data.BattleModel#getAtkMelee() */
	protected final int getAtkMelee() {
        // Adds five times attribute 26 and attribute 30 once; e.g. atkMelee 50 with attr 26 = 10
        // and attr 30 = 7 gives 50 + 50 + 7 = 107.
        return atkMelee + getAttr(26) * 5 + getAttr(30);
	}

    /* @see empire.common.data.BattleModel#getAtkMagic() */
    protected final int getAtkMagic() {
        // Attribute 29 contributes through integer division, so 10 adds 3 and anything below 3
        // adds nothing; e.g. atkMagic 40 with attr 28 = 5 and attr 29 = 10 gives 40 + 20 + 3 = 63.
        return atkMagic + getAttr(28) * 4 + getAttr(29) / 3;
    }

    /* @see empire.common.data.BattleModel#getHpMax() */
    protected final int getHpMax() {
        // Each point of attribute 1 adds 20, of 27 adds 10 and of 26 adds 4; e.g. maxHp 300 with
        // attrs 27 = 5, 26 = 10 and 1 = 3 gives 300 + 50 + 40 + 60 = 450.
        return maxHp + getAttr(27) * 10 + getAttr(26) * 4 + getAttr(1) * 20;
	}

	/* @see empire.common.data.BattleModel#getAtkRange() */
    protected final int getAtkRange() {
        // Mirrors getAtkMelee with the weights swapped: attribute 30 counts four times and
        // attribute 26 once.
        return atkRange + getAttr(30) * 4 + getAttr(26);
	}

	/* @see empire.common.data.BattleModel#getMpMax() */
    protected final int getMpMax() {
        // Same shape as getHpMax with weights 8, 3 and 10 for attributes 29, 28 and 1; e.g. maxMp
        // 100 with 29 = 2, 28 = 4 and 1 = 3 gives 100 + 16 + 12 + 30 = 158.
        return maxMp + getAttr(29) * 8 + getAttr(28) * 3 + getAttr(1) * 10;
	}

	/* @see empire.common.data.BattleModel#getArmor() */
	public final int getArmor() {
		// Public, unlike most overrides here, and returns the stored armor with no attribute
		// terms.
		return armor;
	}

	/* @see empire.common.data.BattleModel#getDefMelee() */
    protected final int getDefMelee() {
        // Attribute 27 adds 8 per point to both melee and range defence; the second term differs,
        // 26 here and 30 in getDefRange.
        return defMelee + getAttr(27) * 8 + getAttr(26);
	}

	/* @see empire.common.data.BattleModel#getDefRange() */
    protected final int getDefRange() {
        return defRange + getAttr(27) * 8 + getAttr(30);
	}

	/* @see empire.common.data.BattleModel#getRstMagic() */
	public final int getRstMagic() {
		return rstMagic;
	}

	/* @see empire.common.data.BattleModel#getHpRegen() */
    protected final int getHpRegen() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getMpRegen() */
    protected final int getMpRegen() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getAtkSpeed() */
    protected final int getAtkSpeed() {
		// Reports talent, the field stored under id 83.
		return talent;
	}

	/**
	 * Example: attribute 87 at 300 gives 1.2 - 0.3 = 0.9; at 100 the raw 1.1 is capped to 1; at
	 * 1000 it drops to 0.2, and above 1200 it turns negative.
	 */
	private float getSpeedScale() {
		// 系数不超过1，随属性87增大而减小
		return Math.min(1f, 1.2f - getAttr(87) / 1000f);
	}

	/* @see empire.common.data.BattleModel#getHitSpeed() */
    protected final int getHitSpeed() {
        // Attribute 30 adds one point per full 30, so 59 adds 1 and 60 adds 2.
        return hitSpeed + getAttr(30) / 30;
	}

    /* @see empire.common.data.BattleModel#getCriticalMelee() */
    protected final int getCriticalMelee() {
        return criticalMelee;
    }

	/* @see empire.common.data.BattleModel#getCriticalMagic() */
	protected final int getCriticalMagic() {
		return criticalMagic;
	}

    /* @see empire.common.data.BattleModel#getDodge() */
    protected final int getDodge() {
        // Attribute 1, which setAttr and addAttr map to level, is halved with integer division and
        // passed through MathUtil.clamp with bounds 0 and 80; e.g. 45 adds 22.
        return dodge + MathUtil.clamp(getAttr(1) / 2, 0, 80);
	}

	/* @see empire.common.data.BattleModel#getHpMaxBonus() */
    protected final int getHpMaxBonus() {
        return 0;
	}

	/* @see empire.common.data.BattleModel#getSpiritBonus() */
    protected final int getSpiritBonus() {
        return 0;
	}

	/* @see empire.common.data.BattleModel#getMpBonus() */
    protected final int getMpBonus() {
        return 0;
	}

	/* @see empire.common.data.BattleModel#getExpBonus() */
    protected final int getExpBonus() {
		return speed;
	}

	/* @see empire.common.data.BattleModel#getDropRate() */
    protected final int getDropRate() {
		// Reports rebornSkill2, which only fromBytes sets; getMoneyBonus does the same for
		// rebornSkill1.
		return rebornSkill2;
	}

	/* @see empire.common.data.BattleModel#getMoneyBonus() */
    protected final int getMoneyBonus() {
		return rebornSkill1;
	}

	/* @see empire.common.data.BattleModel#getSkillCooldown() */
    protected final int getSkillCooldown() {
		// Reports useFruitCount, set by id 86 or by fromBytes.
		return useFruitCount;
	}

    /* @see empire.common.data.BattleModel#getDefMagic() */
    protected final int getDefMagic() {
        // Mirrors getAtkMagic with attributes 28 and 29 swapped: 29 counts four times and 28 adds
        // a third.
        return defMagic + getAttr(29) * 4 + getAttr(28) / 3;
    }

    /* @see empire.common.data.BattleModel#getSpeedBonus() */
    protected final int getSpeedBonus() {
        return skill2;
    }

    /* @see empire.common.data.BattleModel#getHpBonusRate() */
    protected final int getHpBonusRate() {
        return skill1;
    }

    /* @see empire.common.data.BattleModel#getMpBonusRate() */
    protected final int getMpBonusRate() {
        return skill3;
    }

	/* @see empire.common.data.BattleModel#getAgility() */
    protected final int getAgility() {
        return baseAgi;
    }

    /* @see empire.common.data.BattleModel#getWillpower() */
    protected final int getWillpower() {
        return baseWil;
    }

    /* @see empire.common.data.BattleModel#getIntelligence() */
    protected final int getIntelligence() {
        return baseIlt;
    }

    /* @see empire.common.data.BattleModel#getHitrateMelee() */
    protected final int getHitrateMelee() {
        return spiritBase;
    }

    /* @see empire.common.data.BattleModel#getHitrateMagic() */
    protected final int getHitrateMagic() {
        return spiritGrowth;
    }

    /* @see empire.common.data.BattleModel#getExp() */
    protected final int getExp() {
        return exp;
    }

    /* @see empire.common.data.BattleModel#getExpMax() */
    protected final int getExpMax() {
        return expMax;
    }

    /* @see empire.common.data.BattleModel#getMpRecoverRate() */
    protected final int getMpRecoverRate() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getSpecialBonus() */
    protected final int getSpecialBonus() {
        return 0;
    }

	/* @see empire.common.data.BattleModel#getBaseAttr(short) */
    protected final int getBaseAttr(short index) {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getEquipBonus(short) */
    protected final int getEquipBonus(short index) {
		return 0;
	}

	/* @see empire.common.data.BattleModel#setFlag(int) */
    public final void setFlag(int flag) {
	}

	/* @see empire.common.data.BattleModel#addAttr(int, int) */
    public final int addAttr(int attrId, int attrValue) {
        // Only the listed ids change state, and each sum is formed in long before
        // MathUtil.addClamped, so the addition itself is done in 64 bits; any other id is ignored,
        // and the result is always 0.
        switch (attrId) {
        case 1:
            // addClamped gets 127, the byte maximum, as its limit before the narrowing cast.
            level = (byte) MathUtil.addClamped((long) level, (long) attrValue, 127);
            break;
        case 2:
            exp = MathUtil.addClamped((long) exp, (long) attrValue, Integer.MAX_VALUE);
            break;
        case 16:
            // The hp limit comes from getAttr(18), so it includes this class's attribute-83 bonus;
            // e.g. an inherited value of 500 with attribute 83 at 45 gives a limit of 504.
            hp = MathUtil.addClamped((long) hp, (long) attrValue, getAttr(18));
            break;
        case 17:
            // mp gets its limit the same way, through getAttr(19).
            mp = MathUtil.addClamped((long) mp, (long) attrValue, getAttr(19));
            break;
        case 20:
            baseStr = (short) MathUtil.addClamped((long) baseStr, (long) attrValue, 32767);
            break;
        case 21:
            baseCon = (short) MathUtil.addClamped((long) baseCon, (long) attrValue, 32767);
            break;
        case 22:
            baseIlt = (short) MathUtil.addClamped((long) baseIlt, (long) attrValue, 32767);
            break;
        case 23:
            baseWil = (short) MathUtil.addClamped((long) baseWil, (long) attrValue, 32767);
            break;
        case 24:
            baseAgi = (short) MathUtil.addClamped((long) baseAgi, (long) attrValue, 32767);
            break;
        case 35:
            armor = MathUtil.addClamped((long) armor, (long) attrValue, Integer.MAX_VALUE);
            break;
        case 52:
            rstMagic = MathUtil.addClamped((long) rstMagic, (long) attrValue, Integer.MAX_VALUE);
            break;
        case 87:
            // speed gets 1000 as its limit, the same divisor getSpeedScale applies to attribute
            // 87.
            speed = MathUtil.addClamped((long) speed, (long) attrValue, 1000);
            break;
        }
        return 0;
    }

	/* @see empire.common.data.BattleModel#setAttr(int, int) */
    public final void setAttr(int attrId, int attrValue) {
        // Overwrites the field for the given id with no check against other fields, so hp can be
        // set here beyond the limit addAttr would apply; ids not listed are ignored.
        switch (attrId) {
		case 1:
            // Byte-sized fields go through MathUtil.clampToByte rather than a plain cast, unlike
            // MountData.setAttr.
            level = MathUtil.clampToByte(attrValue);
			break;
        case 2:
            // exp passes through MathUtil.clamp with 0 and Integer.MAX_VALUE, while expMax on id 3
            // is stored as given.
            exp = MathUtil.clamp(attrValue, 0, Integer.MAX_VALUE);
			break;
		case 3:
			expMax = attrValue;
			break;
		case 16:
			hp = attrValue;
			break;
		case 17:
			mp = attrValue;
			break;
		case 18:
			maxHp = attrValue;
			break;
		case 19:
			maxMp = attrValue;
			break;
		case 20:
			baseStr = MathUtil.clampToShort(attrValue);
			break;
		case 21:
			baseCon = MathUtil.clampToShort(attrValue);
			break;
        case 22:
            baseIlt = MathUtil.clampToShort(attrValue);
            break;
        case 23:
            baseWil = MathUtil.clampToShort(attrValue);
            break;
        case 24:
            baseAgi = MathUtil.clampToShort(attrValue);
            break;
		case 35:
			armor = attrValue;
			break;
		case 36:
			hitSpeed = attrValue;
			break;
		case 37:
			dodge = attrValue;
			break;
		case 41:
			atkMelee = attrValue;
			break;
		case 42:
			atkRange = attrValue;
			break;
		case 43:
			atkMagic = attrValue;
			break;
		case 44:
            spiritBase = attrValue;
            break;
        case 46:
            spiritGrowth = attrValue;
            break;
		case 47:
            criticalMelee = attrValue;
            break;
        case 48:
            criticalMagic = attrValue;
            break;
		case 49:
			defMelee = attrValue;
			break;
		case 50:
			defRange = attrValue;
			break;
		case 51:
			defMagic = attrValue;
			break;
		case 52:
			rstMagic = attrValue;
			break;
		case 56:
			atkType = MathUtil.clampToByte(attrValue);
			break;
		case 83:
			talent = attrValue;
			break;
		case 86:
			useFruitCount = attrValue;
			break;
		case 87:
            speed = attrValue;
			break;
		case 90:
            skill1 = attrValue;
            break;
        case 91:
            skill2 = attrValue;
            break;
        case 92:
            skill3 = attrValue;
            break;
		}
	}

	/* @see empire.common.data.BattleModel#getAttr(int) */
    public final int getAttr(int attrId) {
        // Starts from the inherited value, widened to long so the bonus additions happen in 64
        // bits; ids not listed pass through unchanged apart from the final int cast.
        long rValue = super.getAttr(attrId);
        switch (attrId) {
        case 18:
        case 19:
            // The maxima gain a tenth of attribute 83 by integer division; e.g. 500 with attribute
            // 83 at 45 becomes 504.
            rValue = MathUtil.clamp(rValue + super.getAttr(83) / 10, 0, Integer.MAX_VALUE);
            break;
        case 36:
            // Attribute 36 is multiplied by getSpeedScale and truncated toward zero; e.g. 200 at
            // scale 0.9 gives 180.
            rValue = MathUtil.clamp((int) (rValue * getSpeedScale()), 0, Integer.MAX_VALUE);
            break;
        case 41:
        case 42:
        case 43:
        case 49:
        case 50:
        case 51:
            // Ids 41 to 43 and 49 to 51, which setAttr maps to the attack and defence fields, get
            // the bonus first and the scale second: 100 with attribute 83 at 45 and scale 0.9
            // gives (100 + 4) * 0.9 = 93.6, truncated to 93.
            rValue = MathUtil.clamp((int) ((rValue + super.getAttr(83) / 10) * getSpeedScale()),
                    0, Integer.MAX_VALUE);
            break;
        }
        return (int) rValue;
	}

	/* @see empire.common.data.BattleModel#getAtkBonus() */
    protected final int getAtkBonus() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getDefBonus() */
    protected final int getDefBonus() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getCritBonus() */
    protected final int getCritBonus() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getMagicBonus() */
    protected final int getMagicBonus() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#getPhysBonus() */
    protected final int getPhysBonus() {
		return 0;
	}

	/* @see empire.common.data.BattleModel#applyMoney(long) */
    protected final void applyMoney(long diff) {
	}

	/* @see empire.common.data.BattleModel#clearState(int) */
    public final void clearState(int status) {
	}

	/**
	 * True only for petType 1; any other value, including 0 on a fresh object, reads as not
	 * advanced.
	 */
	public final boolean isAdvancedPet() {
		return petType == 1;
	}

	public final boolean isBound() {
		return isBinding;
	}

	/**
	 * Resolves modelId through the GameData singleton; a missing GameData is logged and, like an
	 * unknown model, yields false rather than an exception.
	 */
	public final boolean matchesModelGroup(int group) {
		PetModel pm = null;

		GameData gameData = GameData.getInstance();
		if (gameData == null) {
			Log2.log("pet.getPetModel: gameData is null, petModelId="
							+ modelId);
		} else {
			pm = gameData.getPetModel(modelId);
		}

		// pm stays null when GameData was missing, so this one null check covers both failure
		// paths before groupId is compared.
		return pm != null && pm.groupId == group;
	}

    /* @see empire.common.data.BattleModel#getTeam() */
    protected final int getTeam() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getKillCount() */
    protected final int getKillCount() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getLifeSpan() */
    protected final int getLifeSpan() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getStatusResist() */
    protected final byte getStatusResist() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getDebuffResist() */
    protected final byte getDebuffResist() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getElementResist() */
    protected final byte getElementResist() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getBodySize() */
    protected final byte getBodySize() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getCamp() */
    protected final byte getCamp() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getCoolTime() */
    protected final int getCoolTime() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getSkillSlots() */
    protected final int getSkillSlots() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getAtkElement() */
    protected final int getAtkElement() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getDefElement() */
    protected final int getDefElement() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getRace() */
    protected final byte getRace() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getLineId() */
    protected final short getLineId() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getWorldBuffs() */
    protected final List getWorldBuffs() {
        return null;
    }

    /* @see empire.common.data.BattleModel#getMoneyValue() */
    protected final long getMoneyValue() {
        return 0;
	}

    /* @see empire.common.data.BattleModel#getHitBonus() */
    protected final int getHitBonus() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getDodgeBonus() */
    protected final int getDodgeBonus() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getBlockBonus() */
    protected final int getBlockBonus() {
        return 0;
    }

    /* @see empire.common.data.BattleModel#getFlag() */
    public final int getFlag() {
        return 0;
    }

    /* @see Keyed#getKey() */
    public Object getKey() {
        // Keys the pet by the inherited id, which fromBytes reads first.
        return Integer.valueOf(id);
    }

    public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Pet: id=").append(id);
		buf.append(" petType=").append(petType);
		buf.append(" modelID=").append(modelId);
		buf.append(" ownerId=").append(ownerId);
		buf.append(" name=").append(name);
		buf.append(" spirit=").append(spirit);
        buf.append(" level=").append(level);
        buf.append(" hp=").append(hp).append("/").append(maxHp);
        buf.append(" mp=").append(mp).append("/").append(maxMp);
        buf.append(" exp=").append(exp).append("/").append(expMax);
		buf.append(" talent=").append(talent);
		buf.append(" atkType=").append(atkType);
		buf.append(" atkMelee=").append(atkMelee);
		buf.append(" atkRange=").append(atkRange);
		buf.append(" atkMagic=").append(atkMagic);
		buf.append(" dodge=").append(dodge);
        buf.append(" hitSpeed=").append(hitSpeed);
        buf.append(" criticalMelee=").append(criticalMelee);
        buf.append(" criticalMagic=").append(criticalMagic);
		buf.append(" armor=").append(armor);
		buf.append(" rstMagic=").append(rstMagic);
		buf.append(" defMelee=").append(defMelee);
		buf.append(" defRange=").append(defRange);
		buf.append(" defMagic=").append(defMagic);
		buf.append(" rstMagic=").append(rstMagic);
		buf.append(" baseStr=").append(baseStr);
        buf.append(" baseCon=").append(baseCon);
        buf.append(" baseWil=").append(baseWil);
        buf.append(" baseIlt=").append(baseIlt);
        buf.append(" baseAgi=").append(baseAgi);
		buf.append(" ownerId=").append(ownerId);

		buf.append(" quality=").append(quality);
        buf.append(" rebornSkill1=").append(rebornSkill1);
        buf.append(" rebornSkill2=").append(rebornSkill2);
        buf.append(" skill1=").append(skill1);
        buf.append(" skill2=").append(skill2);
        buf.append(" skill3=").append(skill3);
        buf.append(" battleSetting=").append(battleSetting);
		buf.append(" useFruitCount=").append(useFruitCount);

	    buf.append(" race=").append(race);
	    buf.append(" birthPlace=").append(birthPlace);
	    buf.append(" isBinding=").append(isBinding);
        buf.append(" rLevel=").append(rLevel);

        String str;
        // Skill details come from the inherited skills map; when it is null, only the scalar
        // fields are printed.
        if (skills == null) {
            str = buf.toString();
        } else {
            // Entries are appended in the map's iteration order, which is unspecified for the
            // HashMap that fromBytes builds; null values are skipped.
            for (Iterator i = skills.values().iterator(); i.hasNext();) {
                ModelSkill ms = (ModelSkill) i.next();
                if (ms != null) {
                    buf.append("skillID=").append(ms.skillId);
                    buf.append(" skillLevel=").append(ms.level);
                }
            }
            str = buf.toString();
        }
        return str;
    }

    public void fromBytes(byte[] bytes) throws IOException {
        // Fields are read strictly in the order below, so it must match the writer byte for byte;
        // an IOException from any read leaves the fields read before it already overwritten.
        ByteReader reader = new ByteReader(bytes);
        this.id = reader.readInt();
        this.name = reader.readString();
        this.level = reader.readByte();
        this.exp = reader.readInt();
        this.expMax = reader.readInt();
        this.talent = reader.readInt();
        this.speed = reader.readInt();
        this.atkType = reader.readByte();
        this.hp = reader.readInt();
        this.mp = reader.readInt();
        this.maxHp = reader.readInt();
        this.maxMp = reader.readInt();
        this.baseStr = reader.readShort();
        this.baseCon = reader.readShort();
        this.baseIlt = reader.readShort();
        this.baseWil = reader.readShort();
        this.baseAgi = reader.readShort();
        this.atkMelee = reader.readInt();
        this.atkRange = reader.readInt();
        this.atkMagic = reader.readInt();
        this.dodge = reader.readInt();
        this.hitSpeed = reader.readInt();
        this.criticalMelee = reader.readInt();
        this.criticalMagic = reader.readInt();
        this.armor = reader.readInt();
        this.rstMagic = reader.readInt();
        this.defMelee = reader.readInt();
        this.defRange = reader.readInt();
        this.defMagic = reader.readInt();
        this.spirit = reader.readInt();
        this.ownerId = reader.readInt();
        // The cast expects readObject to yield a BattleSetting; its result replaces the instance
        // created at construction.
        this.battleSetting = (BattleSetting) reader.readObject(BattleSetting.class);

        // The result is not assigned, so the values go into the existing extraValues array.
        reader.readIntArray(extraValues);

        this.rebornSkill1 = reader.readInt();
        this.rebornSkill2 = reader.readInt();
        this.quality = reader.readByte();
        this.skill1 = reader.readInt();
        this.skill2 = reader.readInt();
        this.skill3 = reader.readInt();

        // The skill list becomes a map keyed by skillId: a null list gives an empty map, null
        // entries are skipped, and a repeated skillId keeps the later entry.
        List skillList = reader.readList(ModelSkill.class);
        Map skillMap = new HashMap();
        if (skillList != null) {
            for (Iterator i = skillList.iterator(); i.hasNext();) {
                ModelSkill ms = (ModelSkill) i.next();
                if (ms != null) {
                    skillMap.put(Integer.valueOf(ms.skillId), ms);
                }
            }
        }
        // The whole inherited map is replaced, so skills from an earlier decode or from setters do
        // not survive.
        super.skills = skillMap;

        this.useFruitCount = reader.readInt();

        // petType here drives isAdvancedPet, and modelId below drives matchesModelGroup.
        this.petType = reader.readByte();
		this.spiritBase = reader.readInt();
		this.spiritGrowth = reader.readInt();

		this.race = reader.readByte();
		this.birthPlace = reader.readByte();
		this.modelId = reader.readInt();
		this.evolveStage = reader.readInt();
		this.isBinding = reader.readBoolean();
        this.rLevel = reader.readByte();
	}
}
