// Stand-in for the game server's battles: MsgBattle (17) op 0 starts a fight with a monster group on
// its map (World.GROUPS, and World.BOSS in the guild's secret place; ResponseBattleStart 13 +
// ControlBattleStart 108); each MsgBattlePlan (18) round follows the player's and the pet's plan with
// the skill table at each skill's level (SKILLS, tbl_skill of the start data) and both sides' attack, defence and hp
// (ResponsePlan 14 + BattleAnim 109), and the end (BattleResult 110, result = winning side: 2 the
// player's side, 1 the monsters', 3 escape: one try in two gets away) pays exp, money and drops.
// Fights between players: a duel asked with MsgPk (More.pk) and accepted, a PK (MsgBattle op 1) where the
// map allows challenges, and the request a stand-in player sends once to a character of PK age no stronger
// than himself (ControlReqPK 113), accepted with MsgPk op 2; each is fought as the duel, with no rewards.
package stubs.game;

import stubs.game.Game.Battle;
import stubs.game.Game.Session;
import stubs.game.World.Char;
import stubs.game.World.Pet;

import empire.common.GameCfg;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Fight {

	static final int PLAYER_POS = 12, PET_POS = 11;
	/** Characters below this level are not challenged. */
	static final int PK_LEVEL = 10;

	/**
	 * tbl_skill, a row a level: id, type (1 active, 3 auto), costType (0 hp, 2 mp), costValue, range (1 one foe, 7 self),
	 * damage (% of the attack), round, activePowerValue1 (guard's armour), level.
	 */
	static final int[][] SKILLS = { { 101, 1, 2, 5, 1, 120, 0, 0, 1 }, { 101, 1, 2, 6, 1, 140, 0, 0, 2 },
			{ 102, 1, 2, 5, 7, 0, 3, 10, 1 }, { 102, 1, 2, 6, 7, 0, 4, 15, 2 }, { 103, 3, 2, 0, 7, 150, 1, 0, 1 },
			{ 201, 1, 0, 0, 1, 110, 0, 0, 1 }, { 202, 3, 2, 0, 7, 150, 1, 0, 1 } };

	static int[] skill(int id) {
		return skill(id, 1);
	}

	/** The skill's row for that level (a pet's skills are at level 1). */
	static int[] skill(int id, int level) {
		for (int[] s : SKILLS)
			if (s[0] == id && s[8] == level)
				return s;
		return null;
	}

	/** MsgBattle: op 0 battleId (monster group), subId; op 1 value (a player to challenge). */
	static void start(String[] f, Session s, Char c, List<Wire> out) {
		int op = Game.num(f, 1), group = Game.num(f, 2);
		int[] g = group == GameCfg.SECRET_PLACE_MONSTER_GROUP ? World.BOSS : group >= 1 && group < World.GROUPS.length ? World.GROUPS[group] : null;
		if (s.battle != null) {
			out.add(Wire.reply(13, -1, "已经在战斗中"));
			return;
		}
		if (op == 1) {
			Char o = Game.world.chars.get(group);
			if (o == null || !o.online || o == c || o.mapId != c.mapId) {
				out.add(Wire.reply(13, -5, "对方不在线"));
			} else if (World.pkType(c.mapId, c.inDungeon ? World.DUNGEON : 0) != 1) {
				out.add(Wire.reply(13, -6, "这里不能挑战"));
			} else if (c.teamId != 0 && c.teamId == o.teamId) {
				out.add(Wire.reply(13, -7, "不能挑战队友"));
			} else {
				out.add(Wire.ok(13));
				duel(s, c, o, out);
			}
			return;
		}
		if (op != 0 || g == null) {
			out.add(Wire.reply(13, -2, "没有可以战斗的对手"));
			return;
		}
		if (c.mapId != g[0]) {
			out.add(Wire.reply(13, -3, "这里没有怪物"));
			return;
		}
		if (c.hp <= 0) {
			out.add(Wire.reply(13, -4, "生命值不足"));
			return;
		}
		Battle b = new Battle();
		b.id = Game.world.nextBattleId++;
		b.group = group;
		List<Wire> units = side(c);
		for (int k = 1; k < g.length; k++) {
			int i = g[k];
			Object[] m = World.MONSTERS[i];
			b.monsters.add(new int[] { i, 1 + k, (Integer) m[3] });
			units.add(unit(1 + k, (Integer) m[0], (String) m[1], 1, (Integer) m[3], (Integer) m[3], (Integer) m[4],
					(Integer) m[4], (Integer) m[0] == 10002, (Integer) m[0], null));
		}
		s.battle = b;
		out.add(Wire.ok(13));
		out.add(Wire.type(108).obj(new Wire().i(b.id).b(0).list(units).z(false).i(group)));
	}

	/** A fight with the other player (a duel or a PK): the player and the fighting pet against the other player. */
	static void duel(Session s, Char c, Char o, List<Wire> out) {
		if (s.battle != null)
			return;
		Battle b = new Battle();
		b.id = Game.world.nextBattleId++;
		b.opponent = o;
		b.monsters.add(new int[] { -1, 2, o.hp });
		List<Wire> units = side(c);
		units.add(unit(2, o.id, o.name, 0, o.hp, o.hpMax, o.mp, o.mpMax, false, 0, o.appearance()));
		s.battle = b;
		out.add(Wire.type(108).obj(new Wire().i(b.id).b(0).list(units).z(false).i(0)));
	}

	/**
	 * The one challenge of a stand-in player (no client of its own) to a character of PK age, no stronger than
	 * himself, that comes onto his map: a request (ControlReqPK, BattleAction type 1) that waits for the accept.
	 */
	static void challenge(Char c) {
		if (c.challenged || c.level < PK_LEVEL)
			return;
		for (Char o : Game.world.chars.values())
			if (o.account.isEmpty() && o.online && o.mapId == c.mapId && o.level >= c.level) {
				c.challenged = true;
				Game.push(c, request(o, c));
				return;
			}
	}

	/** A request of the one asking to the one asked, kept until the accept: ControlReqPK with its BattleAction. */
	static Wire request(Char from, Char to) {
		int id = Game.world.nextRequestId++;
		Game.world.pkRequests.put(id, new int[] { from.id, to.id });
		return Wire.type(113).obj(new Wire().i(id).i(from.id).u(from.name).i(to.id).b(1));
	}

	/** MsgPk op 2: the request accepted; the one who asked must still be on the map. */
	static void accept(int requestId, Session s, Char c, List<Wire> out) {
		int[] r = Game.world.pkRequests.get(requestId);
		Char o = r == null ? null : Game.world.chars.get(r[0]);
		if (r == null || r[1] != c.id) {
			out.add(Wire.reply(20, -2, "挑战已经失效"));
			return;
		}
		if (o == null || !o.online || o.mapId != c.mapId) {
			out.add(Wire.reply(20, -1, "对方不在线"));
			return;
		}
		if (s.battle != null) {
			out.add(Wire.reply(20, -3, "已经在战斗中"));
			return;
		}
		Game.world.pkRequests.remove(requestId);
		out.add(Wire.ok(20));
		duel(s, c, o, out);
	}

	/** The player's side: the player and the pet of battle slot 0. */
	private static List<Wire> side(Char c) {
		List<Wire> units = new ArrayList<Wire>();
		units.add(unit(PLAYER_POS, c.id, c.name, 0, c.hp, c.hpMax, c.mp, c.mpMax, false, 0, c.appearance()));
		Pet p = c.pet(c.fightPets[0]);
		if (p != null && p.hp > 0)
			units.add(unit(PET_POS, p.id, p.name, 2, p.hp, p.hpMax, p.mp, p.mpMax, false, p.sprite(), null));
		return units;
	}

	/**
	 * BattleUnit.fromBytes (type = the client's camp: 0 a player drawn from its icon, 1 a monster and 2 a pet drawn
	 * from spirit, a monster's id or a pet's sprite); the slot tables (3, 3, 20 bytes) stay empty.
	 */
	static Wire unit(int pos, int id, String name, int type, int hp, int maxHp, int mp, int maxMp, boolean canCatch,
			int sprite, Wire icon) {
		return new Wire().b(pos).i(id).u(name).b(type).i(hp).i(maxHp).i(mp).i(maxMp).b(0).u("").u("").u("").z(canCatch)
				.i(sprite).obj(icon).raw(new byte[3 + 3 + 20]);
	}

	/**
	 * 18:round:H(player plan):H(pet plan); a plan's first byte is its code: 0 attack (target), 1 skill (target, int
	 * skill id), 2 item (target, short slot, int item id), 3 defend, 4 escape, 5 catch (target, short slot, int item).
	 */
	static void plan(String[] f, Session s, Char c, List<Wire> out) {
		Battle b = s.battle;
		if (b == null) {
			out.add(Wire.reply(14, -1, "战斗已经结束"));
			return;
		}
		if (Game.num(f, 1) != b.round) {
			out.add(Wire.reply(14, -2, "回合不正确"));
			return;
		}
		byte[] cmd = bytes(f.length > 2 ? f[2] : ""), petCmd = bytes(f.length > 3 ? f[3] : "");
		int code = cmd.length > 0 ? cmd[0] : 3;
		Pet pet = c.pet(c.fightPets[0]);
		if (pet != null && pet.hp <= 0)
			pet = null;
		int petCode = pet == null || petCmd.length == 0 ? 3 : petCmd[0];
		int skillId = code == 1 && cmd.length > 5 ? ByteBuffer.wrap(cmd, 2, 4).getInt() : 0;
		int[] skill = code == 1 ? skill(skillId, c.skills.getOrDefault(skillId, 1)) : null;
		int[] petSkill = petCode == 1 ? skill(petCmd.length > 5 ? ByteBuffer.wrap(petCmd, 2, 4).getInt() : 0) : null;
		if (code == 1 && (skill == null || skill[1] != 1 || !c.skills.containsKey(skill[0]))) {
			out.add(Wire.reply(14, -6, "没有学会这个技能"));
			return;
		}
		if (petCode == 1 && (petSkill == null || petSkill[1] != 1 || !pet.knows(petSkill[0]))) {
			out.add(Wire.reply(14, -7, "宠物没有这个技能"));
			return;
		}
		if (code == 1 && (skill[2] == 2 ? c.mp : c.hp - 1) < skill[3]) {
			out.add(Wire.reply(14, -3, "魔法值不足"));
			return;
		}
		List<Wire> anims = new ArrayList<Wire>();
		List<Wire> pushes = new ArrayList<Wire>();
		int result = 0, guard = b.opponent == null ? 0 : b.opponent.defence;
		if (code == 4 && new Random(b.id * 1000L + b.round).nextInt(100) < 50) {
			result = 3;
		} else if (code == 4) {
			// one escape in two fails: the foes hit the player who stays
			anims.add(plan(PLAYER_POS, PLAYER_POS, 4));
		} else if (code == 0 || code == 1 && skill[4] == 1) {
			// a weapon in the main hand adds 4; a skill hits for its damage % at its level, or for the highest of the
			// player's auto skills' when that is more, and costs what the table says
			int damage = c.attack + (c.bag.containsKey(4) ? 4 : 0);
			if (code == 1) {
				pay(c, skill);
				damage = damage * Math.max(skill[5], auto(c.autoSkills, c.skills)) / 100;
			}
			int[] target = target(b, cmd.length > 1 ? cmd[1] : -1);
			hit(anims, PLAYER_POS, target, Math.max(1, damage - guard));
			if (target[2] <= 0 && b.opponent == null)
				Game.killed(c, (Integer) World.MONSTERS[target[0]][0], pushes);
		} else if (code == 1) {
			// a skill on the player itself: guard raises armour for its rounds, this one included
			pay(c, skill);
			b.guardRounds = skill[6];
			b.guardValue = skill[7];
			anims.add(plan(PLAYER_POS, PLAYER_POS, 3, affect(PLAYER_POS, 0)));
		} else if (code == 2) {
			// UseItemCommand: code, target, the bag slot (short), the item id (int)
			int itemId = cmd.length > 7 ? ByteBuffer.wrap(cmd, 4, 4).getInt() : 0;
			if (c.count(itemId) <= 0 || !Game.item(itemId).isBattleUsable() || Game.item(itemId).isCatchPetItem()) {
				out.add(Wire.reply(14, -4, "物品不能使用"));
				return;
			}
			Bag.removeItem(c, itemId, 1, pushes);
			int heal = Math.min(c.hpMax - c.hp, Game.item(itemId).powerValue1);
			c.hp += heal;
			anims.add(plan(PLAYER_POS, PLAYER_POS, 2, affect(PLAYER_POS, heal)));
		} else if (code == 5 && b.opponent == null) {
			int[] target = target(b, cmd.length > 1 ? cmd[1] : -1);
			if (c.count(2002) <= 0) {
				out.add(Wire.reply(14, -5, "没有捕捉道具"));
				return;
			}
			Bag.removeItem(c, 2002, 1, pushes);
			int maxHp = (Integer) World.MONSTERS[target[0]][3];
			if ((Integer) World.MONSTERS[target[0]][0] == 10002 && target[2] * 2 <= maxHp && c.pets.size() < c.petSlots()) {
				Pet caught = new Pet(Game.world.nextPetId++, 2, "slime", 60, 40, 5);
				Pets.add(c, caught, pushes);
				anims.add(plan(PLAYER_POS, target[1], 5, caught.name, affect(target[1], -target[2])));
				target[2] = 0;
			} else {
				anims.add(plan(PLAYER_POS, target[1], 5));
			}
		}
		// the pet does what it was told: it bites (a skill hits for its damage %, or for the highest of its auto
		// skills' when that is more), attacks or defends
		if (result == 0 && pet != null && (petCode == 0 || petCode == 1) && alive(b) != null) {
			int[] target = target(b, petCmd.length > 1 ? petCmd[1] : -1);
			int damage = pet.attack;
			if (petCode == 1)
				damage = damage * Math.max(petSkill[5], auto(pet.autoSkills, Collections.<Integer, Integer> emptyMap())) / 100;
			hit(anims, PET_POS, target, Math.max(1, damage - guard));
			if (target[2] <= 0 && b.opponent == null)
				Game.killed(c, (Integer) World.MONSTERS[target[0]][0], pushes);
		}
		// each foe left hits back, the first the player, the next the pet while it stands; helmet and armour add 2
		// defence each, guard its armour; one who defends takes 70% of the damage
		int defence = c.defence + (c.bag.containsKey(0) ? 2 : 0) + (c.bag.containsKey(2) ? 2 : 0)
				+ (b.guardRounds > 0 ? b.guardValue : 0);
		for (int k = 0; result == 0 && k < b.monsters.size(); k++) {
			int[] m = b.monsters.get(k);
			boolean atPet = k % 2 == 1 && pet != null && pet.hp > 0;
			if (m[2] <= 0 || c.hp <= 0)
				continue;
			int attack = b.opponent != null ? b.opponent.attack : (Integer) World.MONSTERS[m[0]][5];
			int damage = Math.max(1, attack - (atPet ? 0 : defence));
			if (atPet ? petCode == 3 : code == 3)
				damage = Math.max(1, damage * 7 / 10);
			damage = Math.min(damage, atPet ? pet.hp : c.hp);
			if (atPet)
				pet.hp -= damage;
			else
				c.hp -= damage;
			anims.add(plan(m[1], atPet ? PET_POS : PLAYER_POS, 0, affect(atPet ? PET_POS : PLAYER_POS, -damage)));
		}
		if (b.guardRounds > 0)
			b.guardRounds--;
		if (result == 0 && alive(b) == null)
			result = 2;
		else if (result == 0 && c.hp <= 0)
			result = 1;
		b.round++;
		out.add(Wire.ok(14));
		Wire anim = Wire.type(109).b(b.round).s(anims.size());
		for (Wire a : anims)
			anim.b(1).obj(a);
		out.add(anim);
		if (code == 1)
			out.add(Game.alter(c, 16, c.hp, 17, c.mp));
		if (result != 0)
			end(s, c, result, out, pushes);
		else
			out.addAll(pushes);
	}

	/** The highest damage % of the auto skills set (a player's or a pet's four), each at its level (else 1). */
	private static int auto(int[] autoSkills, Map<Integer, Integer> levels) {
		int damage = 0;
		for (int k : autoSkills)
			if (k != 0)
				damage = Math.max(damage, skill(k, levels.getOrDefault(k, 1))[5]);
		return damage;
	}

	/** A skill's cost: costType 0 in hp, 2 in mp. */
	private static void pay(Char c, int[] skill) {
		if (skill[2] == 2)
			c.mp -= skill[3];
		else
			c.hp -= skill[3];
	}

	/** BattleResult: result and BattleReward {exp, money3, 0, items, money2, 5 pet exp, devote}; then the pushes. */
	private static void end(Session s, Char c, int result, List<Wire> out, List<Wire> pushes) {
		int exp = 0, money = 0;
		List<int[]> drops = new ArrayList<int[]>();
		if (result == 2 && s.battle.opponent == null)
			for (int[] fought : s.battle.monsters) {
				Object[] m = World.MONSTERS[fought[0]];
				exp += (Integer) m[8];
				money += (Integer) m[7];
				if (Bag.canAdd(c, (Integer) m[6], 1))
					drops.add(new int[] { (Integer) m[6], 1 });
			}
		// a world buff whose time lasts adds its powerValue (in percent) to the exp
		Long buffed = c.buffs.get(World.WORLD_BUFF);
		if (buffed != null && buffed > System.currentTimeMillis())
			exp += exp * (Integer) World.WORLD_BUFF_ROW[2] / 100;
		if (result == 1)
			c.hp = 1;
		if (result == 2 && c.inDungeon && s.battle.group == Market.DEN_GROUP)
			Market.cleared(c, pushes);
		Wire reward = new Wire().i(exp).i(money).i(0).b(drops.size());
		for (int[] d : drops)
			reward.i(d[0]).b(d[1]);
		reward.i(0).fixed(new int[] { exp / 2, 0, 0, 0, 0 }).i(0);
		out.add(Wire.type(110).b(result).obj(reward));
		out.addAll(pushes);
		for (int[] d : drops)
			Bag.add(c, d[0], d[1], out);
		c.money3 += money;
		Pet p = c.pet(c.fightPets[0]);
		if (p != null) {
			// a pet knocked out stands up with 1 hp
			p.exp += exp / 2;
			p.hp = Math.max(1, p.hp);
			out.add(Wire.type(124).i(p.id).b(2).b(2).s(2).i(p.exp).b(2).s(16).i(p.hp));
		}
		if (exp > 0)
			Game.gainExp(c, exp, out);
		out.add(Game.alter(c, 9, c.money3, 16, c.hp, 17, c.mp));
		Bag.wear(c, out);
		if (result == 2 && s.battle.group == GameCfg.SECRET_PLACE_MONSTER_GROUP)
			Guilds.won(c, s.battle, out);
		s.battle = null;
	}

	private static int[] alive(Battle b) {
		for (int[] m : b.monsters)
			if (m[2] > 0)
				return m;
		return null;
	}

	private static int[] target(Battle b, int pos) {
		for (int[] m : b.monsters)
			if (m[1] == pos && m[2] > 0)
				return m;
		return alive(b);
	}

	private static void hit(List<Wire> anims, int actor, int[] target, int damage) {
		damage = Math.min(damage, target[2]);
		target[2] -= damage;
		anims.add(plan(actor, target[1], 0, affect(target[1], -damage)));
	}

	/** AnimAffect: target, attrId (16 hp), change, atkEffSprId, targetColSprId, atkHitType, msg. */
	static Wire affect(int target, int change) {
		return new Wire().b(target).s(16).i(change).i(0).i(0).b(0).u("");
	}

	static Wire plan(int actor, int target, int type, Wire... affects) {
		return plan(actor, target, type, "", affects);
	}

	/**
	 * AnimPlan: actor, target, planType, status (1 done: a hit, a catch; 0 failed), msg, dialog (a catch's: the pet
	 * caught), (type 0: move, hit, col types), list AnimAffect.
	 */
	static Wire plan(int actor, int target, int type, String dialog, Wire... affects) {
		Wire w = new Wire().b(actor).b(target).b(type).b(affects.length > 0 ? 1 : 0).u("").u(dialog);
		if (type == 0)
			w.b(0).b(0).b(0);
		List<Wire> list = new ArrayList<Wire>();
		for (Wire a : affects)
			list.add(a);
		return w.list(list);
	}

	private static byte[] bytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int k = 0; k < b.length; k++)
			b[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
		return b;
	}
}
