/*
 * Presents a Player data model as a map actor, giving the UI read queries and setters for
 * equipment, bag items, pets, mounts, skills, buffs, guild, VIP perks, missions and helpers. Most
 * methods cast the inherited model field to Player and return a neutral value (0, false, null or
 * sometimes -1) when no model is attached. Bag queries share getItemsInRange: equipment occupies
 * slots 0 to 15, and bag items run from slot 30 up to the bag's lastSlot. The followers list
 * (model.extraBuffs) is read as Helper entries by the helper and soldier checks. Some queries also
 * consult the GameDataCache, WorldManager and RequestList singletons.
 */
package com.garladex.actor;

import android.graphics.Color;

import empire.common.GameCfg;
import empire.common.data.Appearance;
import empire.common.data.BattleSetting;
import empire.common.data.DungeonRecord;
import empire.common.data.Dungeon;
import empire.common.data.Guild;
import empire.common.data.HelpTarget;
import empire.common.data.Helper;
import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.Skill;
import empire.common.data.Vip;
import empire.common.data.WorldBuff;
import empire.common.data.Mount;
import empire.common.data.PetData;
import empire.common.data.Player;
import empire.common.data.PlayerItem;
import empire.common.data.PlayerMission;
import empire.common.data.ShopSoldier;
import empire.common.data.BattleAction;
import empire.common.data.ModelSkill;

import app.util.Logger;
import app.util.PathFinder;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.util.GameUtil;
import com.garladex.event.GameEventManager;
import com.garladex.ui.ItemFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 玩家对象显示
 */
public final class PlayerView extends MapActor
{
	// 角色对象

	public PlayerView()
	{
		// Wraps a fresh empty Player, so a view built this way already has a model for the null
		// checks below to find.
		this(new Player());
	}

	public PlayerView(Player player)
	{
		super(player);
		// model is assigned here as well as being passed to the superclass; every accessor reads
		// it back with a cast to Player.
		model = player;
	}

	/**
	 * Dark text colour that initUi uses for the name label, with white as the second colour.
	 */
	public static final int TEXT_COLOR = Color.rgb(0x14, 0x03, 0x05);

	public Player getPlayer()
	{
		return (Player) model;
	}

	/**
	 * Walks the inclusive slot range and keeps only occupied slots, so the list can be shorter
	 * than the range; for example, 0 to 15 yields at most 16 items. It returns null rather than an
	 * empty list when there is no bag.
	 */
	private ArrayList getItemsInRange(short startSlot, short endSlot)
	{
		ItemBag bag = getItemTableView();
		if (bag == null)
			return(null);

		final ArrayList result = new ArrayList();

		PlayerItem item;
		for (short i = startSlot; i <= endSlot; i++) {
			item = bag.getItem(i);
			if (item != null)
				result.add(item);
		}
		return(result);
	}

	/**
	 * Reads the same bag as getItemTableView. getBagItems and getAllItems use it to learn lastSlot
	 * before scanning.
	 */
	private ItemBag getItemBag()
	{
		final Player player = (Player) model;
		final ItemBag itemBag = (player == null ? null : player.bag);
		return(itemBag);
	}

	private Guild getGuildInfo()
	{
		final Player player = (Player) model;
		return (player == null ? null : player.guild);
	}

	/**
	 * Turns the remaining seconds into an absolute wall-clock expiry in milliseconds; for example,
	 * leftTime 30 gives now plus 30000.
	 */
	private static void refreshBuffExpiry(final WorldBuff buff)
	{
		if (buff != null) {
			buff.expireTime = System.currentTimeMillis() + buff.leftTime * 1000;
		}
	}

	public long getLadderCooldownLeft()
	{
		final Player p = (Player) model;
		// Adds the interval to the last challenge time and subtracts now. For example, with an
		// interval of 600000 ms and a last challenge 100000 ms ago, 500000 ms remain; once the
		// interval has passed the result is clamped to 0.
		long result = (p == null ? 0 : p.ladderTime) + GameCfg.LADDER_CHALLENGE_INTERVAL - System.currentTimeMillis();
		if (result < 0)
			result = 0;
		return result;
	}

	/** 排名挑战次数 */
	public byte getLadderChallengesLeft()
	{
		final Player player = (Player) model;
		// Subtracts the challenges used from the fixed GameCfg maximum. For example, a maximum of
		// 10 with 3 used leaves 7, while 12 used would give -2, which is clamped to 0.
		byte result = (player == null ? 0 : (byte) (GameCfg.MAX_LADDER_CHALLENGE_COUNT - player.ladderChallengeCount));
		if (result <= 0)
			result = 0;
		return result;
	}

	/** 剩余挑战次数 */
	public byte getBonusChallengesLeft()
	{
		byte result = 0;

		final Player player = (Player) model;
		if (player != null) {
			// Unlike getLadderChallengesLeft, this takes the maximum from the player's own
			// getMaxLadderChallengeCount instead of the GameCfg constant.
			result = (byte) (player.getMaxLadderChallengeCount() - player.ladderChallengeCount);
			if (result < 0)
				result = 0;
		}
		return(result);
	}

	/** 获取排名 */
	public int getLadderRank()
	{
		final Player p = (Player) model;
		return ((p == null ? 0 : p.ladderRank));
	}

	/**
	 * Counts entries in the followers list, not in worldBuffs; hasSoldier relies on this count.
	 */
	public int getBuffCount()
	{
		final List buffList = getFollowers();
		return(buffList == null ? 0 : buffList.size());
	}

	public byte getSkillLevel(int skillId)
	{
		byte result;

		final Player player = (Player) model;
		// Both "no player" and "skill not learned" give 0, so canUseSkill treats level 0 as not
		// learned.
		if (player == null)
			result = 0;
		else {
			Skill skill = player.getSkill(skillId);
			result = (skill == null ? 0 : skill.level);
		}
		return result;
	}

	/**
	 * 是否有排序值为2的帮手
	 */
	public boolean hasSortOrderTwo()
	{
		final List helperList = getFollowers();
		if (helperList != null && helperList.size() > 0) {
			Helper helper;

			// Each follower is read as a Helper, and the scan stops at the first one whose
			// sortOrder is 2.
			for (final Iterator itr = helperList.iterator(); itr.hasNext();)
			{
				helper = (Helper) itr.next();
				if ((helper != null) && (helper.sortOrder == 2))
					return(true);
			}
		}
		return(false);
	}

	/**
	 * @return 获取已学习的所有技能
	 */
	public ArrayList getSkills()
	{
		return((model == null ? null : (ArrayList) ((Player) model).getSkillList()));
	}

	/**
	 * @return 获取背包数据集
	 */
	public ItemBag getItemTableView()
	{
		return(model == null ? null : ((Player) model).bag);
	}

	public int getMaxPetSlots()
	{
		return((model == null ? 0 : ((Player) model).maxPetSlots));
	}

	/**
	 * 判断装备栏中是否有可强化的物品
	 */
	public boolean hasUsableItem()
	{
		// Only equipment slots 0 to 15 are checked. The method returns at the first item that
		// ItemFilter.canImprove accepts.
		final List items = getItemsInRange((short) 0, (short) 15);
		if ((items == null) || items.size() == 0)
			return(false);

		PlayerItem item;
		for (final Iterator itr = items.iterator(); itr.hasNext();)
		{
			item = (PlayerItem) itr.next();
			if ((item != null && ItemFilter.canImprove(item))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取当前角色装备集
	 */
	public ArrayList getEquipItems()
	{
		return getItemsInRange((short) 0, (short) 15);
	}

	/**
	 * @return 获取背包物品清单
	 */
	public ArrayList getBagItems()
	{
		final ItemBag bag = getItemBag();
		// Bag items start at slot 30, so slots 16 to 29 appear in neither this list nor
		// getEquipItems, but getAllItems includes them because it scans 0 to lastSlot.
		return (bag == null ? null : getItemsInRange((short) 30, bag.lastSlot));
	}

	/**
	 * @return 获取背包和装备物品清单
	 */
	public ArrayList getAllItems()
	{
		final ItemBag bag = getItemBag();
		return(bag == null ? null : getItemsInRange((short) 0, bag.lastSlot));
	}

	/**
	 * 是否有空闲位创建新灵兽
	 */
	public boolean hasFreePetSlot()
	{
		// getPetCount gives -1 when there are no pets, so even with max 0 the test -1 < 0 reports
		// a free slot; with 3 pets and max 3 it reports none.
		final int cnt = getPetCount();
		final int max = getMaxPetSlots();
		String a = "hasFreePetSlot: cnt=" + cnt + " max=" + max;
		Logger.logDebug();

		return(cnt < max);
	}

	/**
	 * 设置公会信息
	 * 
	 * @param role 公会职位
	 * @param g 公会对象
	 */
	public void setGuild(final byte role, final Guild g)
	{
		final Player player = ((Player) model);
		if (player != null) {
			// Role and guild are set together. isGuildLeader tests role 1 and isGuildOfficer role
			// 2, while hasGuild looks only at the guild object.
			player.guildRole = role;
			player.guild = g;
		}
	}

	public void setLadderTime(long l)
	{
		final Player p = (Player) model;
		if (p != null) {
			p.ladderTime = l;
		}
	}

	/**
	 * 添加BUFF
	 * 
	 * @param b 世界BUFF
	 */
	public void addBuff(WorldBuff b)
	{
		if (model == null || b == null) {
			return;
		}

		// The expiry is stamped before the buff is stored, so it counts from the moment of adding;
		// refreshBuffs can restamp it later.
		refreshBuffExpiry(b);
		((Player) model).addWorldBuff(b);
	}

	/**
	 * 添加技能条目
	 */
	public void addSkillEntry(ModelSkill m)
	{
		if (model != null)
			((Player) model).addSkill(m);
	}

	/**
	 * 更新灵兽属性
	 */
	@Override
	public void onEvent(PetData pet)
	{
		if (model == null)
			return;

		// Stores the pet's id in attribute 82 of the model, or 0 when the pet is null.
		this.model.setAttr(82, (pet != null ? pet.id : 0));
	}

	/**
	 * 设置玩家数据
	 * 
	 * @param player 角色数据
	 */
	public void setPlayer(final Player player)
	{
		this.model = player;
	}

	/**
	 * 添加副本记录
	 * 
	 * @param record 副本记录
	 */
	public void addDungeonRecord(DungeonRecord record)
	{
		if (record == null || model == null)
			return;

		((Player) model).addDungeonRecord(record);
	}

	/**
	 * 添加任务记录
	 * 
	 * @param mis 任务信息
	 */
	public void addMission(PlayerMission mis)
	{
		if (model != null)
			((Player) model).addMission(mis);
	}

	/**
	 * 设置战斗设置
	 * 
	 * @param battleSetting 战斗设置
	 */
	public void setStatus(BattleSetting battleSetting)
	{
		final Player player = (Player) model;
		if (player != null)
			player.battleSetting = battleSetting;
	}

	// 自定义属性

	/**
	 * 设置自定义属性数据表
	 * 
	 * @param arr
	 *            属性ID对应属性值表
	 */
	public void setPropertyValues(int[] arr) {
		final Player player = (Player) model;
		if ((player == null) || (arr == null))
			return;

		// Copies values by position, so player.extraValues must hold at least arr.length entries.
		for (byte i = 0; i < arr.length; i++) {
			player.extraValues[i] = arr[i];
		}

	}

	/** 是否可以装备该物品 */
	public boolean canEquip(Item item)
	{
		// A reqJob of 0 or less allows any job; otherwise it must equal stat 5. Stat 1 must also
		// reach reqLevel. For example, reqJob 0, reqLevel 20 and stat 1 of 25 give true.
		return item != null && item.enableEquip() && (item.reqJob <= 0 || item.reqJob == getStat(5)) && getStat(1) >= item.reqLevel;
	}

	/** 是否为当前坐骑 */
	public boolean isCurrentMount(Mount mount)
	{
		if (mount == null)
			return false;

		final Mount current = (model == null ? null : ((Player) model).getCurrentMount());
		// Mounts are matched by id, not by object identity, so a separate copy of the current
		// mount still counts.
		return current == null ? false : mount.id == current.id;
	}

	/** 是否有帮手对应指定目标 */
	public boolean hasHelperFor(HelpTarget target)
	{
		if (target == null)
			return false;

		final List helperList = getFollowers();
		if (helperList != null && helperList.size() > 0) {
			Helper helper;

			for (final Iterator itr = helperList.iterator(); itr.hasNext();)
			{
				helper = (Helper) itr.next();
				// Matches a helper's targetId against the target's id and stops at the first
				// match.
				if ((helper != null) && (helper.targetId == target.id))
					return(true);
			}
		}
		return(false);
	}

	public int getVipLevel()
	{
		if (model == null)
			return 0;

		final Vip vip = ((Player) model).getVip();
		return vip == null ? 0 : vip.level;
	}

	/** 是否已达最高VIP等级 */
	public boolean isMaxVipLevel()
	{
		int next = getVipLevel() + 1;
		// The cache is looked up for the next level; for example, at level 5 it asks for VIP 6,
		// and a missing entry means the top level is reached.
		return GameDataCache.getInstance().getVip((byte) next) == null;
	}

	/** VIP额外坐骑槽数量 */
	public int getVipMountSlots()
	{
		if (model == null)
			return(0);

		final Vip v = ((Player) model).getVip();
		return(v == null ? 0 : v.addMountSlotCount);
	}

	/** 跳图 */
	public boolean canJumpMap()
	{
		if (model == null)
			return(false);

		final Vip v = ((Player) model).getVip();
		return(v == null ? false : v.jumpMap);
	}

	/** 跳转到玩家 */
	public boolean canJumpToPlayer()
	{
		if (model == null)
			return(false);

		final Vip v = ((Player) model).getVip();
		return(v == null ? false : v.jumpToPlayer);
	}

	/** 锁定挂机 */
	public boolean isAutoBattleLocked()
	{
		if (model == null)
			return(false);

		final Vip v = ((Player) model).getVip();
		return(v == null ? false : v.lockAutoBattle);
	}

	/** 最后更新时间 */
	public long getLastUpdateTime()
	{
		// Returns the player's vipExpireTime, or 0 without a player.
		return(model == null ? 0 : ((Player) model).vipExpireTime);
	}

	/** 拥有的灵兽编号表 */
	public int[] getOwnedPetIds()
	{
		final Player player = (Player) model;
		return(player == null ? null : player.fightPets);
	}

	/** 是否可以创建公会 */
	public boolean canCreateGuild()
	{
		// Both conditions must hold: stat 7 at least the guild creation cost, and stat 1 at least
		// the minimum level.
		return(getStat(7) >= GameCfg.COST_CREATE_GUILD_MONEY1 && getStat(1) >= GameCfg.MIN_CREATE_GUILD_LEVEL);
	}

	/** 获取工会等级 */
	public int getGuildLevel()
	{
		final Guild e = getGuildInfo();
		if (e != null)
			return e.level;

		return 0;
	}

	/** 是否拥有公会 */
	public boolean hasGuild()
	{
		return(getGuildInfo() != null);
	}

	public boolean isGuildLeader()
	{
		final Player player = (Player) model;

		if (player == null) {
			return false;
		}

		return player.guildRole == 1;
	}

	public boolean isGuildOfficer()
	{
		final Player player = (Player) model;

		if (player == null) {
			return false;
		}

		return player.guildRole == 2;
	}

	/**
	 * 获取当前已获取的灵兽数量
	 * 
	 * @return 已获取的灵兽的数量
	 */
	public int getPetCount()
	{
		final ArrayList list = getPetList();
		// getPetList gives null for an empty map as well as for a missing one, so a player with no
		// pets counts as -1, not 0.
		return list == null ? -1 : list.size();
	}

	/**
	 * 获取已获取的灵兽列表
	 * 
	 * @return 已获取的灵兽的列表
	 */
	public ArrayList getPetList()
	{
		final LinkedHashMap map = getPetMap();
		// An empty map returns null rather than an empty list; callers such as getPetCount and
		// hasDuplicatePetType depend on this.
		if (map == null || map.isEmpty())
			return null;

		final ArrayList result = new ArrayList();
		final Iterator itrPet = map.values().iterator();
		PetData pet;
		while (itrPet.hasNext()) {
			pet = (PetData) itrPet.next();
			if (pet != null) {
				result.add(pet);
			}
		}

		return result;
	}

	/**
	 * 判断当前角色已持有的灵兽是否有同质
	 * 
	 * @return 是否有重复的
	 */
	public boolean hasDuplicatePetType()
	{
		final List list = getPetList();
		if (list == null)
			return false;

		final List qualityList = new ArrayList();
		final Iterator itrPet = list.iterator();
		PetData pet;
		byte q;
		while (itrPet.hasNext()) {
			pet = (PetData) itrPet.next();
			if (pet != null) {
				q = pet.quality;
				// The byte quality is boxed to an Integer, so contains finds the earlier Integer
				// entries by equals. For example, qualities 2, 3, 2 return true at the third pet.
				if (qualityList.contains((int) q))
					return true;
				else
					qualityList.add(new Integer(q));
			}
		}

		return false;
	}

	public LinkedHashMap getPetMap()
	{
		return((model == null ? null : (LinkedHashMap) ((Player) model).pets));
	}

	/** 获取灵兽槽数量 */
	public int getPetSlotCount()
	{
		// Returns -1 without a player, where getMaxPetSlots returns 0 for the same case.
		return((model == null ? -1 : ((Player) model).maxPetSlots));
	}

	/**
	 * 获取坐骑列表
	 * 
	 * @return 坐骑列表
	 */
	public List getRoleList()
	{
		// Copies the values of the player's mounts map into a new list in the map's iteration
		// order; it returns null when there is no mounts map.
		Map mountTable = (model == null ? null : ((Player) model).mounts);
		if (mountTable == null)
			return null;

		List result = new ArrayList();
		for (Iterator itr = mountTable.values().iterator(); itr.hasNext();)
		{
			result.add((Mount) itr.next());
		}

		return result;
	}

	public int getVipExtraSlots()
	{
		// Returns the player's getMaxMountCount, or 0 without a player.
		return model == null ? 0 : ((Player) model).getMaxMountCount();
	}

	public int getAttrJ()
	{
		// The instanceof guard returns 0 for any model that is not a Player, as the other guarded
		// getters below do.
		if ((model == null) || (!(model instanceof Player))) {
			return(0);
		}

		return(((Player) model).attrJ);
	}

	public int getLadderRankSafe()
	{
		if ((model == null) || (!(model instanceof Player))) {
			return(0);
		}

		return(((Player) model).ladderRank);
	}

	public int getCounterValue()
	{
		if ((model == null) || (!(model instanceof Player)))
			return(0);
		return (((Player) model).pkWinCount);
	}

	public int getSkipAnimCount()
	{
		if (model == null)
			return 0;

		if (!(model instanceof Player))
			return 0;

		Vip rec = ((Player) model).getVip();
		return rec == null ? 0 : rec.skipAnimCount;
	}

	public int getAddLadderChallengeCount()
	{
		if (model == null)
			return 0;

		if (!(model instanceof Player))
			return 0;

		Vip rec = ((Player) model).getVip();
		return rec == null ? 0 : rec.addLadderChallengeCount;
	}

	public int getMaxEnergy()
	{
		if ((model == null) || (!(model instanceof Player)))
			return(0);
		return (((Player) model).getMaxEnergy());
	}

	public int getTargetId()
	{
		final Player player = (Player) model;
		// Returns -1 without a player; otherwise it returns the nextMission value that
		// setNextMission writes.
		return player == null ? -1 : player.nextMission;
	}

	/** 刷新所有BUFF的过期时间 */
	public void refreshBuffs()
	{
		// Restamps each buff's expireTime from its current leftTime and skips null entries.
		final List list = getBuffs();
		if (list == null)
			return;

		WorldBuff b;
		for (final Iterator itr = list.iterator(); itr.hasNext();)
		{
			b = (WorldBuff) itr.next();
			if (b == null)
				continue;

			refreshBuffExpiry(b);
		}
	}

	/**
	 * 获取角色所拥有的BUFF集合
	 * 
	 * @return BUFF集合
	 */
	public List getBuffs()
	{
		final Player p = (Player) model;
		return p == null ? null : p.worldBuffs;
	}

	/** 返回所有技能条目 */
	public List getSkillEntries()
	{
		return (model == null) ? null : ((Player) model).getSkillList();
	}

	/** 获取全部技能 */
	public Map getSkillMap()
	{
		return model == null ? null : model.getSkills();
	}

	/** 获取可使用的技能列表 */
	public List getUsableSkills()
	{
		// For each learned entry, the skill's level is looked up on the model and the static Skill
		// for that id and level is fetched from GameDataCache. Only skills of type 1 are kept. The
		// result is null when there are no entries, and an empty list when none qualify.
		List list = new ArrayList();

		final List entries = getSkillEntries();
		if (entries == null)
			return null;

		ModelSkill e;
		ModelSkill entry;
		Skill s;
		int sid;
		for (Iterator itr = entries.iterator(); itr.hasNext();)
		{
			e = (ModelSkill) itr.next();
			if (e == null)
				continue;

			sid = (e.skillId);
			if (model == null)
				s = null;
			else {
				entry = model.getModelSkill(sid);
				s = (entry == null ? null : GameDataCache.getInstance().getSkill(entry.skillId, entry.level));
			}
			if (s == null)
				continue;

			if (s.type != 1)
				continue;

			list.add(s);
		}

		return list;
	}

	/** 该玩家此职业所有可用技能 */
	public List getAllSkillEntries()
	{
		// Stat 5 selects the job. The job's skills are reduced to distinct ids in first-seen
		// order, then one ModelSkill is built per id with the player's current level, which is 0
		// for unlearned skills.
		byte job = (byte) getStat(5);
		List skills = GameDataCache.getInstance2().getSkillsByJob(job);

		List ids = new ArrayList();
		for (Iterator itr = skills.iterator(); itr.hasNext();)
		{
			Integer sid = ((Skill) itr.next()).id;
			if (!ids.contains(sid))
				ids.add(sid);
		}

		List result = new ArrayList();
		int sid;
		byte level;
		for (Iterator itr = ids.iterator(); itr.hasNext();)
		{
			sid = ((Integer) itr.next()).intValue();
			level = (getSkillLevel(sid));
			result.add(new ModelSkill((byte) 0, sid, level));
		}

		return result;
	}

	/** 获取可采集的物品列表 */
	public List getCollectableItems()
	{
		List items = new ArrayList();

		final ItemBag bag = getItemTableView();
		if (bag == null)
			return items;

		Set ids = new HashSet();

		PlayerItem item;
		Integer id;
		// Scans bag slots 30 to lastSlot and keeps the first non-empty stack of each item id that
		// GameUtil.isCatchPetSlot accepts. For example, two stacks of the same id yield only the
		// first.
		for (short slot = 30; slot <= bag.lastSlot; slot++)
		{
			item = bag.getItem(slot);
			if (item == null || item.itemCount <= 0)
				continue;

			if (GameUtil.isCatchPetSlot(item)) {
				id = item.itemId;
				if (!ids.contains(id)) {
					items.add(item);
					ids.add(id);
				}
			}
		}

		return(items);
	}

	/** 可以捕捉灵兽的物品类型列表 */
	public List getCatchPetItems()
	{
		List items = new ArrayList();

		final ItemBag bag = getItemTableView();
		if (bag == null)
			return items;

		Set ids = new HashSet();

		PlayerItem item;
		Integer id;
		Item o;
		for (short slot = 30; slot <= bag.lastSlot; slot++)
		{
			item = bag.getItem(slot);
			if (item == null || item.itemCount <= 0)
				continue;

			// Same scan as getCollectableItems, but each stack is tested through its item template
			// from GameDataCache, and ids without a template are skipped.
			o = GameDataCache.getInstance().getItem(item.itemId);
			if (o == null || !o.isCatchPetItem())
				continue;

			id = item.itemId;
			if (!ids.contains(id)) {
				items.add(item);
				ids.add(id);
			}
		}

		return(items);
	}

	public int getVipAddEnergy()
	{
		if (model == null)
			return 0;

		if (!(model instanceof Player))
			return 0;

		Vip rec = ((Player) model).getVip();
		return rec == null ? 0 : rec.addEnergy;
	}

	public int getVipDungeonRewardBonus()
	{
		if (model == null)
			return 0;

		if (!(model instanceof Player))
			return 0;

		final Vip rec = ((Player) model).getVip();
		return rec == null ? 0 : rec.addDungeonRewardCount;
	}

	public int getVipImproveRate()
	{
		if (model == null)
			return 0;

		if (!(model instanceof Player))
			return 0;

		final Vip rec = ((Player) model).getVip();
		return rec == null ? 0 : rec.addImproveItemRate;
	}

	public boolean isRecoveringHPMP()
	{
		if (model == null)
			return false;

		final Vip rec = ((Player) model).getVip();
		return rec == null ? false : rec.recoverHPMP;
	}

	@Override
	public Appearance getAppearance()
	{
		return model == null ? null : ((Player) model).getAppearance();
	}

	public void addMount(Mount mount)
	{
		if (mount == null || model == null)
			return;

		((Player) model).addMount(mount);
	}

	/** 添加灵兽 */
	public void addPetEntry(PetData pet)
	{
		final Player player = ((Player) model);
		if (player != null) {
			player.addPet(pet);
		}
	}

	@Override
	public PetData getFightPet()
	{
		return model == null ? null : ((Player) model).getFightPet();
	}

	public void updateAnimation(byte count)
	{
		final Player player = ((Player) model);
		if (player != null) {
			player.ladderChallengeCount = count;
		}
	}

	/**
	 * 测试给定灵兽是否已拥有
	 * 
	 * @param pet 给定灵兽
	 * @return 是否已获得对应ID的灵兽
	 */
	public boolean hasPet(PetData pet)
	{
		if (pet == null) {
			return false;
		}

		// Checks the pet's id against the player's fightPets array, the same array that
		// getOwnedPetIds returns.
		int[] ids = getOwnedPetIds();
		int id = pet.id;

		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return true;
			}
		}

		return false;
	}

	/** 获取指定装备位的物品 */
	public PlayerItem getItemAt(byte index)
	{
		PlayerItem item = null;
		// Maps the equipment index to a bag slot. A negative slot, or having no bag, returns null.
		short s = ItemBag.getEquipSlot(index);
		if (s >= 0) {
			final ItemBag bag = getItemTableView();
			if (bag != null)
				item = bag.getItem(s);
		}
		return item;
	}

	/** 事件运行时跳过父类的更新 */
	@Override
	protected void updateIdle(float delta)
	{
		// While a game event is running, the superclass idle update is skipped entirely.
		if (!GameEventManager.getInstance().isEventRunning()) {
			super.updateIdle(delta);
		}
	}

	@Override
	public boolean isVisible2()
	{
		return true;
	}

	/** 获取工会名称 */
	@Override
	public String getTitle()
	{
		final Guild e = getGuildInfo();
		return (e == null ? null : e.name);
	}

	public boolean canEnterDungeon(int dungeonId)
	{
		Dungeon dungeon = GameDataCache.getInstance2().getDungeon(dungeonId);
		if (dungeon == null)
			return false;

		// An unknown dungeon cannot be entered; otherwise the player's current energy must reach
		// dungeon.reqEnergy.
		return ((Player) model).getCurrentEnergy() >= dungeon.reqEnergy;
	}

	public void setSkillPoint(int val)
	{
		// Passes val to the player's removePet and does nothing when no player is attached.
		final Player player = (Player) model;
		if (player != null)
			player.removePet(val);
	}

	public PetData getPetById(final int id)
	{
		final LinkedHashMap map = getPetMap();
		if (map == null)
			return null;

		PetData pet;
		for (final Iterator itr = map.values().iterator(); itr.hasNext();)
		{
			pet = (PetData) itr.next();
			if (pet != null && pet.id == id)
				return pet;
		}

		return null;
	}

	@Override
	public List getFollowers()
	{
		// Followers are the model's extraBuffs list. The helper and soldier checks in this class
		// cast its entries to Helper.
		return(model == null ? null : model.extraBuffs);
	}

	/** Removes the mount with this id. */
	public void removeMount(final int mountId)
	{
		if (model == null)
			return;

		((Player) model).removeMount(mountId);
	}

	/** Whether the mission's bit is set. */
	public boolean hasMission(final int missionId)
	{
		return model == null ? false : ((Player) model).hasMission(missionId);
	}

	/** Whether the mission is marked complete. */
	public boolean isMissionComplete(int missionId)
	{
		return(model == null ? false : ((Player) model).isMissionComplete(missionId));
	}

	/** Clears the mission's bit. */
	public void removeMission(final int missionId)
	{
		if (model == null)
			return;

		((Player) model).removeMission(missionId);
	}

	/** Clears the mission's completion and its bit. */
	public void resetMission(int missionId)
	{
		if (model == null)
			return;

		Player player = (Player) model;
		// Clears both the mission's completion and its bit, whereas removeMission clears only the bit.
		player.setMissionComplete(missionId, false);
		player.removeMission(missionId);
	}

	/**
	 * 根据ID获取指定任务的记录
	 */
	public PlayerMission getMission(int missionId)
	{
		return(model == null ? null : ((Player) model).getPlayerMission(missionId));
	}

	/**
	 * Sets the player's next mission.
	 * 
	 * @param missionId mission id
	 */
	public void setNextMission(int missionId)
	{
		if (model == null)
			return;

		((Player) model).nextMission = missionId;
	}

	/**
	 * Removes the world buff with this id.
	 */
	public void removeWorldBuff(int buffId)
	{
		final Player p = (Player) this.model;
		// Finds the buff object by id and removes that object. If no buff has the id, null is
		// passed to remove, which changes the list only if it holds a null entry.
		p.worldBuffs.remove(p.getWorldBuff(buffId));
	}

	/**
	 * 取得指定数值的BUFF
	 * 
	 * @param power 数值
	 * @return BUFF对象
	 */
	public WorldBuff findBuffByPower(int power)
	{
		if (model == null)
			return null;

		WorldBuff b;
		// Returns the first buff whose power equals the given value, skipping null entries.
		for (Iterator it = ((Player) model).worldBuffs.iterator(); it.hasNext();)
		{
			b = (WorldBuff) it.next();
			if ((b != null) && (b.power == power)) {
				return b;
			}
		}

		return null;
	}

	/**
	 * 按指定buff ID获取指定buff
	 * 
	 * @param id BUFF ID
	 */
	public WorldBuff getBuffById(int id)
	{
		return(model == null ? null : ((Player) model).getWorldBuff(id));
	}

	/**
	 * Removes the skill with this id.
	 */
	public void removeSkill(int id)
	{
		if (model == null)
			return;

		((Player) model).removeSkill(id);
	}

	/**
	 * 获取副本记录
	 */
	public DungeonRecord getDungeonRecord(int dungeonId)
	{
		return(model == null ? null : ((Player) model).getDungeonRecord(dungeonId));
	}

	/**
	 * Adds the item formula with this id.
	 * 
	 * @param formulaId formula id
	 */
	public void addItemFormula(int formulaId)
	{
		final Player p = (Player) model;
		if (p != null) {
			p.addItemFormula(formulaId);
		}
	}

	public void removeItemFormula(final int formulaId)
	{
		final Player p = (Player) model;
		if (p != null) {
			p.removeItemFormula(formulaId);
		}
	}

	/**
	 * 是否已学习指定技能
	 * 
	 * @param skillId 技能ID
	 */
	public boolean canUseSkill(int skillId)
	{
		// A skill counts as learned only when its level is above 0.
		return getSkillLevel(skillId) > 0;
	}

	public ModelSkill getSkillEntry(int skillId)
	{
		Player player = (Player) model;
		return(player == null ? null : player.getModelSkill(skillId));
	}

	/** 向服务器同步当前位置 (MsgMove) */
	public void syncState()
	{
		// Sends the player's map id together with stats 11 and 12.
		LoginPacketSender.sendTimedRequest(getPlayer().getMapId(), getStat(11), getStat(12));
	}

	/** 地图载入中: set when initWorld enters a new map, cleared once the load is reported */
	public boolean isLoading()
	{
		// Reads the shared mapLoading flag from the WorldManager singleton.
		return WorldManager.getInstance().mapLoading;
	}

	/** 名字标签 */
	public void initUi()
	{
		setName(model.name, TEXT_COLOR, Color.WHITE);
	}

	/** 是否有路可走到该NPC */
	public boolean canReach(NpcSprite npc)
	{
		// Converts both pixel positions to tile coordinates and asks PathFinder for a path,
		// passing a fresh list and the canMoveNow flag; the result is whether a path was found. A
		// null npc gives false.
		return npc != null && PathFinder.getInstance().findPath(pixelToTileCoord(pixelX), pixelToTileCoord(pixelY),
				pixelToTileCoord(npc.pixelX), pixelToTileCoord(npc.pixelY), new ArrayList(), canMoveNow());
	}

	public int getEnergy()
	{
		return model == null ? 0 : ((Player) model).getCurrentEnergy();
	}

	/** 充值奖励可领取 (ResponseBrowseReward op 3) */
	public int getPendingPaymentReward()
	{
		// Turns the shared payRewardClaimed flag into 1 when set and 0 when not.
		return WorldManager.getInstance().payRewardClaimed ? 1 : 0;
	}

	/** 待处理的组队邀请与申请 (types 2 and 3) */
	public int getTeamRequestCount()
	{
		int count = 0;
		for (final Iterator itr = RequestList.getInstance().requests.iterator(); itr.hasNext();)
		{
			final BattleAction request = (BattleAction) itr.next();
			// Only requests of type 2 or 3 in the shared RequestList are counted; null entries are
			// skipped.
			if (request != null && (request.type == 2 || request.type == 3))
				count++;
		}
		return count;
	}

	/** 是否已雇佣该佣兵 */
	public boolean isHired(ShopSoldier soldier)
	{
		final List helperList = getFollowers();
		if (soldier == null || helperList == null)
			return false;
		for (final Iterator itr = helperList.iterator(); itr.hasNext();)
		{
			final Helper helper = (Helper) itr.next();
			// A soldier counts as hired when any follower's modelId equals the soldier's
			// monsterId.
			if (helper != null && helper.modelId == soldier.monsterId)
				return true;
		}
		return false;
	}

	/** 有跟随的佣兵 */
	public boolean hasSoldier()
	{
		// Any follower at all counts, whatever its expiry.
		return getBuffCount() > 0;
	}

	/** 有未到期的雇佣 */
	public boolean hasHiredSoldier()
	{
		final List helperList = getFollowers();
		if (helperList == null)
			return false;
		for (final Iterator itr = helperList.iterator(); itr.hasNext();)
		{
			final Helper helper = (Helper) itr.next();
			// Compares the helper's expireTime with the current time in milliseconds; the first
			// helper that has not expired returns true.
			if (helper != null && helper.expireTime > System.currentTimeMillis())
				return true;
		}
		return false;
	}

	/** 队友带有佣兵 */
	public boolean hasSoldierInTeam()
	{
		final List members = getTeamMemberActors();
		if (members == null)
			return false;
		for (final Iterator itr = members.iterator(); itr.hasNext();)
		{
			final MapActor member = (MapActor) itr.next();
			// Skips this actor itself, and returns true as soon as another team member has a
			// non-empty followers list.
			if (member != null && member != this && member.getFollowers() != null && member.getFollowers().size() > 0)
				return true;
		}
		return false;
	}
}
