// Stand-in for the rest of the game server's socket requests: team (Teams), PK, path, world buff, rename,
// skills and battle settings, mount, pets, mercenaries, item improve / gem / formula, guilds (Guilds),
// ladder and rankings (the economy and activities are Market's). Each answers the reply type its handler expects.
package stubs.game;

import stubs.game.Game.Session;
import stubs.game.World.Char;
import stubs.game.World.Guild;
import stubs.game.World.Good;
import stubs.game.World.Pet;
import stubs.game.World.Slot;

import empire.common.GameCfg;
import empire.common.data.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class More {

	/** The mercenary shop's one soldier (the slime of World.MONSTERS): its name and the introduction it is hired with. */
	static final String SOLDIER = "hired slime", SOLDIER_INFO = "a slime that fights for you";

	static void request(int id, String[] f, Session s, Char c, List<Wire> out) {
		int op = Game.num(f, 1);
		switch (id) {
		case 7: // MsgSixShorts: model (0 = the player, else a pet id) and its battle skills -> ResponseSkillModel (12)
			battleSkills(f, c, out);
			break;
		case 14: // MsgOpValue op 2 learn skill value, op 1 forget it -> ResponseSkill (11) + ControlSkill (107)
			skill(op, Game.num(f, 2), c, out);
			break;
		case 16: // MsgArrayValue: op, n, skill ids, (op 2: pet id) -> ResponseSetAutoSkill (28) + ResponseSkillModel (12)
			hotkeys(f, c, out);
			break;
		case 22:
			Teams.request(op, Game.num(f, 2), c, out);
			break;
		case 23: // MsgPk op 1 duel a player -> ResponsePK (20), ControlReqPK (113) to the one asked (the stand-in's own accept: the duel); op 2 accept
			pk(op, Game.num(f, 2), s, c, out);
			break;
		case 26: // MsgPairRequest source map, target map -> ResponseFindPath (23)
			path(Game.num(f, 1), Game.num(f, 2), out);
			break;
		case 27:
			worldBuff(op, Game.num(f, 2), Game.num(f, 3), c, out);
			break;
		case 28:
			rename(rest(f), c, out);
			break;
		case 33: // activities, dungeon, trade house, notice, rewards, pay shop, gift codes, sign-in
		case 34:
		case 44:
		case 47:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			Market.request(id, op, f, c, out);
			break;
		case 35: // MsgBrowseSoldierShop -> ResponseBrowseSoldierShop (33)
			if (Game.num(f, 1) != World.SHOP) {
				out.add(Wire.reply(33, -1, "商店不存在"));
				break;
			}
			List<Wire> soldiers = new ArrayList<Wire>();
			soldiers.add(new Wire().i(10002).u(SOLDIER).b(1).i(10002).i(30).i(10).i(0).i(0).i(100).u(SOLDIER_INFO)
					.s(60).l(0));
			out.add(Wire.ok(33).i(World.SHOP).u("佣兵").list(soldiers));
			break;
		case 36: // MsgBuyShopSoldier shop, soldier -> ResponseBuySoldier (34) + ControlHelper (118)
			hire(Game.num(f, 1), Game.num(f, 2), c, out);
			break;
		case 37: // MsgRemoveSoldier -> ResponseRemoveSoldier (35) + ControlHelper op 3
			if (c.helpers.remove(Game.num(f, 1)) == null) {
				out.add(Wire.reply(35, -1, "佣兵不存在"));
				break;
			}
			out.add(Wire.ok(35));
			out.add(Wire.type(118).b(3).i(c.id).i(Game.num(f, 1)));
			break;
		case 31: // MsgFormation: op 2 a pet's auto skills; op 1 the player's (the skill slots of SkillLevelDialog)
			if (op == 2)
				Pets.autoSkills(f, c, out);
			else if (op == 1)
				autoSkills(Pets.ids(f, 2), c, out);
			else
				out.add(Wire.reply(28, -3, "操作不存在").b(op).i(0));
			break;
		case 38: // MsgPet
		case 45: // MsgIdQuery45: a pet's info
		case 57: // MsgStartStop: the pet handbook
			Pets.request(id, f, c, out);
			break;
		case 39: // MsgSingleInt formula id -> ResponseMakeItem (39)
			make(Game.num(f, 1), c, out);
			break;
		case 40: // MsgFlagged slot, item id, flag (true / false) -> ResponseImproveItem (37)
			improve(Game.num(f, 1), Game.num(f, 2), f.length > 3 && f[3].trim().equals("true"), c, out);
			break;
		case 41: // MsgComplexAction equipment slot, equipment id, gem slot, gem id, gem hole (ItemStage) -> ResponseGem (38)
			gem(Game.num(f, 1), Game.num(f, 2), Game.num(f, 3), Game.num(f, 4), Game.num(f, 5), c, out);
			break;
		case 42: // MsgSingleValue formula id -> ResponseRemoveItemFormula (40) + ControlItemFormula (126)
			if (!c.formulas.remove(Integer.valueOf(Game.num(f, 1)))) {
				out.add(Wire.reply(40, -1, "配方不存在"));
				break;
			}
			out.add(Wire.ok(40));
			out.add(Wire.type(126).b(2).b(0).i(Game.num(f, 1)));
			break;
		case 46: // MsgIntOp op 1 ride mount, op 2 get off, op 3 abandon it -> ControlAlterIcon (103) of the mount part
			mount(op, Game.num(f, 2), c, out);
			break;
		case 25: // MsgNoPayloadA (back from a lost fight) -> ResponseReborn (22)
			Travel.reborn(c, out);
			break;
		case 48: // MsgNoPayloadB (the HUD's reset position) -> 104 + ResponseNoPayload (46)
			Travel.reset(s, c, out);
			break;
		case 55:
			ladder(op, Game.num(f, 2), c, out);
			break;
		case 56: // MsgGoodValue: the battle screen closed; the result was paid with BattleResult
			break;
		case 58:
			Guilds.request(op, f, c, out);
			break;
		case 11: // MsgIdCommand (not a mall shop): a player's id -> ResponsePlayerInfo (9)
			Char o = Game.world.chars.get(op);
			out.add(o == null ? Wire.reply(9, -1, "玩家不存在").obj((Wire) null) : Wire.ok(9).obj(o.playerInfo()));
			break;
		default: // no request of the client's: nothing to answer
			break;
		}
	}

	/** A raw text field that ends the request: everything after the id, ':' included. */
	static String rest(String[] f) {
		StringBuilder b = new StringBuilder();
		// the message ends its last field with ':' too
		for (int i = 1; i < (f[f.length - 1].isEmpty() ? f.length - 1 : f.length); i++)
			b.append(i > 1 ? ":" : "").append(f[i]);
		return b.toString();
	}

	private static void battleSkills(String[] f, Char c, List<Wire> out) {
		int model = Game.num(f, 1);
		Pet p = model == 0 || model == c.id ? null : c.pet(model);
		int[] skills = { Game.num(f, 2), Game.num(f, 3), Game.num(f, 4), Game.num(f, 5) };
		if (model != 0 && model != c.id && p == null) {
			out.add(Wire.type(12).b(1).s(-1).u("宠物不存在"));
			return;
		}
		if (!knows(c, p, skills)) {
			out.add(Wire.type(12).b(p == null ? 1 : 2).s(-2).u("没有学会这个技能"));
			return;
		}
		out.add(keepHotkeys(c, p, skills));
	}

	/** Whether each skill is empty or one the player (no pet) or the pet knows. */
	private static boolean knows(Char c, Pet p, int[] skills) {
		for (int k : skills)
			if (k != 0 && (p == null ? !c.skills.containsKey(k) : !p.knows(k)))
				return false;
		return true;
	}

	/** Keeps the four skills as the hotkeys of the player (no pet) or of the pet -> ResponseSkillModel (12). */
	private static Wire keepHotkeys(Char c, Pet p, int[] skills) {
		if (p != null && p.hotkeys == null)
			p.hotkeys = new int[4];
		System.arraycopy(skills, 0, p == null ? c.battleSkills : p.hotkeys, 0, 4);
		return Wire.type(12).b(p == null ? 1 : 2).s(0).u("").i(p == null ? c.id : p.id).obj(new Wire().fixed(skills));
	}

	/** The player's skills by level (tbl_skill of the start data): id, level, reqLevel, reqMoney3. */
	static final int[][] SKILL_LEVELS = { { 101, 1, 1, 0 }, { 101, 2, 5, 100 }, { 102, 1, 1, 0 }, { 102, 2, 5, 100 },
			{ 103, 1, 1, 0 } };

	/** Op 2 learns a skill at level 1 or raises a learnt one a level, for that level's price; op 1 forgets it for the client's fee. */
	private static void skill(int op, int skill, Char c, List<Wire> out) {
		Integer level = c.skills.get(skill);
		int[] next = null;
		for (int[] l : SKILL_LEVELS)
			if (l[0] == skill && l[1] == (level == null ? 1 : level + 1))
				next = l;
		if (level == null && next == null) {
			out.add(Wire.reply(11, -1, "技能不存在").b(op));
			return;
		}
		if (op == 2) {
			if (next == null) {
				out.add(Wire.reply(11, -2, "技能已到最高等级").b(op));
				return;
			}
			if (c.level < next[2]) {
				out.add(Wire.reply(11, -5, "你的等级未达需求").b(op));
				return;
			}
			if (c.money3 < next[3]) {
				out.add(Wire.reply(11, -3, "铜币不足").b(op));
				return;
			}
			c.money3 -= next[3];
			c.skills.put(skill, next[1]);
			out.add(Wire.ok(11).b(op));
			out.add(Wire.type(107).b(1).b(0).i(c.id).obj(World.skill(0, skill, next[1]))); // model type 0: the player
			out.add(Game.alter(c, 9, c.money3));
		} else {
			if (level == null) {
				out.add(Wire.reply(11, -4, "没有学会这个技能").b(op));
				return;
			}
			if (c.money3 < GameCfg.DROP_SKILL_MONEY3) {
				out.add(Wire.reply(11, -3, "铜币不足").b(op));
				return;
			}
			c.money3 -= GameCfg.DROP_SKILL_MONEY3;
			c.skills.remove(skill);
			out.add(Wire.ok(11).b(op));
			out.add(Wire.type(107).b(2).b(0).i(c.id).i(skill));
			out.add(Game.alter(c, 9, c.money3));
		}
	}

	/** The player's four auto-skill slots: each empty or a learnt auto skill (type 3) -> ResponseSetAutoSkill (28) + ControlSetAutoSkill (135) op 1. */
	private static void autoSkills(int[] skills, Char c, List<Wire> out) {
		List<Integer> list = new ArrayList<Integer>();
		for (int k : skills)
			list.add(k);
		for (int k : skills)
			if (skills.length != c.autoSkills.length || k != 0 && (!c.skills.containsKey(k) || Fight.skill(k)[1] != 3)) {
				out.add(Wire.reply(28, -2, "不是自动技能").b(1).i(0));
				return;
			}
		System.arraycopy(skills, 0, c.autoSkills, 0, skills.length);
		out.add(Wire.ok(28).b(1).i(0));
		out.add(Wire.type(135).b(1).ints(list).i(0));
	}

	/** MsgArrayValue: the hotkeys (battle skills) of the player (op 1) or of a pet (op 2), each empty or a skill it knows. */
	private static void hotkeys(String[] f, Char c, List<Wire> out) {
		int op = Game.num(f, 1);
		int[] skills = Pets.ids(f, 2);
		int petId = op == 2 ? Game.num(f, 3 + skills.length) : 0;
		Pet p = c.pet(petId);
		if (op != 1 && op != 2) {
			out.add(Wire.reply(28, -3, "操作不存在").b(op).i(petId));
			return;
		}
		if (op == 2 && p == null) {
			out.add(Wire.reply(28, -1, "宠物不存在").b(op).i(petId));
			return;
		}
		if (skills.length != 4 || !knows(c, p, skills)) {
			out.add(Wire.reply(28, -2, "没有学会这个技能").b(op).i(petId));
			return;
		}
		out.add(Wire.ok(28).b(op).i(petId));
		out.add(keepHotkeys(c, p, skills));
	}

	private static void pk(int op, int target, Session s, Char c, List<Wire> out) {
		if (op == 2) { // the accept of a request: its id
			Fight.accept(target, s, c, out);
			return;
		}
		Char o = Game.world.chars.get(target);
		if (op == 1 && (o == null || !o.online || o == c)) {
			out.add(Wire.reply(20, -1, "对方不在线"));
			return;
		}
		out.add(Wire.ok(20));
		if (op == 1 && o.account.isEmpty()) // one of the stand-in's own players (no client to ask) accepts at once
			Fight.duel(s, c, o, out);
		else if (op == 1)
			Game.push(o, Fight.request(c, o));
	}

	/** The maps from one map to another through the portals, fewest first (breadth first). */
	private static void path(int from, int to, List<Wire> out) {
		Map<Integer, Integer> cameFrom = new HashMap<Integer, Integer>();
		List<Integer> queue = new ArrayList<Integer>();
		if (World.MAPS.contains(from)) {
			cameFrom.put(from, from);
			queue.add(from);
		}
		for (int i = 0; i < queue.size() && !cameFrom.containsKey(to); i++)
			for (int[] p : World.PORTALS)
				if (p[0] == queue.get(i) && !cameFrom.containsKey(p[3])) {
					cameFrom.put(p[3], p[0]);
					queue.add(p[3]);
				}
		List<Integer> maps = new ArrayList<Integer>();
		for (Integer m = cameFrom.containsKey(to) ? to : null; m != null; m = m == from ? null : cameFrom.get(m))
			maps.add(0, m);
		if (maps.isEmpty())
			out.add(Wire.reply(23, -1, "无法到达"));
		else
			out.add(Wire.ok(23).ints(maps));
	}

	private static void worldBuff(int op, int shop, int buff, Char c, List<Wire> out) {
		if (shop != World.SHOP) {
			out.add(Wire.reply(24, -1, "商店不存在").b(op));
			return;
		}
		if (op == 1) {
			List<Wire> buffs = new ArrayList<Wire>();
			buffs.add(new Wire().i(World.WORLD_BUFF).i(0).i(0).i(100));
			out.add(Wire.ok(24).b(op).i(shop).u("增益").list(buffs));
			return;
		}
		if (buff != World.WORLD_BUFF) {
			out.add(Wire.reply(24, -2, "增益不存在").b(op));
			return;
		}
		if (c.money3 < 100) {
			out.add(Wire.reply(24, -3, "铜币不足").b(op));
			return;
		}
		c.money3 -= 100;
		// the client keeps one buff of an id (ControlWorldBuff op 1 replaces it): a buff bought again adds the row's ownTime
		Long owned = c.buffs.get(buff);
		long until = Math.max(System.currentTimeMillis(), owned == null ? 0L : owned) + (Integer) World.WORLD_BUFF_ROW[6] * 60000L;
		c.buffs.put(buff, until);
		out.add(Wire.reply(24, 0, "购买成功").b(op));
		out.add(Wire.type(114).b(1).obj(World.worldBuff(buff, until)));
		out.add(Game.alter(c, 9, c.money3));
	}

	private static void rename(String name, Char c, List<Wire> out) {
		name = name.trim();
		if (name.isEmpty() || name.length() > 12) {
			out.add(Wire.reply(25, -1, "名字长度不正确"));
			return;
		}
		if (Game.world.byName(name) != null) {
			out.add(Wire.reply(25, -2, "名字已存在"));
			return;
		}
		c.name = name;
		out.add(Wire.ok(25));
		out.add(Wire.type(122).i(c.id).u(name));
	}

	private static void hire(int shop, int monster, Char c, List<Wire> out) {
		if (shop != World.SHOP || monster != 10002) {
			out.add(Wire.reply(34, -1, "佣兵不存在"));
			return;
		}
		if (c.money3 < 100) {
			out.add(Wire.reply(34, -2, "铜币不足"));
			return;
		}
		if (c.helpers.containsKey(monster)) {
			out.add(Wire.reply(34, -3, "已经雇佣了这个佣兵"));
			return;
		}
		c.money3 -= 100;
		c.helpers.put(monster, System.currentTimeMillis() + 3600000L);
		out.add(Wire.ok(34));
		out.add(Wire.type(118).b(1).i(c.id).obj(mercenary(monster, c.helpers.get(monster))));
		out.add(Game.alter(c, 9, c.money3));
	}

	/** Helper: id, modelId, name, sortOrder (2, a mercenary), spirit, level, hpMax, mpMax, info, expireTime. */
	static Wire mercenary(int monster, long expiry) {
		return new Wire().i(monster).i(monster).u(SOLDIER).b(2).i(10002).b(1).i(30).i(10).u(SOLDIER_INFO).l(expiry);
	}

	private static void make(int formula, Char c, List<Wire> out) {
		if (formula != World.FORMULA && formula != World.GEM_FORMULA || !c.formulas.contains(formula)) {
			out.add(Wire.reply(39, -1, "没有这个配方"));
			return;
		}
		// tbl_item_formula: 1 makes 1002 from 2003 x3, 2 makes the gem 2004 from 魔尘 x2; both 10 money3
		int material = formula == World.FORMULA ? 2003 : World.DUST, need = formula == World.FORMULA ? 3 : 2;
		if (c.count(material) < need) {
			out.add(Wire.reply(39, -2, "材料不足"));
			return;
		}
		if (c.money3 < 10) {
			out.add(Wire.reply(39, -3, "铜币不足"));
			return;
		}
		if (c.freeSlot() < 0) {
			out.add(Wire.reply(39, -4, "背包已满"));
			return;
		}
		c.money3 -= 10;
		// the bag changes first: the reply's refresh (GemCraftPanel) reads the bag
		Bag.removeItem(c, material, need, out);
		Bag.add(c, formula == World.FORMULA ? 1002 : 2004, 1, out);
		out.add(Game.alter(c, 9, c.money3));
		out.add(Wire.reply(39, 0, "制作成功"));
	}

	/** An equipped item, improved for bound gold (money2) at the price ItemImproveDialog asks (improve type 0, VIP rate 0). */
	private static void improve(int pos, int itemId, boolean doImprove, Char c, List<Wire> out) {
		Slot s = c.bag.get(pos);
		if (s == null || s.itemId != itemId || !Game.item(itemId).isCanImprove()) {
			out.add(Wire.reply(37, -1, "该物品不能强化"));
			return;
		}
		if (!doImprove) { // the dialog's cancel
			out.add(Wire.ok(37));
			return;
		}
		int cost = Game.item(itemId).getImproveReqMoney2(s.improve + 1, 0);
		if (s.improve >= Game.item(itemId).maxImproveCount) {
			out.add(Wire.reply(37, -2, "已经强化到最高等级"));
			return;
		}
		if (c.money2 < cost) {
			out.add(Wire.reply(37, -3, "银币不足"));
			return;
		}
		c.money2 -= cost;
		s.improve++;
		s.bound = true;
		// the item first: the reply's refresh (ItemImprovePanel) reads it from the bag
		out.add(Wire.type(102).b(3).obj(s.encode()));
		out.add(Game.alter(c, 8, c.money2));
		out.add(Wire.reply(37, 0, "强化成功 +" + s.improve));
	}

	private static void gem(int pos, int itemId, int gemPos, int gemId, int hole, Char c, List<Wire> out) {
		Slot g = c.bag.get(gemPos), s = c.bag.get(pos);
		if (g == null || g.itemId != gemId || Item.getItemClass(Game.item(gemId).type) != 5) {
			out.add(Wire.reply(38, -1, "宝石不存在"));
			return;
		}
		if (s == null || s.itemId != itemId || hole < 0 || hole >= Game.item(itemId).maxGemCount) {
			out.add(Wire.reply(38, -2, "该物品不能镶嵌"));
			return;
		}
		// a gem already in that hole is replaced (GemInlayDialog asks first)
		s.gems[hole] = gemId;
		Bag.remove(c, g, 1, out);
		out.add(Wire.type(102).b(3).obj(s.encode()));
		out.add(Wire.reply(38, 0, "镶嵌成功"));
	}

	private static void mount(int op, int mountId, Char c, List<Wire> out) {
		if (op == 1 && mountId != c.mountId) {
			out.add(Wire.reply(16, -1, "坐骑不存在"));
			return;
		}
		if (op == 3) { // the mount is gone: ControlMount (129) op 2
			c.mountId = 0;
			out.add(Wire.type(129).b(2).b(0).i(mountId));
		}
		c.riding = op == 1 ? mountId : 0;
		out.add(Wire.ok(16));
		out.add(Wire.type(103).i(c.id).b(13).i(c.riding));
		out.add(Game.alter(c, 79, c.riding)); // the player's own current mount (Player attr 79)
	}

	/** The ladder's order: a character comes in by its level, and a won challenge swaps the two. */
	private static final List<Char> ladder = new ArrayList<Char>();
	/** Each character's last ladder fight, either side of it: its BattleLog and its record. */
	private static final Map<Char, byte[][]> records = new WeakHashMap<Char, byte[][]>();
	/** When each character last challenged: the next waits GameCfg.LADDER_CHALLENGE_INTERVAL. */
	private static final Map<Char, Long> challenged = new WeakHashMap<Char, Long>();

	/** Every character in the ladder's order: the ranking the ladder shows. */
	static List<Char> ranking() {
		List<Char> list = new ArrayList<Char>(Game.world.chars.values());
		Collections.sort(list, new Comparator<Char>() {
			public int compare(Char a, Char b) {
				return b.level != a.level ? b.level - a.level : a.id - b.id;
			}
		});
		ladder.retainAll(list);
		for (Char k : list)
			if (!ladder.contains(k)) {
				int i = 0;
				while (i < ladder.size() && ladder.get(i).level >= k.level)
					i++;
				ladder.add(i, k);
			}
		return new ArrayList<Char>(ladder);
	}

	/** Ladder: playerId, name, level, job, rank, icon. */
	private static List<Wire> ladderList(List<Char> list) {
		List<Wire> out = new ArrayList<Wire>();
		List<Char> rank = ranking();
		for (Char k : list)
			out.add(new Wire().i(k.id).u(k.name).b(k.level).b(k.job).s(rank.indexOf(k) + 1).obj(k.appearance()));
		return out;
	}

	/**
	 * MsgLadderBattle op 1 challenge list (the three above) with the last fight, 2 fight the one of that rank, 3 end
	 * the wait for the next challenge for its price, 4 the last fight's record, 5 top list -> ResponseLadder (53). A
	 * fight's record is the battle's messages (108, a 109 a round, 110) as one batch.
	 */
	private static void ladder(int op, int pick, Char c, List<Wire> out) {
		List<Char> rank = ranking();
		int me = rank.indexOf(c);
		byte[][] last = records.get(c);
		long since = System.currentTimeMillis() - (challenged.containsKey(c) ? challenged.get(c) : 0L);
		switch (op) {
		case 1: {
			List<Char> above = rank.subList(Math.max(0, me - 3), Math.max(0, me));
			out.add(Wire.ok(53).b(op).list(ladderList(above)).obj(last == null ? null : last[0]));
			out.add(Wire.type(138).b(2).b(c.ladderCount));
			out.add(Wire.type(138).b(1).l(since));
			return;
		}
		case 2: {
			if (c.ladderCount >= GameCfg.MAX_LADDER_CHALLENGE_COUNT) {
				out.add(Wire.reply(53, -1, "今天的挑战次数已经用完").b(op));
				return;
			}
			if (since < GameCfg.LADDER_CHALLENGE_INTERVAL) {
				out.add(Wire.reply(53, -3, "挑战等待时间未到").b(op));
				return;
			}
			if (pick < Math.max(1, me - 2) || pick > me) {
				out.add(Wire.reply(53, -2, "没有可以挑战的对手").b(op));
				return;
			}
			Char foe = rank.get(pick - 1);
			c.ladderCount++;
			// each hits the other once a round, the challenger first, until one falls
			int[] hp = { c.hpMax, foe.hpMax };
			int hit = Math.max(1, c.attack - foe.defence), back = Math.max(1, foe.attack - c.defence);
			List<Wire> units = new ArrayList<Wire>(), record = new ArrayList<Wire>();
			units.add(Fight.unit(Fight.PLAYER_POS, c.id, c.name, 0, c.hpMax, c.hpMax, c.mpMax, c.mpMax, false, 0, c.appearance()));
			units.add(Fight.unit(2, foe.id, foe.name, 0, foe.hpMax, foe.hpMax, foe.mpMax, foe.mpMax, false, 0, foe.appearance()));
			record.add(Wire.type(108).obj(new Wire().i(Game.world.nextBattleId++).b(0).list(units).z(false).i(0)));
			for (int round = 1; hp[0] > 0 && hp[1] > 0; round++) {
				Wire anim = Wire.type(109).b(round).s(hp[1] > hit ? 2 : 1);
				anim.b(1).obj(Fight.plan(Fight.PLAYER_POS, 2, 0, Fight.affect(2, -Math.min(hit, hp[1]))));
				hp[1] -= Math.min(hit, hp[1]);
				if (hp[1] > 0) {
					anim.b(1).obj(Fight.plan(2, Fight.PLAYER_POS, 0, Fight.affect(Fight.PLAYER_POS, -Math.min(back, hp[0]))));
					hp[0] -= Math.min(back, hp[0]);
				}
				record.add(anim);
			}
			boolean win = hp[1] == 0;
			int exp = win ? 30 : 10, money3 = win ? 20 : 5;
			Wire reward = new Wire().i(exp).i(money3).i(0).b(0).i(0).fixed(new int[5]).i(0);
			record.add(Wire.type(110).b(win ? 2 : 1).obj(reward));
			if (win)
				Collections.swap(ladder, me, pick - 1);
			// BattleLog: the challenger, the one challenged, 2 when the challenger won (1 when not)
			last = new byte[][] { new Wire().i(c.id).u(c.name).i(foe.id).u(foe.name).b(win ? 2 : 1).bytes(), Wire.batch(record) };
			records.put(c, last);
			records.put(foe, last);
			challenged.put(c, System.currentTimeMillis());
			out.add(Wire.reply(53, 0, win ? "挑战成功" : "挑战失败").b(op).obj(last[1]).obj(reward));
			c.money3 += money3;
			Game.gainExp(c, exp, out);
			out.add(Game.alter(c, 9, c.money3, 76, ranking().indexOf(c) + 1));
			out.add(Wire.type(138).b(2).b(c.ladderCount));
			out.add(Wire.type(138).b(1).l(0));
			return;
		}
		case 3:
			if (since >= GameCfg.LADDER_CHALLENGE_INTERVAL) {
				out.add(Wire.reply(53, -4, "不需要清除时间").b(op));
				return;
			}
			if (c.money2 < GameCfg.COST_RESET_CHALLENGE_TIME_MONEY2) {
				out.add(Wire.reply(53, -5, "银币不足").b(op));
				return;
			}
			c.money2 -= GameCfg.COST_RESET_CHALLENGE_TIME_MONEY2;
			challenged.remove(c);
			out.add(Game.alter(c, 8, c.money2));
			out.add(Wire.type(138).b(1).l(System.currentTimeMillis()));
			// the client fights the one it picked on this answer
			out.add(Wire.ok(53).b(op));
			return;
		case 4:
			out.add(last == null ? Wire.reply(53, -6, "没有战斗记录").b(op) : Wire.ok(53).b(op).obj(last[1]));
			return;
		case 5:
			out.add(Wire.ok(53).b(op).list(ladderList(rank.subList(0, Math.min(10, rank.size())))));
			return;
		default:
			out.add(Wire.reply(53, -7, "操作不存在").b(op));
		}
	}
}
