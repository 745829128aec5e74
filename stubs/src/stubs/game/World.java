// Stand-in for the game server's world state: accounts, characters (player data, bag and
// equipment, money, pet, skills, mount, missions), the start maps with their NPC, shop, mission
// and monster group, mail, friends, a guild, the trade house, rankings and sign-in rewards, held in
// memory with the ids of the start data in assets/. Data records are written in the layouts that the
// client's empire.common.data classes read in fromBytes.
package stubs.game;

import empire.common.GameCfg;
import empire.common.data.Item;
import empire.common.data.ItemBag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class World {

	static final int START_MAP = 6000, FIELD_MAP = 6001, MARKET_MAP = 6004;
	/** The maps of the start data: the two tutorial maps and the market town past them. */
	static final List<Integer> MAPS = Arrays.asList(START_MAP, FIELD_MAP, MARKET_MAP);
	static final int NPC = 20001, SHOP = 1, MARKET_SHOP = 5, MONSTER_GROUP = 1, DUNGEON = 1;
	static final int PET_MODEL = 1, PET_SKILL = 201, HOWL = 202, MOUNT = 1, WORLD_BUFF = 1, FORMULA = 1, GEM_FORMULA = 2, DUST = 9000;
	static final int BAG_FIRST = 30, BAG_SIZE = 24;

	/**
	 * The missions of the start data (mission/mission.dat): id, difficulty (0 the main line), level, the monster its
	 * target is and how many (none: the target is reached once taken), the mission done before, the reward's exp and
	 * money3 (its gold), then the reward's items and their counts (its paths).
	 */
	static final int[][] MISSIONS = { { 1, 1, 1, 10001, 2, 0, 100, 50, 2001, 2, 1002, 1 }, { 2, 1, 1, 0, 0, 1, 20, 10 },
			{ 3, 3, 30, 10003, 1, 0, 500, 300 } };

	/** Portals: map, gx, gy, target map, arrival gx, gy. */
	static final int[][] PORTALS = { { START_MAP, 19, 7, FIELD_MAP, 2, 7 }, { FIELD_MAP, 0, 7, START_MAP, 17, 7 },
			{ FIELD_MAP, 19, 7, MARKET_MAP, 2, 7 }, { MARKET_MAP, 0, 7, FIELD_MAP, 17, 7 } };

	/** The item table (tbl_item of the start data) with the shop price in money3 (0 = not sold). */
	static final Map<Integer, Item> ITEMS = new LinkedHashMap<Integer, Item>();
	static final Map<Integer, Integer> PRICES = new LinkedHashMap<Integer, Integer>();

	static {
		item(1001, "木剑", 16, 5, 20, 100001, 100001);
		item(1002, "布甲", 3, 5, 30, 60002, 65002);
		item(1003, "皮帽", 1, 3, 15, 45001, 45001);
		item(2001, "治疗药水", 35, 1, 5, 0, 0);
		item(2002, "捕捉网", 36, 1, 10, 0, 0);
		item(2003, "狼牙", 38, 2, 0, 0, 0);
		item(2004, "力量宝石", 34, 10, 50, 0, 0);
		item(9000, "魔尘", 38, 1, 0, 0, 0);
		item(50038, "撕咬之书", 38, 5, 0, 0, 0);
		item(50039, "嚎叫之书", 38, 5, 0, 0, 0);
		// the sword is forgeable as tbl_item has it: quality 1, a gem socket, improve and decompose values
		Item sword = ITEMS.get(1001);
		sword.reqLevel = 1;
		sword.quality = 1;
		sword.maxGemCount = 1;
		sword.improvePower = 2;
		sword.improvePowerValue = 1;
		sword.improveReqMoney3 = 30000;
		sword.maxImproveCount = 5;
		sword.dustCount = 2;
		// the potion restores the hp of its first power
		ITEMS.get(2001).power1 = 1;
		ITEMS.get(2001).powerValue1 = 50;
	}

	/** An item with its shop price and the figure parts (fra ids) it shows on a man and a woman. */
	private static void item(int id, String name, int type, int sellPrice, int price, int maleIcon, int femaleIcon) {
		Item it = new Item();
		it.maleIcon = maleIcon;
		it.femaleIcon = femaleIcon;
		it.id = id;
		it.name = name;
		it.type = (byte) type;
		it.sellPrice = sellPrice;
		it.maxDurability = (short) (Item.getItemClass((byte) type) <= 2 ? 100 : 0);
		ITEMS.put(id, it);
		PRICES.put(id, price);
	}

	/** Monsters: id, name, level, hp, mp, attack, drop item, money3, exp. */
	static final Object[][] MONSTERS = { { 10001, "灰狼", 1, 40, 0, 6, 2003, 10, 20 },
			{ 10002, "slime", 1, 30, 10, 4, 2001, 5, 10 }, { 10003, "mountain bandit", 12, 150, 20, 25, 2004, 60, 150 } };

	/** Monster groups by id (the flag of their NPC): the map they stand on, then their monsters (MONSTERS rows). */
	static final int[][] GROUPS = { {}, { FIELD_MAP, 0, 1 }, { MARKET_MAP, 2, 2 }, { Market.DEN_MAP, 0, 0 } };
	/** The boss of the guild's secret place, group GameCfg.SECRET_PLACE_MONSTER_GROUP (its NPC 20013 on map 7000). */
	static final int[] BOSS = { GameCfg.SECRET_PLACE_MAP, 2 };

	/** Sign-in rewards by day: item, count, precious. */
	static final int[][] SIGN_IN = { { 2001, 2, 0 }, { 2002, 2, 0 }, { 1002, 1, 1 }, { 2001, 3, 0 }, { 2001, 3, 0 },
			{ 2001, 3, 0 }, { 2001, 3, 0 } };

	static final class Slot {
		short pos;
		int itemId;
		int count;
		short durability;
		boolean bound;
		int improve;
		final int[] gems = new int[4];

		Slot(int pos, int itemId, int count) {
			this.pos = (short) pos;
			this.itemId = itemId;
			this.count = count;
			this.durability = ITEMS.get(itemId).maxDurability;
		}

		/** PlayerItem: slotPos, itemId, itemCount, durability, isBind, expireTime, improveCount, 4 gem ids. */
		Wire encode() {
			return new Wire().s(pos).i(itemId).b(count).s(durability).z(bound).l(0).b(improve).fixed(gems);
		}
	}

	static final class Pet {
		int id, modelId, level = 1, exp, hp, mp, hpMax, mpMax, attack, skill1, skill2, talent = 3, battleSkill, draws;
		String name;
		/** The auto skills of its four slots (PetData.extraValues); its hotkeys as the client set them, else its skill first. */
		final int[] autoSkills = new int[4];
		int[] hotkeys;

		Pet(int id, int modelId, String name, int hpMax, int mpMax, int attack) {
			this.id = id;
			this.modelId = modelId;
			this.name = name;
			this.hp = this.hpMax = hpMax;
			this.mp = this.mpMax = mpMax;
			this.attack = attack;
		}

		/** Levels the pet up to the level: hp, mp and attack grow, and hp and mp are full. */
		void grow(int toLevel) {
			for (; level < toLevel; level++) {
				hpMax += 10;
				mpMax += 5;
				attack += 2;
			}
			hp = hpMax;
			mp = mpMax;
		}

		/** Back to level 1 with the figures it was born with. */
		void shrink() {
			for (; level > 1; level--) {
				hpMax -= 10;
				mpMax -= 5;
				attack -= 2;
			}
			exp = 0;
			hp = hpMax;
			mp = mpMax;
		}

		boolean knows(int skillId) {
			return skillId != 0 && (skillId == skill1 || skillId == skill2);
		}

		/** The pet's figure (spirit): 10000 + its model id, as the start data draws pets. */
		int sprite() {
			return 10000 + modelId;
		}

		/**
		 * PetData.fromBytes, field by field. The client adds to the base maxima 10 hp a constitution, 4 a strength and
		 * 20 a level, 8 mp a willpower, 3 an intelligence and 10 a level (PetData.getHpMax, getMpMax; each of the five
		 * is 5): the bases sent are what gives this pet's maxima.
		 */
		Wire encode(int ownerId) {
			Wire w = new Wire().i(id).u(name).b(level).i(exp).i(level * 50).i(talent).i(10).b(1);
			w.i(hp).i(mp).i(hpMax - 5 * 10 - 5 * 4 - level * 20).i(mpMax - 5 * 8 - 5 * 3 - level * 10);
			w.s(5).s(5).s(5).s(5).s(5);
			w.i(attack).i(0).i(0).i(5).i(10).i(5).i(5).i(2).i(2).i(2).i(2).i(2).i(sprite()).i(ownerId);
			w.obj(new Wire().fixed(hotkeys != null ? hotkeys : new int[] { skill1, 0, 0, 0 }));
			w.fixed(autoSkills);
			w.i(0).i(0).b(1).i(skill1).i(skill2).i(0);
			List<Wire> skills = new ArrayList<Wire>();
			for (int k : new int[] { skill1, skill2 })
				if (k > 0)
					skills.add(skill(2, k, 1));
			w.list(skills);
			w.i(0).b(0).i(10).i(1).b(1).b(1).i(modelId).i(battleSkill).z(false).b(0);
			return w;
		}
	}

	/** ModelSkill: owner, skillId, level, learned, source. */
	static Wire skill(int owner, int skillId, int level) {
		return new Wire().b(owner).i(skillId).b(level).b(1).b(0);
	}

	static final class Mission {
		int id, progress;
		byte status; // 1 accepted, 2 done (target reached)
		long start = System.currentTimeMillis();

		Wire encode() {
			return new Wire().i(id).i(progress).i(0).i(0).i(0).l(start).b(status);
		}
	}

	static final class Mail {
		int id, senderId, receiverId, money1, money3, money1Asked, money3Asked, itemId, itemCount;
		String senderName, receiverName, title, text;
		byte status; // 0 new, 1 read
		long time = System.currentTimeMillis();

		/** Mail.fromBytes; the attachment is MailAttachment's layout, null when it carries nothing. */
		Wire encode() {
			Wire w = new Wire().i(id).i(senderId).u(senderName).i(receiverId).u(receiverName).u(title).u(text)
					.i(money1Asked).i(money3Asked).b(status).l(time);
			if (itemId == 0 && money1 == 0 && money3 == 0)
				return w.obj((Wire) null);
			Wire a = new Wire().i(itemId).b(itemCount).i(0).i(0).i(0).i(0).b(0).s(0).l(0).i(money1).i(0).i(money3);
			return w.obj(a);
		}
	}

	static final class Good {
		/** The minutes a good's time left counts down from at its consigning; nothing takes a good down when they run out. */
		static final int DAY = 1440;
		int id, type = 1, seller, itemId, count, price1, price3;
		String sellerName;
		boolean sold;
		long time = System.currentTimeMillis();
		/** The pet of a pet good (type 2); a silver good (type 3) is count silver. */
		Pet pet;

		/** TradeGood.fromBytes: goodType 1 an item, 2 a pet (sprite, name, level), 3 silver. */
		Wire encode() {
			Wire w = new Wire().i(id).b(type).i(seller).u(sellerName).i(type == 2 ? pet.id : itemId).i(count).i(price1).i(price3)
					.b(sold ? 2 : 1).i((int) Math.max(0, DAY - (System.currentTimeMillis() - time) / 60000));
			if (type == 2)
				return w.i(pet.sprite()).i(0).u(pet.name).b(pet.level).b(0).i(0);
			if (type == 3)
				return w.u("");
			return w.i(0).i(0).i(0).i(0).b(0).s(ITEMS.get(itemId).maxDurability);
		}

		/** What a search by name matches. */
		String name() {
			return type == 2 ? pet.name : type == 3 ? "银币" : ITEMS.get(itemId).name;
		}
	}

	static final class Guild {
		int id, level = 1, money3, creator;
		String name, notice = "";
		int icon;
		final List<Integer> members = new ArrayList<Integer>(), applicants = new ArrayList<Integer>();
		/** Players the guild has invited (Guilds op 3), its knights, and the damage each member did in its secret place. */
		final List<Integer> invited = new ArrayList<Integer>(), knights = new ArrayList<Integer>();
		final Map<Integer, Integer> damage = new LinkedHashMap<Integer, Integer>();

		/** Guild.fromBytes (buildings: one, the core building at level 1). */
		Wire encode() {
			Char master = Game.world.chars.get(creator);
			List<Wire> buildings = new ArrayList<Wire>();
			buildings.add(new Wire().b(1).b(level).l(0));
			return new Wire().i(id).u(name).b(0).i(0).i(0).i(money3).i(members.size() * 10).i(creator).b(level).i(icon)
					.s(members.size()).u(master == null ? "" : master.name).u(notice).list(buildings);
		}

		/** GuildInfo.fromBytes. */
		Wire info() {
			return new Wire().i(id).u(name).b(0).b(level).i(members.size() * 10).i(icon).s(members.size());
		}

		/** Guild.fromBytesBasic: id, name, camp. */
		Wire basic() {
			return new Wire().i(id).u(name).b(0);
		}
	}

	static final class Char {
		int id, level = 1, exp, money1 = 10, money2 = 250, money3 = 500, hp = 100, mp = 50, hpMax = 100, mpMax = 50;
		int attack = 12, defence = 2;
		String account, name;
		byte job = 1, race = 1, sex;
		int mapId = START_MAP, gx = 10, gy = 10, bagCount = GameCfg.DEFAULT_BAG_COUNT, energy = GameCfg.MAX_ENERGY, vip, mountId, riding, guildId;
		/** ladderCount: the ladder challenges used today, as Player.ladderChallengeCount counts them. */
		int signInDay, ladderCount, teamId;
		/** The personal contribution to the guild: GameCfg.getDevoteByDonate of the copper donated. */
		int devote;
		boolean signedToday, online, inDungeon;
		/** The mercenaries hired (their monster ids), each with the time its hire ends. */
		final Map<Integer, Long> helpers = new LinkedHashMap<Integer, Long>();
		final TreeMap<Integer, Slot> bag = new TreeMap<Integer, Slot>();
		/** The skills learnt, each with its level. */
		final Map<Integer, Integer> skills = new LinkedHashMap<Integer, Integer>();
		final int[] battleSkills = new int[4], autoSkills = new int[4];
		final List<Pet> pets = new ArrayList<Pet>();
		int petSlotsBought, composeCount;
		/** The pets of the five battle slots (0 fights); a stand-in player's challenge came (Fight.challenge). */
		final int[] fightPets = new int[5];
		boolean challenged, handbookRewarded;
		/** The pet models the character's pets have been (the handbook, with the models of its pets now). */
		final List<Integer> handbook = new ArrayList<Integer>();
		final List<Mission> missions = new ArrayList<Mission>();
		final List<Integer> doneMissions = new ArrayList<Integer>();
		final List<Integer> formulas = new ArrayList<Integer>();
		final List<Integer> friends = new ArrayList<Integer>();
		/** The world buffs bought: id -> when its time runs out (ms). */
		final Map<Integer, Long> buffs = new LinkedHashMap<Integer, Long>();

		int petSlots() {
			return GameCfg.DEFAULT_PET_SLOT_COUNT + petSlotsBought;
		}

		int lastSlot() {
			return BAG_FIRST + bagCount * BAG_SIZE - 1;
		}

		/** The first empty backpack slot, or -1 when the bag is full. */
		int freeSlot() {
			for (int i = BAG_FIRST; i <= lastSlot(); i++)
				if (!bag.containsKey(i))
					return i;
			return -1;
		}

		int count(int itemId) {
			int n = 0;
			for (Slot s : bag.values())
				if (s.itemId == itemId && s.pos >= BAG_FIRST)
					n += s.count;
			return n;
		}

		Pet pet(int petId) {
			for (Pet p : pets)
				if (p.id == petId)
					return p;
			return null;
		}

		Mission mission(int missionId) {
			for (Mission m : missions)
				if (m.id == missionId)
					return m;
			return null;
		}

		/**
		 * Appearance: hair, face, head, helmet, armor, wrist, leg, feet, shoulder, back, mainHand, offHand, mount, sex;
		 * the parts are fra file ids (the start data's figure parts, an equipped item's icon).
		 */
		Wire appearance() {
			boolean f = sex == 1;
			return new Wire().i(f ? 15001 : 10001).i(20001).i(f ? 35001 : 30001).i(icon(0)).i(icon(2))
					.i(0).i(80001).i(f ? 95001 : 90001).i(0).i(0).i(icon(4)).i(icon(3)).i(riding).i(sex);
		}

		/** The figure part an equipment slot shows: the item's icon, or the bare figure's chest. */
		int icon(int slot) {
			Slot s = bag.get(slot);
			if (s == null)
				return slot == 2 ? (sex == 1 ? 65001 : 60001) : 0;
			Item it = ITEMS.get(s.itemId);
			return sex == 1 ? it.femaleIcon : it.maleIcon;
		}

		/** ItemBag.fromBytes: bag count, then the items. */
		Wire itemBag() {
			List<Wire> items = new ArrayList<Wire>();
			for (Slot s : bag.values())
				items.add(s.encode());
			return new Wire().b(bagCount).list(items);
		}

		/**
		 * Player.fromBytes, field by field. The client adds 20 hp and 10 mp a level to the base maxima (Player.getHpMax,
		 * getMpMax): the bases sent are what gives this character's maxima.
		 */
		Wire player() {
			Wire w = new Wire().i(id).u(name).u(account).u("").u("");
			w.b(race).b(job).b(sex).l(Market.mapKey(this)).b(gx).b(gy).i(START_MAP).b(level).i(exp).i(expMax()).i(0).i(0);
			w.i(money1).i(money2).i(money3).s(0).s(0).s(0).s(0).s(0);
			w.i(hpMax - level * 20).i(mpMax - level * 10).i(hp).i(mp).b(60).i(0).i(teamId).i(nextMission()).obj(appearance()).obj(itemBag());
			List<Wire> sk = new ArrayList<Wire>();
			for (Map.Entry<Integer, Integer> s : skills.entrySet())
				sk.add(skill(1, s.getKey(), s.getValue()));
			w.list(sk).obj(new Wire().fixed(battleSkills)).l(0);
			List<Wire> ms = new ArrayList<Wire>();
			for (Mission m : missions)
				ms.add(m.encode());
			w.list(ms).obj(missionBits());
			List<Wire> wb = new ArrayList<Wire>();
			for (Map.Entry<Integer, Long> b : buffs.entrySet())
				if (b.getValue() > System.currentTimeMillis())
					wb.add(worldBuff(b.getKey(), b.getValue()));
			List<Wire> hired = new ArrayList<Wire>();
			for (Map.Entry<Integer, Long> h : helpers.entrySet())
				if (h.getValue() > System.currentTimeMillis())
					hired.add(More.mercenary(h.getKey(), h.getValue()));
			w.list(wb).fixed(autoSkills).list(hired);
			List<Wire> dungeons = new ArrayList<Wire>();
			dungeons.add(Market.dungeonRecord(this));
			w.list(dungeons);
			List<Wire> ps = new ArrayList<Wire>();
			for (Pet p : pets)
				ps.add(p.encode(id));
			w.list(ps).i(petSlots()).i(0).i(bagCount).ints(formulas).i(0).i(energy).i(3).i(ladderCount).i(composeCount);
			// attribute 76: the ladder rank (LadderScreen, ButtonClickListener)
			w.b(Market.signInDay(this)).b(signedToday ? 0 : 1).s(More.ranking().indexOf(this) + 1).b(0).l(0).i(4).i(riding);
			List<Wire> mounts = new ArrayList<Wire>();
			if (mountId > 0)
				mounts.add(new Wire().i(1).i(mountId).l(0));
			w.list(mounts).b(vip).l(0).i(0).fixed(fightPets).b(0);
			Guild g = Game.world.guilds.get(guildId);
			w.obj(g == null ? null : g.basic()).i(devote);
			return w;
		}

		/** The main line's next mission: the first main mission (difficulty 0) of the data not done yet, or none. */
		int nextMission() {
			for (int[] m : MISSIONS)
				if (m[1] == 0 && !doneMissions.contains(m[0]))
					return m[0];
			return 0;
		}

		/** One bit per mission id, set for the missions already done, the highest bit of a byte first (Player.isMissionComplete). */
		Wire missionBits() {
			byte[] bits = new byte[8];
			for (int m : doneMissions)
				if (m >= 0 && m < bits.length * 8)
					bits[m >> 3] |= 1 << (7 - (m & 7));
			Wire w = new Wire();
			for (byte b : bits)
				w.b(b);
			return w;
		}

		/** MapPlayer.fromBytes, as others on the map see this character. */
		Wire mapPlayer() {
			return new Wire().i(id).u(name).b(race).b(job).b(level).b(sex).l(mapId).b(gx).b(gy).obj(appearance())
					.b(60).i(0).list(new ArrayList<Wire>()).obj((Wire) null).i(riding).obj((Wire) null);
		}

		/** PlayerInfo.fromBytes. */
		Wire playerInfo() {
			Wire w = new Wire().i(id).u(name).b(0).b(job).b(level).i(hp).i(hpMax).i(mp).i(mpMax).i(exp).i(expMax());
			w.i(5).i(5).i(5).i(5).i(5).i(attack - 2).i(attack + 2).i(10).i(attack).i(0).i(0).i(5).i(5).i(0).i(90).i(90)
					.i(0).i(defence).i(defence).i(defence).i(defence).i(0).i(0).i(5);
			w.l(mapId).i(teamId).obj(mapInfo(0, mapId)).obj(appearance()).obj(itemBag());
			Pet p = pet(fightPets[0]);
			return w.obj(p == null ? null : p.encode(id));
		}

		int expMax() {
			return level * 100;
		}

		/** One level more: hp, mp (by the 20 and 10 the client adds a level), attack and defence grow, and hp and mp are full. */
		void levelUp() {
			level++;
			hpMax += 20;
			mpMax += 10;
			hp = hpMax;
			mp = mpMax;
			attack += 3;
			defence += 1;
		}

		/** GuildMember: guildId, title (1 master, 2 knight, 10 member), playerId, name, level, job, sex, online. */
		Wire member(Guild g) {
			return new Wire().i(g.id).b(g.creator == id ? 1 : g.knights.contains(id) ? 2 : 10).i(id).u(name).b(level).b(job).b(sex).z(online);
		}

		/** PlayerRelation: type, playerId, name, sex, job, level, isOnline. */
		Wire relation(int type) {
			return new Wire().b(type).i(id).u(name).b(sex).b(job).b(level).z(online);
		}
	}

	/** tbl_world_buff of the start data (buff WORLD_BUFF): id, power, powerValue, icon, name, desc, ownTime (minutes). */
	static final Object[] WORLD_BUFF_ROW = { WORLD_BUFF, 1, 100, 1, "double exp", "Twice the exp.", 60 };

	/** WorldBuff.fromBytes: the data's row, no amount (a time buff), when it runs out and the time left in seconds. */
	static Wire worldBuff(int id, long until) {
		Object[] r = WORLD_BUFF_ROW;
		return new Wire().i(id).s((Integer) r[1]).i((Integer) r[2]).i((Integer) r[3]).u((String) r[4]).u((String) r[5])
				.i((Integer) r[6]).i(0).i(0).l(until).i((int) (Math.max(0, until - System.currentTimeMillis()) / 1000));
	}

	/**
	 * MapInfo.fromBytes: dungeonId, dungeonLevel, pkType, hidden NPCs, secret place time.
	 */
	static Wire mapInfo(int dungeonId, long mapId) {
		return new Wire().i(dungeonId).b(dungeonId > 0 ? 1 : 0).b(pkType(mapId, dungeonId)).s(0).l(0);
	}

	/**
	 * The client's TradeRules: 0 no fights between players (dungeons), 2 duels (切磋) only (the tutorial maps), 1
	 * challenges (PK) too (the market town).
	 */
	static int pkType(long mapId, int dungeonId) {
		return dungeonId > 0 ? 0 : mapId == MARKET_MAP ? 1 : 2;
	}

	// ---------------------------------------------------------------------------------- state

	final Map<String, List<Char>> accounts = new LinkedHashMap<String, List<Char>>();
	final Map<Integer, Char> chars = new LinkedHashMap<Integer, Char>();
	final List<Mail> mails = new ArrayList<Mail>();
	final List<Good> goods = new ArrayList<Good>();
	final Map<Integer, Guild> guilds = new LinkedHashMap<Integer, Guild>();
	final Map<Integer, Teams.Team> teams = new LinkedHashMap<Integer, Teams.Team>();
	/** PK requests waiting for their accept: id -> the one asking, the one asked. */
	final Map<Integer, int[]> pkRequests = new LinkedHashMap<Integer, int[]>();
	int nextCharId = 30001, nextMailId = 1, nextGoodId = 1, nextGuildId = 1, nextPetId = 501, nextBattleId = 1, nextRequestId = 1;

	World() {
		// Two other players that friends, rankings, mail, the trade house and the guild show.
		Char arin = other(2001, "Arin", 5);
		// Bryn stands in the start town, near where new characters come in
		Char bryn = other(2002, "Bryn", 4);
		bryn.online = true;
		bryn.gy = 12;
		Good g = new Good();
		g.id = nextGoodId++;
		g.seller = arin.id;
		g.sellerName = arin.name;
		g.itemId = 1002;
		g.count = 1;
		g.price3 = 25;
		goods.add(g);
		// Arin's guild has raised its council hall once
		guild("Wolfguard", arin).level = 2;
		// Cai has played on too: he stands in the market town, past the tutorial maps
		Char cai = other(2003, "Cai", 16);
		cai.online = true;
		cai.mapId = MARKET_MAP;
		cai.gx = 9;
		cai.gy = 8;
		// his rock turtle fights beside him (an id of its own: new characters' pets count from 501)
		Pet shelly = new Pet(401, 3, "Shelly", 120, 20, 10);
		shelly.grow(14);
		cai.pets.add(shelly);
		cai.fightPets[0] = shelly.id;
	}

	/** A new guild with its creator as master and only member. */
	Guild guild(String name, Char creator) {
		Guild guild = new Guild();
		guild.id = nextGuildId++;
		guild.name = name;
		guild.creator = creator.id;
		guild.members.add(creator.id);
		creator.guildId = guild.id;
		guilds.put(guild.id, guild);
		return guild;
	}

	private Char other(int id, String name, int level) {
		Char c = new Char();
		c.id = id;
		c.name = name;
		c.account = "";
		c.level = level;
		chars.put(id, c);
		return c;
	}

	List<Char> account(String account) {
		List<Char> list = accounts.get(account);
		if (list == null) {
			list = new ArrayList<Char>();
			accounts.put(account, list);
		}
		return list;
	}

	/** A new character with the start bag, skills, pet and mount. */
	Char create(String account, String name, byte race, byte sex) {
		Char c = new Char();
		c.id = nextCharId++;
		c.account = account;
		c.name = name;
		c.race = race;
		c.sex = sex;
		c.bag.put(0, new Slot(0, 1003, 1));
		c.bag.put(30, new Slot(30, 1001, 1));
		c.bag.put(31, new Slot(31, 2001, 5));
		c.bag.put(32, new Slot(32, 2002, 3));
		c.skills.put(101, 1);
		c.battleSkills[0] = 101;
		Pet p = new Pet(nextPetId++, PET_MODEL, "Wolfie", 80, 30, 8);
		p.skill1 = PET_SKILL;
		p.skill2 = HOWL;
		c.pets.add(p);
		c.fightPets[0] = p.id;
		c.mountId = MOUNT;
		c.formulas.add(FORMULA);
		c.formulas.add(GEM_FORMULA);
		account(account).add(c);
		chars.put(c.id, c);
		return c;
	}

	/**
	 * A character that has played on past the tutorial (GameServer.addPlayedOn): a new character levelled to the
	 * level, with its first missions done, the start gear worn, more goods in the bag, its pet grown to two levels
	 * below it and a second pet of level 10, money for a player of its level, in the market town.
	 */
	Char playedOn(String account, String name, int level) {
		Char c = create(account, name, (byte) 1, (byte) 0);
		while (c.level < level)
			c.levelUp();
		c.doneMissions.add(1);
		c.doneMissions.add(2);
		c.money1 = level * 50;
		c.money2 = level * 100;
		c.money3 = level * 1000;
		c.bag.remove(30);
		for (int item : new int[] { 1001, 1002 })
			c.bag.put(equipSlot(item), new Slot(equipSlot(item), item, 1));
		c.bag.put(31, new Slot(31, 2001, 20));
		c.bag.put(33, new Slot(33, 2004, 2));
		c.pets.get(0).grow(Math.max(1, level - 2));
		Pet second = new Pet(nextPetId++, 2, "Goo", 60, 40, 5);
		second.grow(10);
		c.pets.add(second);
		c.mapId = MARKET_MAP;
		c.gx = 3;
		c.gy = 8;
		return c;
	}

	Guild guild(String name) {
		for (Guild g : guilds.values())
			if (g.name.equals(name))
				return g;
		return null;
	}

	Char byName(String name) {
		for (Char c : chars.values())
			if (c.name.equals(name))
				return c;
		return null;
	}

	/** The mission's row of MISSIONS, or null. */
	static int[] mission(int id) {
		for (int[] m : MISSIONS)
			if (m[0] == id)
				return m;
		return null;
	}

	/** The equipment slot of an item type, as the client's ItemBag places it. */
	static int equipSlot(int itemId) {
		Item it = ITEMS.get(itemId);
		return it == null || !it.enableEquip() ? -1 : ItemBag.getEquipSlot(it.type);
	}
}
