/*
 * Keeps one player's state on top of BattleModel: attributes, money, the item bag, skills,
 * missions, world buffs, pets, mounts, dungeon records and guild data. fromBytes fills it from a
 * ByteReader stream in a fixed field order, and most scalar values go through setAttr by numeric
 * attribute id. addAttr applies signed changes to those ids with per-field bounds. The BattleModel
 * getters derive combat figures from attributes, the bag and the current mount. VIP limits are
 * looked up by vipLevel through GameData.
 */
package empire.common.data;

import empire.common.GameCfg;
import empire.common.GameData;
import empire.common.MathUtil;
import empire.common.codec.ByteReader;
import empire.common.marker.Tag;
import empire.common.util.Log2;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Player extends BattleModel
{
	public int pkWinCount;
	public int dungeonChallengeCount;
	public int ladderChallengeCount;
	public int petComposeCount;
	public byte loginRewardDay;
	public byte enableGetLoginReward;
	public short lineId;
	public byte rewardFlag;
	public long lastLoginTime;
	public byte vipLevel;
	public long vipExpireTime;
	public int skipAnimCount;
	public int devote;
	public Guild guild;
	public byte extraFlag;
	private byte race;
	private byte job;
	private byte sex;
	
	public int moveSpeed;
	public byte mpRecoverRate;
	public int baseHpMax;
	public int baseMpMax;
	public byte maxLevel;
	public int nextMission;
	
	public String uid;
	public String cpid;
	public String zone;
	public long lastEnergyUpdateTime;
	/** last ladder challenge time (ControlEquipment) */
	public long ladderTime;
	/** the yuan of the next cumulative pay reward (attribute 62), 0 when none is left */
	public int ladderRank;
	/** role in the guild: 1 leader, 2 officer */
	public byte guildRole;
	/** cumulative recharge, in yuan (attribute 61) */
	public int attrJ;
	/**
	 * Starts at the configured default and is overwritten by the int that fromBytes reads after
	 * the pet map.
	 */
	public int maxPetSlots = GameCfg.DEFAULT_PET_SLOT_COUNT;
	
	private short speedBonus = 0;
	public ItemBag bag = new ItemBag();
	public BattleSetting battleSetting = new BattleSetting();
	/**
	 * Holds formula ids without duplicates as long as entries only come in through addItemFormula;
	 * fromBytes appends the decoded list as it is.
	 */
	private final List<Integer> itemFormulas = new ArrayList<>();
	/**
	 * Read and written through getFlag and setFlag; fromBytes sets it directly.
	 */
	private int teamId = 0;
	public final List pendingHelpers = new ArrayList();
	/**
	 * addMission keeps newest-first order and stops adding at 20 entries; fromBytes replaces the
	 * whole list with whatever the stream holds.
	 */
	public List missionList = new ArrayList(20);
	/**
	 * Stores one completion bit per mission id, most significant bit first; the default 1000 bytes
	 * cover ids 0 to 7999, and fromBytes can replace the array with one of another length.
	 */
	public byte[] missionBits = new byte[1000];
	public final List worldBuffs = new ArrayList();
	public final Map dungeonRecords = new LinkedHashMap();
	/**
	 * Five fight slots holding pet ids, with 0 for an empty slot; slot 0 is the pet returned by
	 * getFightPetId and getFightPet.
	 */
	public final int[] fightPets = new int[5];
	/**
	 * Keyed by pet id; getPet, removePet and addPet all use that id as the map key.
	 */
	public final Map pets = new LinkedHashMap();
	/**
	 * Keyed by mountId; currentMountId (attribute 79) picks the entry that getCurrentMount and
	 * getBaseAttr use.
	 */
	public final Map mounts = new LinkedHashMap();
	
	private Tag tag = null;
	
	private int mpRegen; // 回魔素
	private int exp; // 回HP
	private byte gx;
	private byte gy;
	private int rebornMap;
	private int cp;
	private int sp;
	private int money1; // 灵元
	private int money2; // 元气
	private int money3; // 精气
	private int skillSlots; // 技能格子
	private short meleeBonus; // 近战加成
	private short rangeBonus; // 远攻加成
	private short mpBonusRate; // 魔素加成
	private short hpBonusRate;
	/**
	 * Stored energy only; getCurrentEnergy adds what has recovered since lastEnergyUpdateTime.
	 */
	private int energy;
	private Appearance appearance;
	private int currentMountId; // 坐骑ID
	/**
	 * Written only by applyMoney and read back by getMoneyValue.
	 */
	private long moneyValue;
	
	/**
	 * Takes a pet id, not a model id: it finds the owned pet first and then its model, so it
	 * returns null for a pet the player does not own.
	 */
	private PetModel findPetModel(int petId)
	{
		PetData pet = getPet(petId);
		return pet == null ? null : GameData.getInstance().getPetModel(pet.modelId);
	}
	
	public Player()
	{
		super((byte) 0);
	}
	
	@Override
	protected final int getMeleeBonus()
	{
		return meleeBonus;
	}
	
	@Override
	protected final int getRangeBonus()
	{
		return rangeBonus;
	}
	
	/**
	 * Sums equipment attribute 1 across the bag; getBlockBonus below does the same with attribute
	 * 2.
	 */
	@Override
	protected final int getDodgeBonus()
	{
		return (int)bag.sumEquipAttr((byte) 1);
	}
	
	@Override
	protected final int getBlockBonus()
	{
		return (int)bag.sumEquipAttr((byte) 2);
	}
	
	/**
	 * Returns 0 when there is no bag; otherwise equipment attribute 3 is the base, and the slot
	 * bonus and special slot each pick one pair of attributes to add to the base and the hit
	 * factor.
	 */
	@Override
	protected final int getHitBonus()
	{
		int ret = 0;
		if (bag != null)
		{
			long base = bag.sumEquipAttr((byte) 3);
			int hit = 0;
			
			// Only slot bonus values 2, 5, 8 and 13 add anything; any other value leaves base and
			// hit unchanged.
			switch (bag.getSlotBonus())
			{
			case 2:
				base += getAttr((short) 109);
				hit += getAttr((short) 110);
				break;

			case 5:
				base += getAttr((short) 111);
				hit += getAttr((short) 112);
				break;

			case 8:
				base += getAttr((short) 113);
				hit += getAttr((short) 114);
				break;

			case 13:
				base += getAttr((short) 115);
				hit += getAttr((short) 116);
				break;
			}

			switch (bag.getSpecialSlot())
			{
			case 17:
				base += getAttr((short) 119);
				hit += getAttr((short) 120);
				break;

			case 18:
				base += getAttr((short) 117);
				hit += getAttr((short) 118);
				break;
			}

			// The factor is getAttr(102) + hit + 10000 over 10000, so with both extras at 0 the
			// factor is exactly 10000/10000 before the result is clamped into the int range.
			base = MathUtil.scaledClamp(base, getAttr((short) 102) + hit + 10000, 10000);
			ret = MathUtil.clamp(base, 0, Integer.MAX_VALUE);
		}
		
		return ret;
	}
	
	/**
	 * Starts from the bag's equipment count and adds the head slot's armor, scaled by attribute
	 * 121 over 10000, only when slot 3 holds an item of type 12.
	 */
	@Override
	protected final int getArmor()
	{
		long armor = bag.getEquipCount();
		Item head = bag.getItemData((short) 3);
		
		if (head != null && head.type == 12)
		{
			int skillRate = getAttr((short) 121);
			armor += MathUtil.scaledClamp(head.armor, skillRate, 10000);
		}

		return MathUtil.clamp(armor, 0, Integer.MAX_VALUE);
	}
	
	/**
	 * Falls back to attack type 1 when the bag is null.
	 */
	@Override
	protected final int getAtkType()
	{
		return bag == null ? 1 : bag.getAttackRange();
	}
	
	@Override
	protected final List getWorldBuffs()
	{
		return worldBuffs;
	}
	
	@Override
	protected final int getAtkSpeed()
	{
		return 0;
	}
	
	@Override
	protected final int getMoveSpeed()
	{
		return moveSpeed;
	}
	
	@Override
	protected final int getMpRecoverRate()
	{
		return mpRecoverRate;
	}
	
	@Override
	protected final int getSkillCooldown()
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
	protected final int getDropRate()
	{
		return 0;
	}
	
	@Override
	protected final int getStrength()
	{
		return 0;
	}
	
	@Override
	protected final int getSpeedBonus()
	{
		return 0;
	}
	
	@Override
	protected final int getExtraBonus()
	{
		return 0;
	}
	
	/**
	 * Reuses the BattleModel slot to report sex (attribute 4); getDebuffResist and
	 * getElementResist below report job and race in the same way.
	 */
	@Override
	protected final byte getStatusResist()
	{
		return sex;
	}
	
	@Override
	protected final byte getDebuffResist()
	{
		return job;
	}
	
	@Override
	protected final byte getElementResist()
	{
		return race;
	}
	
	@Override
	protected final long getMoneyValue()
	{
		return moneyValue;
	}
	
	/**
	 * Returns gx as set through attribute 11; getDefElement returns gy from attribute 12.
	 */
	@Override
	protected final int getAtkElement()
	{
		return gx;
	}
	
	@Override
	protected final int getDefElement()
	{
		return gy;
	}
	
	@Override
	protected final int getMaxLevel()
	{
		return maxLevel;
	}
	
	@Override
	public final int getFlag()
	{
		return teamId;
	}
	
	/**
	 * Half of attribute 1, clamped to 0..80, so 121 gives 60 and 200 gives 80.
	 */
	@Override
	protected final int getDodge()
	{
		return MathUtil.clamp(getAttr(1) / 2, 0, 80);
	}
	
	/**
	 * Adds a signed delta to the field behind the id, doing the sum in long so that it cannot wrap
	 * before the clamp; it always returns 0, and ids outside the switch are logged with a stack
	 * trace and change nothing.
	 */
	@Override
	public final int addAttr(int id, int value)
	{
		switch (id)
		{
		case 1:
			// Level stays within 0..127, so a level of 120 plus 10 is clamped to 127.
			level = (byte) MathUtil.clamp((long) level + value, 0, 127);
			break;
		case 2:
			exp = MathUtil.clamp((long) exp + value, 0, Integer.MAX_VALUE);
			break;
		case 7:
			money1 = MathUtil.clamp((long) money1 + value, 0, Integer.MAX_VALUE);
			break;
		case 8:
			money2 = MathUtil.clamp((long) money2 + value, 0, Integer.MAX_VALUE);
			break;
		case 9:
			money3 = MathUtil.clamp((long) money3 + value, 0, Integer.MAX_VALUE);
			break;
		case 14:
			sp = MathUtil.clamp((long) sp + value, 0, Integer.MAX_VALUE);
			break;
		case 15:
			cp = MathUtil.clamp((long) cp + value, 0, Integer.MAX_VALUE);
			break;
		case 16:
			// hp and mp are capped by their maxima, read as attributes 18 and 19 when the change
			// is applied.
			hp = MathUtil.addClamped((long) hp, (long) value, getAttr(18));
			break;
		case 17:
			mp = MathUtil.addClamped((long) mp, (long) value, getAttr(19));
			break;
		case 20:
			rangeBonus = (short) MathUtil.clamp((long) rangeBonus + value, 0, 32767);
			break;
		case 21:
			meleeBonus = (short) MathUtil.clamp((long) meleeBonus + value, 0, 32767);
			break;
		case 22:
			mpBonusRate = (short) MathUtil.clamp((long) mpBonusRate + value, 0, 32767);
			break;
		case 23:
			hpBonusRate = (short) MathUtil.clamp((long) hpBonusRate + value, 0, 32767);
			break;
		case 24:
			speedBonus = (short) MathUtil.clamp((long) speedBonus + value, 0, 32767);
			break;
		// Ids 59 and 60 are accepted but ignored, so they are not logged as unknown.
		case 59:
		case 60:
			break;
		case 64:
			pkWinCount = MathUtil.clamp((long) pkWinCount + value, 0, Integer.MAX_VALUE);
			break;
		case 78:
			skillSlots = MathUtil.clamp((long) skillSlots + value, 0, Integer.MAX_VALUE);
			break;
		case 93:
			// The upper bound depends on the VIP level through getMaxEnergy, so the same delta can
			// be capped differently at different VIP levels.
			energy = MathUtil.clamp((long) energy + value, 0, getMaxEnergy());
			break;
		case 96:
			skipAnimCount = MathUtil.clamp((long) skipAnimCount + value, 0, Integer.MAX_VALUE);
			break;
		case 98:
			devote = MathUtil.clamp((long) devote + value, 0, Integer.MAX_VALUE);
			break;
		default:
			String msg = "Player.add: unknown attrID=" + id;
			Log2.log(msg);
			(new Exception(msg)).printStackTrace();
			break;
		}
		
		if (tag != null)
		{
			Tag current = tag;
			getAttr(id);
		}
		return 0;
	}
	
	/**
	 * Returns 0 without a bag; otherwise sums the given sub-attribute across the bag.
	 */
	@Override
	protected final int getEquipBonus(short subAttrId)
	{
		return bag == null ? 0 : bag.sumAttribute(subAttrId);
	}
	
	/**
	 * Removes only the first helper with the id. The loop is left right after the list removal, so
	 * the iterator is never advanced over the changed list.
	 */
	@Override
	public final void removeHelper(int helperId)
	{
		for (Iterator itr = extraBuffs.iterator(); itr.hasNext();)
		{
			Helper helper = (Helper) itr.next();
			if (helper != null && helper.id == helperId)
			{
				extraBuffs.remove(helper);
				break;
			}
		}
	}
	
	/**
	 * Sets or clears the mission's bit. Ids outside 0 to length*8-1 are logged and ignored.
	 */
	public final void setMissionComplete(int msId, boolean isComplete)
	{
		if (msId >= 0 && msId < missionBits.length << 3)
		{
			int index = msId >> 3;
			byte bit = (byte) (msId & 0x07);
			// Bit 0 of each byte is the high bit: mission 10 gives index 1 and bit 2, so the mask
			// is 1 << 5 = 0x20.
			if (isComplete)
				missionBits[index] = (byte) ((1 << (0x07 - bit)) | missionBits[index]);
			else
				missionBits[index] = (byte) ((byte) ~(1 << (0x07 - bit)) & missionBits[index]);
		}
		else
		{
			Log2.log("setMissionComplete: invalid missionId, missionId=" + msId + " isComplete=" + isComplete);
		}
	}
	
	/**
	 * Stores the long that fromBytes reads right after race, job and sex.
	 */
	@Override
	protected final void applyMoney(long data)
	{
		moneyValue = data;
	}
	
	public final void addWorldBuff(WorldBuff wb)
	{
		worldBuffs.add(wb);
	}
	
	/**
	 * Null mounts are ignored; a mount with an existing mountId replaces the earlier entry.
	 */
	public final void addMount(Mount mount)
	{
		if (mount != null)
			mounts.put(mount.mountId, mount);
	}
	
	/**
	 * A pet with an id already present replaces the earlier one; a null pet is logged with the
	 * player id.
	 */
	public final void addPet(PetData pet)
	{
		if (pet == null)
			Log2.log("addPet: pet is null, pid=" + id);
		else
			pets.put(pet.id, pet);
	}
	
	/**
	 * Null records are ignored; one record is kept per dungeonId, and a later one replaces the
	 * earlier.
	 */
	public final void addDungeonRecord(DungeonRecord dr)
	{
		if (dr != null)
			dungeonRecords.put(dr.dungeonId, dr);
	}
	
	/**
	 * 新任务放在最前面，最多 20 个
	 * @param pm
	 */
	public final void addMission(PlayerMission pm)
	{
		// Once 20 missions are held, a new one is dropped and the existing ones are kept.
		if (missionList == null)
			Log2.log("addMission: missionList is null");
		else if (missionList.size() < 20)
			missionList.add(0, pm);
	}
	
	/**
	 * LP capacity grows linearly with attribute 1, starting from GameCfg.DEFAULT_LP.
	 */
	public final int getMaxLp()
	{
		return GameCfg.DEFAULT_LP + getAttr(1) * GameCfg.LEVEL_REWARD_LP;
	}
	
	/**
	 * Adds up reqLp of the model of every filled fight slot; slots whose pet or model cannot be
	 * found add nothing.
	 */
	public final int getRequiredLp()
	{
		int req = 0;
		for (byte i=0;i<5;++i)
		{
			int petId = (i >= 0 && i < fightPets.length) ? fightPets[i] : 0;
			PetData pet = getPet(petId);
			if (pet != null)
			{
				PetModel model = GameData.getInstance().getPetModel(pet.modelId);
				if (model != null)
					req += model.reqLp;
			}
		}
		return req;
	}
	
	@Override
	public final int getFightPetId()
	{
		return fightPets[0];
	}
	
	@Override
	protected final int getMpBonus()
	{
		return energy;	//Player不使用此字段，复用其存储精力
	}
	
	/**
	 * These getters expose player counters through BattleModel slots: pkWinCount, petComposeCount,
	 * loginRewardDay, enableGetLoginReward, lineId, skillSlots, vipLevel, skipAnimCount,
	 * currentMountId and devote, in that order.
	 */
	@Override
	protected final int getTeam()
	{
		return pkWinCount;
	}
	
	@Override
	protected final int getHpMaxBonus()
	{
		return petComposeCount;
	}
	
	@Override
	protected final byte getBodySize()
	{
		return loginRewardDay;
	}
	
	@Override
	protected final byte getRace()
	{
		return enableGetLoginReward;
	}
	
	@Override
	protected final short getLineId()
	{
		return lineId;
	}
	
	@Override
	protected final int getSkillSlots()
	{
		return skillSlots;
	}
	
	@Override
	protected final byte getCamp()
	{
		return vipLevel;
	}
	
	
	@Override
	protected final int getLifeSpan()
	{
		return skipAnimCount;
	}
	
	@Override
	protected final int getKillCount()
	{
		return currentMountId;
	}
	
	@Override
	protected final int getCoolTime()
	{
		return devote;
	}
	
	/**
	 * Returns null when skills is null and otherwise a new list of the non-null skill values, so
	 * changes to the list do not touch the skill map.
	 */
	public final List getSkillList()
	{
		List skillList = new ArrayList();
		if (skills == null)
			skillList = null;
		else
		{
			for (Iterator i = skills.values().iterator(); i.hasNext() ;)
			{
				ModelSkill ms = (ModelSkill)(i.next());
				if (ms != null)
					skillList.add(ms);
			}
		}
		return skillList;
	}
	
	public final Appearance getAppearance()
	{
		return appearance;
	}
	
	public final PetData getFightPet()
	{
		return (PetData)(pets.get(fightPets[0]));
	}
	
	public final Mount getCurrentMount()
	{
		return (Mount)mounts.get(currentMountId);
	}
	
	/**
	 * Hands out a fresh ArrayList copy, so callers cannot change the stored formulas through it.
	 */
	public final List getItemFormulas()
	{
		return new ArrayList(itemFormulas);
	}
	
	/**
	 * Adds one point per full ENERGY_UPDATE_INTERVAL since lastEnergyUpdateTime and caps the sum
	 * at getMaxEnergy; the stored energy field itself is not updated.
	 */
	public final int getCurrentEnergy()
	{
		long e = energy + ((System.currentTimeMillis() - lastEnergyUpdateTime) / GameCfg.ENERGY_UPDATE_INTERVAL);
		int max = getMaxEnergy();
		return (int)(e < max ? e : max);
	}
	
	/**
	 * Returns 0 at full energy and otherwise the time left in the current interval: with a 60000
	 * ms interval and 150000 ms elapsed, 2 points have come back and 60000 - 30000 = 30000 ms
	 * remain.
	 */
	public final long getEnergyRecoverTime()
	{
		return getCurrentEnergy() >= getMaxEnergy() ? 0 :
			GameCfg.ENERGY_UPDATE_INTERVAL - (System.currentTimeMillis() - lastEnergyUpdateTime) % GameCfg.ENERGY_UPDATE_INTERVAL;
	}
	
	/**
	 * Returns null, and logs, when GameData has no instance; the getters below then fall back to
	 * their base values.
	 */
	public final Vip getVip()
	{
		Vip vip = null;
		GameData gd = GameData.getInstance();
		if (gd == null)
			Log2.log("player.getVip: gameData is null, vipLevel=" + vipLevel);
		else
			vip = gd.getVip(vipLevel);
		return vip;
	}
	
	public final int getMaxEnergy()
	{
		Vip vip = getVip();
		return vip == null ? GameCfg.MAX_ENERGY : (GameCfg.MAX_ENERGY + vip.addEnergy);
	}
	
	/**
	 * Without a VIP entry this gives 0, because there is no base count here, only the VIP
	 * addition.
	 */
	public final int getMaxDungeonChallengeCount()
	{
		Vip vip = getVip();
		return vip == null ? 0 : vip.addDungeonChallengeCount;
	}
	
	public final int getMaxLadderChallengeCount()
	{
		Vip vip = getVip();
		return vip == null ? GameCfg.MAX_LADDER_CHALLENGE_COUNT : (GameCfg.MAX_LADDER_CHALLENGE_COUNT +
				vip.addLadderChallengeCount);
	}
	
	public final int getMaxMountCount()
	{
		Vip vip = getVip();
		return vip == null ? GameCfg.MAX_MOUNT_COUNT : (GameCfg.MAX_MOUNT_COUNT + vip.addMountSlotCount);
	}
	
	/**
	 * Attribute 1 times 5 plus 200; getCriticalMelee below uses the same formula.
	 */
	@Override
	protected final int getCriticalMagic()
	{
		return 200 + getAttr(1) * 5;
	}
	
	/**
	 * The base value of a sub-attribute comes only from the current mount, and is 0 when no mount
	 * with currentMountId is owned.
	 */
	@Override
	protected final int getBaseAttr(short subAttrId)
	{
		Mount mount = getCurrentMount();
		return (mount == null) ?
				0 : mount.getMountPower(subAttrId);
	}
	
	/**
	 * Indices outside 0..4 are silently ignored.
	 */
	public final void setFightPet(byte index, int pid)
	{
		if (index >= 0 && index < fightPets.length)
			fightPets[index] = pid;
	}
	
	@Override
	public final void setFlag(int flag)
	{
		teamId = flag;
	}
	
	/**
	 * Stores a value under an attribute id, fitting it to the field's width through the clamp
	 * helpers; ids outside the switch are logged with a stack trace.
	 */
	@Override
	public final void setAttr(int id, int data)
	{
		switch (id)
		{
		case 1:
			level = MathUtil.clampToByte(data);
			break;
		case 2:
			exp = MathUtil.clamp(data, 0, Integer.MAX_VALUE);
			break;
		case 3:
			mpRegen = data;
			break;
		case 4:
			sex = MathUtil.clampToByte(data);
			break;
		case 5:
			job = MathUtil.clampToByte(data);
			break;
		case 6:
			race = MathUtil.clampToByte(data);
			break;
		case 7:
			money1 = data;
			break;
		case 8:
			money2 = data;
			break;
		case 9:
			money3 = data;
			break;
		case 11:
			gx = MathUtil.clampToByte(data);
			break;
		case 12:
			gy = MathUtil.clampToByte(data);
			break;
		case 13:
			rebornMap = data;
			break;
		case 14:
			sp = data;
			break;
		case 15:
			cp = data;
			break;
		case 16:
			hp = MathUtil.clamp(data, 0, Integer.MAX_VALUE);
			break;
		case 17:
			mp = MathUtil.clamp(data, 0, Integer.MAX_VALUE);
			break;
		case 20:
			rangeBonus = MathUtil.clampToShort(data);
			break;
		case 21:
			meleeBonus = MathUtil.clampToShort(data);
			break;
		case 22:
			mpBonusRate = MathUtil.clampToShort(data);
			break;
		case 23:
			hpBonusRate = MathUtil.clampToShort(data);
			break;
		case 24:
			speedBonus = MathUtil.clampToShort(data);
			break;
		// 61 and 62 are the pay state, which AlterPlayerHandler refreshes the pay panel and its reminder for
		case 61:
			attrJ = MathUtil.clamp(data, 0, Integer.MAX_VALUE);
			break;
		case 62:
			ladderRank = MathUtil.clamp(data, 0, Integer.MAX_VALUE);
			break;
		case 63:
			maxLevel = MathUtil.clampToByte(data);
			break;
		case 64:
			pkWinCount = data;
			break;
		case 74:
			loginRewardDay = MathUtil.clampToByte(data);
			break;
		case 75:
			enableGetLoginReward = MathUtil.clampToByte(data);
			break;
		case 76:
			lineId = MathUtil.clampToShort(data);
			break;
		case 78:
			skillSlots = data;
			break;
		case 79:
			currentMountId = data;
			break;
		case 80:
			// Attribute 80 marks the given mission id as complete and does not store the value
			// itself.
			setMissionComplete(data, true);
			break;
		case 82:
			break;
		case 84:
			moveSpeed = data;
			break;
		// The same byte also sets the bag's slot count when a bag exists, so this id must be
		// applied after the bag is in place.
		case 85:
			mpRecoverRate = MathUtil.clampToByte(data);
			//设置背包格子数
			if (bag != null)
				bag.setBagCount(mpRecoverRate);
			break;
		case 93:
			energy = data;
			break;
		case 94:
			petComposeCount = MathUtil.clamp(data, 0, Integer.MAX_VALUE);
			break;
		case 95:
			vipLevel = MathUtil.clampToByte(data);
			break;
		case 96:
			skipAnimCount = data;
			break;
		case 98:
			devote = data;
			break;
		default:
			String msg = "Player.set: unknown attrID=" + id;
			Log2.log(msg);
			(new Exception(msg)).printStackTrace();
			break;
		}
		
		if (tag != null)
		{
			Tag current = tag;
		}
	}
	
	@Override
	protected final int getCriticalMelee()
	{
		return getAttr(1) * 5 + 200;
	}
	
	/**
	 * Empties the slot by writing 0, the value used for an empty slot; indices outside the array
	 * are ignored.
	 */
	public final void clearFightPet(byte index)
	{
		if (index >= 0 && index < fightPets.length)
			fightPets[index] = 0;
	}
	
	@Override
	protected final int getRstMagic()
	{
		return 0;
	}
	
	/**
	 * Attribute 27 times 8 plus attribute 26: with 10 and 5 this gives 85; getDefRange uses
	 * attribute 30 instead of 26.
	 */
	@Override
	protected final int getDefMelee()
	{
		return getAttr(27) * 8 + getAttr(26);
	}
	
	@Override
	protected final int getDefRange()
	{
		return getAttr(27) * 8 + getAttr(30);
	}
	
	/**
	 * Reads every field in a fixed order that must match the stream's layout; a shift in one read
	 * misaligns all the fields after it.
	 */
	@Override
	public void fromBytes(byte[] data) throws IOException
	{
		ByteReader reader = new ByteReader(data);
		id = reader.readInt();
		name = reader.readString();
		uid = reader.readString();
		cpid = reader.readString();
		zone = reader.readString();
		
		// Race, job and sex are read as attributes 6, 5 and 4, then a long that goes to moneyValue
		// through applyMoney.
		setAttr(6, reader.readByte());
		setAttr(5, reader.readByte());
		setAttr(4, reader.readByte());
		// mapId, read back through getMapId
		applyMoney(reader.readLong());
		setAttr(11, reader.readByte());
		setAttr(12, reader.readByte());
		setAttr(13, reader.readInt());
		setAttr(1, reader.readByte());
		setAttr(2, reader.readInt());
		setAttr(3, reader.readInt());
		setAttr(15, reader.readInt());
		setAttr(14, reader.readInt());
		setAttr(7, reader.readInt());
		setAttr(8, reader.readInt());
		setAttr(9, reader.readInt());
		setAttr(20, reader.readShort());
		setAttr(21, reader.readShort());
		setAttr(22, reader.readShort());
		setAttr(23, reader.readShort());
		setAttr(24, reader.readShort());
		// Base maxima are read before hp and mp, which setAttr only clamps to non-negative values.
		baseHpMax = reader.readInt();
		baseMpMax = reader.readInt();
		setAttr(16, reader.readInt());
		setAttr(17, reader.readInt());
		setAttr(63, reader.readByte());
		// pkWinCount and teamId are assigned directly instead of through setAttr.
		pkWinCount = reader.readInt();
		teamId = reader.readInt();
		nextMission = reader.readInt();
		appearance = (Appearance) reader.readObject(Appearance.class);
		// The bag is replaced here, before attribute 85 is applied further down, so the bag count
		// is set on the decoded bag.
		bag = (ItemBag) reader.readObject(ItemBag.class);
		
		List li = reader.readList(ModelSkill.class);
		Map hash = new HashMap();
		if (li != null)
		{
			for (Iterator i = li.iterator(); i.hasNext();)
			{
				ModelSkill skill = (ModelSkill) i.next();
				if (skill != null)
					hash.put(skill.skillId, skill);
			}
		}
		// Skills are keyed by skillId, so a later skill with the same id replaces the earlier one,
		// and null entries are dropped.
		skills = hash;
		
		battleSetting = (BattleSetting) reader.readObject(BattleSetting.class);
		// The stream carries elapsed milliseconds, which are turned into an absolute time against
		// the local clock.
		lastEnergyUpdateTime = System.currentTimeMillis() - reader.readLong();
		missionList = reader.readList(PlayerMission.class);
		// The array is replaced, so the valid mission range now follows the decoded length.
		missionBits = reader.readBytes();
		// World buffs are replaced, while helpers below are appended to extraBuffs without
		// clearing it first.
		worldBuffs.clear();
		worldBuffs.addAll(reader.readList(WorldBuff.class));
		reader.readIntArray(extraValues);
		List helpers = reader.readList(Helper.class);
		extraBuffs.addAll(helpers);
		Map map_dungeon = reader.readMap(DungeonRecord.class);
		// Dungeon records are merged in, while the pet and mount maps are cleared and refilled
		// only when the stream carries a map.
		if (map_dungeon != null)
			dungeonRecords.putAll(map_dungeon);
		Map map_pet = reader.readMap(PetData.class);
		if (map_pet != null)
		{
			pets.clear();
			pets.putAll(map_pet);
		}
		maxPetSlots = reader.readInt();
		setAttr(84, reader.readInt());
		setAttr(85, reader.readInt());
		List itemFormulaList = reader.readIntList();
		if (itemFormulaList != null)
			itemFormulas.addAll(itemFormulaList);
		// This int is read to keep the stream aligned and is not stored.
		reader.readInt();
		energy = reader.readInt();
		dungeonChallengeCount = reader.readInt();
		ladderChallengeCount = reader.readInt();
		petComposeCount = reader.readInt();
		loginRewardDay = reader.readByte();
		enableGetLoginReward = reader.readByte();
		lineId = reader.readShort();
		rewardFlag = reader.readByte();
		// Like the energy time, this is stored as elapsed milliseconds and turned into an absolute
		// time.
		lastLoginTime = System.currentTimeMillis() - reader.readLong();
		
		skillSlots = reader.readInt();
		currentMountId = reader.readInt();
		
		Map map_mount = reader.readMap(Mount.class);
		if (map_mount != null)
		{
			mounts.clear();
			mounts.putAll(map_mount);
		}
		
		vipLevel = reader.readByte();
		vipExpireTime = reader.readLong();
		skipAnimCount = reader.readInt();
		// Fills the existing five-slot array in place, since the field is final.
		reader.readIntArray(fightPets);
		extraFlag = reader.readByte();
		// Guild data is decoded only when bytes are present; otherwise the guild field keeps its
		// earlier value.
		byte[] sn = reader.readBytes();
		if (sn != null)
		{
			guild = new Guild();
			guild.fromBytesBasic(sn);
		}
		devote = reader.readInt();
	}
	
	/**
	 * Attribute 29 times 4 plus attribute 28 divided by 3, using integer division, so 10 and 8
	 * give 42.
	 */
	@Override
	protected final int getDefMagic()
	{
		return getAttr(29) * 4 + getAttr(28) / 3;
	}
	
	/**
	 * Returns 0 after removing the first match and -2 when no buff has the id; the return right
	 * after remove keeps the ArrayList iterator from running on after the change.
	 */
	public final int removeWorldBuff(int buffId)
	{
		int ret = 0;
		for (Iterator itr = this.worldBuffs.iterator(); itr.hasNext();)
		{
			WorldBuff wb = (WorldBuff) itr.next();
			if (wb != null && wb.id == buffId)
			{
				worldBuffs.remove(wb);
				ret = 0;
				return ret;
			}
		}
		ret = -2;
		return ret;
	}
	
	@Override
	public Object getKey()
	{
		return id;
	}
	
	@Override
	protected final int getHitrateMagic()
	{
		return 0;
	}
	
	public final WorldBuff getWorldBuff(int id)
	{
		WorldBuff worldBuff = null;
		for (Iterator itr =worldBuffs.iterator(); itr.hasNext();)
		{
			WorldBuff wb = (WorldBuff) itr.next();
			if (wb != null && wb.id == id)
			{
				worldBuff = wb;
				break;
			}
		}
		
		return worldBuff;
	}
	
	/**
	 * Melee hit rate is fixed at 100, while getHitrateMagic returns 0.
	 */
	@Override
	protected final int getHitrateMelee()
	{
		return 100;
	}
	
	/**
	 * Checks the active mission list, not the completion bits that isMissionComplete reads.
	 */
	public final boolean hasMission(int msId)
	{
		boolean ret = false;
		
		for (Iterator itr = this.missionList.iterator(); itr.hasNext();)
		{
			PlayerMission pm = (PlayerMission) itr.next();
			if (pm != null && pm.missionId == msId)
			{
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Attribute 26 times 5 plus attribute 30; getAtkRange weights 30 by 4 and adds 26, and
	 * getAtkMagic weights 28 by 4 and adds a third of 29.
	 */
	@Override
	protected final int getAtkMelee()
	{
		return getAttr(26) * 5 + getAttr(30);
	}
	
	/**
	 * An id whose byte index falls outside missionBits is logged and reported as complete.
	 */
	public final boolean isMissionComplete(int msId)
	{
		boolean ret = true;
		
		int a = msId >> 3;
		byte b = (byte) (msId & 0x07);
		if (a >= 0 && a < missionBits.length)
		{
			if (((missionBits[a] >> (0x07 - b)) & 0x01) != 1)
				ret = false;
		}
		else
		{
			Log2.log("isMissionComplete: invalid idx, idx=" + a);
		}
		
		return ret;
	}
	
	@Override
	protected final int getAtkRange()
	{
		return getAttr(30) * 4 + getAttr(26);
	}
	
	/**
	 * Removes the first mission with the id; when there is none, mission stays null and that is
	 * what is passed to remove.
	 */
	public final void removeMission(int msId)
	{
		if (missionList != null)
		{
			PlayerMission mission = null;
			for (Iterator itr = missionList.iterator(); itr.hasNext();)
			{
				PlayerMission pm = (PlayerMission) itr.next();
				if (pm != null && pm.missionId == msId)
				{
					mission = pm;
					break;
				}
			}
			missionList.remove(mission);
		}
		else
		{
			Log2.log("removeMission: missionList is null");
		}
	}
	
	@Override
	protected final int getAtkMagic()
	{
		return getAttr(28) * 4 + getAttr(29) / 3;
	}
	
	public final PlayerMission getPlayerMission(int msId)
	{
		PlayerMission ret = null;
		if (missionList != null)
		{
			for (Iterator itr = missionList.iterator(); itr.hasNext();)
			{
				PlayerMission pm = (PlayerMission) itr.next();
				if (pm != null && pm.missionId == msId)
				{
					ret = pm;
					break;
				}
			}
		}
		else
		{
			Log2.log("getPlayerMission: missionList is null, missionId=" + msId);
		}
		return ret;
	}
	
	/**
	 * Integer division by 30, so attribute 30 at 59 gives 1 and at 60 gives 2.
	 */
	@Override
	protected final int getHitSpeed()
	{
		return getAttr(30) / 30;
	}
	
	public final DungeonRecord getDungeonRecord(int id)
	{
		return (DungeonRecord)dungeonRecords.get(id);
	}
	
	/**
	 * Base plus attribute 27 times 10, attribute 26 times 4 and attribute 1 times 20: base 100
	 * with 10, 5 and 3 gives 100+100+20+60 = 280.
	 */
	@Override
	protected final int getHpMax()
	{
		return baseHpMax + getAttr(27) * 10 + getAttr(26) * 4 + getAttr(1) * 20;
	}
	
	/**
	 * The id is boxed so that the map is searched by key.
	 */
	public final void removePet(int id)
	{
		pets.remove(new Integer(id));
	}
	
	/**
	 * Base plus attribute 29 times 8, attribute 28 times 3 and attribute 1 times 10.
	 */
	@Override
	protected final int getMpMax()
	{
		return baseMpMax + getAttr(29) * 8 + getAttr(28) * 3 + getAttr(1) * 10;
	}
	
	public final PetData getPet(int id)
	{
		return (PetData)pets.get(new Integer(id));
	}
	
	@Override
	protected final int getExp()
	{
		return exp;
	}
	
	/**
	 * Integer autoboxing makes contains compare by value, which keeps the list free of duplicates.
	 */
	public final void addItemFormula(int formulaId)
	{
		if (!itemFormulas.contains(formulaId))
			itemFormulas.add(formulaId);
	}
	
	/**
	 * Returns mpRegen, which attribute 3 sets.
	 */
	@Override
	protected final int getExpMax()
	{
		return mpRegen;
	}
	
	/**
	 * Boxing makes this List.remove(Object), which removes the formula with that value; a plain
	 * int would pick remove(int index).
	 */
	public final void removeItemFormula(int id)
	{
		itemFormulas.remove(new Integer(id));
	}
	
	/**
	 * money1, money2 and money3 (attributes 7, 8 and 9) are exposed through getAtkBonus,
	 * getDefBonus and getCritBonus.
	 */
	@Override
	protected final int getAtkBonus()
	{
		return money1;
	}
	
	public final void removeMount(int mountId)
	{
		mounts.remove(new Integer(mountId));
	}
	
	@Override
	protected final int getDefBonus()
	{
		return money2;
	}
	
	/**
	 * A plain scan of the five slots, so asking for id 0 returns true whenever any slot is empty.
	 */
	public final boolean hasFightPet(int id)
	{
		boolean ret = false;
		for (int i : fightPets)
		{
			if (i == id)
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/** The client keeps no lock on pets; a locked pet is refused by the server. */
	public final boolean isPetLocked(int id)
	{
		return false;
	}
	
	/**
	 * Returns the first slot holding the id, or -1 when no slot does.
	 */
	public final byte findFightPetSlot(int id)
	{
		byte ret = -1;
		for (byte i=0;i<fightPets.length;++i)
		{
			if (fightPets[i] == id)
			{
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	@Override
	protected final int getCritBonus()
	{
		return money3;
	}
	
	/**
	 * Builds a multi-line dump; most scalar values are read back through getAttr, and the
	 * collections are appended after them.
	 */
	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("PLAYER: id=").append(id);
		buffer.append(" name=").append(name);
		buffer.append(" uid=").append(uid);
		buffer.append(" race=").append(getAttr(6));
		buffer.append(" job=").append(getAttr(5));
		buffer.append(" sex=").append(getAttr(4));
		buffer.append(" map=").append(getMapId());
		buffer.append(" gx=").append(getAttr(11));
		buffer.append(" gy=").append(getAttr(12));
		buffer.append(" level=").append(getAttr(1));
		buffer.append(" exp=").append(getAttr(2));
		buffer.append(" str=").append(getAttr(26));
		buffer.append(" con=").append(getAttr(27));
		buffer.append(" ilt=").append(getAttr(28));
		buffer.append(" wil=").append(getAttr(29));
		buffer.append(" agi=").append(getAttr(30));
		buffer.append(" baseHpMax=").append(baseHpMax);
		buffer.append(" baseMpMax=").append(baseMpMax);
		buffer.append(" hp=").append(getAttr(16));
		buffer.append(" mp=").append(getAttr(17));
		buffer.append(" hpmax=").append(getAttr(18));
		buffer.append(" mpmax=").append(getAttr(19));
		buffer.append(" cp=").append(getAttr(15));
		buffer.append(" sp=").append(getAttr(14));
		buffer.append(" cpid=").append(cpid);
		buffer.append(" zone=").append(zone);
		buffer.append(" rebornMap=").append(rebornMap);
		buffer.append(" money1=").append(getAttr(7));
		buffer.append(" money2=").append(getAttr(8));
		buffer.append(" money3=").append(getAttr(9));
		buffer.append(" pkWinCount=").append(pkWinCount);
		buffer.append(" energy=").append(energy);
		buffer.append(" lastEnergyUpdateTime=").append(lastEnergyUpdateTime);
		buffer.append(" teamId=").append(teamId);
		buffer.append(" nextMission=").append(nextMission);
		buffer.append(" petComposeCount=").append(petComposeCount);
		buffer.append(" loginRewardDay=").append(loginRewardDay);
		buffer.append(" enableGetLoginReward=").append(enableGetLoginReward);
		buffer.append(" vipExpireTime=").append(vipExpireTime);
		buffer.append(" skipAnimCount=").append(skipAnimCount);
		buffer.append(" devote=").append(devote);
		buffer.append("\nicon=");
		buffer.append("[").append(appearance).append("]");
		buffer.append("\nbag=");
		buffer.append("[").append(bag).append("]");
		buffer.append("\nskillHash=");
		buffer.append("[").append(skills).append("]");
		buffer.append("\nbattleSetting=");
		buffer.append("[").append(battleSetting).append("]");
		buffer.append("\nmissionList=");
		buffer.append("[").append(StringUtil.join(missionList)).append("]");
		buffer.append("\nworlBuffList=");
		buffer.append("[").append(StringUtil.join(worldBuffs)).append("]");
		buffer.append("\nhelperList=");
		buffer.append("[").append(StringUtil.join(extraBuffs)).append("]");
		buffer.append("\ndungeonHash=" + dungeonRecords);
		buffer.append("\npetlist:\n").append(StringUtil.joinMap(pets, "\t", "\n"));
		buffer.append("[").append(pets).append("]");
		buffer.append("\nitemFormulaList=");
		buffer.append("[").append(StringUtil.join(itemFormulas)).append("]");

		return buffer.toString();
	}
	
	@Override
	protected final int getRebornMap()
	{
		return rebornMap;
	}

	/**
	 * The argument is looked up as an owned pet id. The result is true when any fight-slot pet's
	 * model shares a positive groupId with that pet's model, which includes the pet itself if it
	 * is already in a slot.
	 */
	public final boolean hasSameGroupPet(int modelId)
	{
		boolean ret = false;
		
		PetModel p = findPetModel(modelId);
		if (p != null)
		{
			for (int i : fightPets)
			{
				PetModel pp = findPetModel(i);
				if (pp != null && pp.groupId > 0 && pp.groupId == p.groupId)
				{
					ret = true;
					break;
				}
				
			}
		}
		
		return ret;
	}
	
	/**
	 * sp and cp (attributes 14 and 15) are exposed through getSpiritBonus and getSpecialBonus, and
	 * speedBonus, hpBonusRate and mpBonusRate through getAgility, getWillpower and
	 * getIntelligence.
	 */
	@Override
	protected final int getSpiritBonus()
	{
		return sp;
	}
	
	@Override
	protected final int getSpecialBonus()
	{
		return cp;
	}
	
	@Override
	protected final int getAgility()
	{
		return speedBonus;
	}
	
	@Override
	protected final int getWillpower()
	{ 
		return hpBonusRate;
	}
	
	@Override
	protected final int getIntelligence()
	{ 
		return mpBonusRate;
	}
}
