// Stand-in for the game server's battles: MsgBattle (17) starts a fight with a monster group on
// its map (World.GROUPS, and World.BOSS in the guild's secret place; ResponseBattleStart 13 +
// ControlBattleStart 108); each MsgBattlePlan (18) round is
// computed from both sides' attack, defence and hp (ResponseBattlePlan 14 + BattleAnim 109), and
// the end (BattleResult 110, result = winning side: 2 the player's side, 1 the monsters', 3 escape)
// pays exp, money and drops. A duel (MsgPk, More.pk) is fought the same way against the other player.
package stubs.game;

import stubs.game.Game.Battle;
import stubs.game.Game.Session;
import stubs.game.World.Char;
import stubs.game.World.Pet;

import empire.common.GameCfg;

import java.util.ArrayList;
import java.util.List;

final class Fight {

	static final int PLAYER_POS = 12, PET_POS = 11;

	/** MsgBattle: op 0 battleId (monster group), subId; op 1 value (a player to fight). */
	static void start(String[] f, Session s, Char c, List<Wire> out) {
		int op = Game.num(f, 1), group = Game.num(f, 2);
		int[] g = group == GameCfg.SECRET_PLACE_MONSTER_GROUP ? World.BOSS : group >= 1 && group < World.GROUPS.length ? World.GROUPS[group] : null;
		if (s.battle != null) {
			out.add(Wire.reply(13, -1, "已经在战斗中"));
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

	/** A duel the other player accepted: the player and the fighting pet against the other player (no rewards). */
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

	/** The player's side: the player and the fighting pet. */
	private static List<Wire> side(Char c) {
		List<Wire> units = new ArrayList<Wire>();
		units.add(unit(PLAYER_POS, c.id, c.name, 0, c.hp, c.hpMax, c.mp, c.mpMax, false, 0, c.appearance()));
		Pet p = c.pet(c.fightPet);
		if (p != null)
			units.add(unit(PET_POS, p.id, p.name, 2, p.hp, p.hpMax, p.mp, p.mpMax, false, p.sprite(), null));
		return units;
	}

	/**
	 * BattleUnit.fromBytes (type = the client's camp: 0 a player drawn from its icon, 1 a monster and 2 a pet drawn
	 * from spirit, a monster's id or a pet's sprite); the slot tables (3, 3, 20 bytes) stay empty.
	 */
	private static Wire unit(int pos, int id, String name, int type, int hp, int maxHp, int mp, int maxMp, boolean canCatch,
			int sprite, Wire icon) {
		return new Wire().b(pos).i(id).u(name).b(type).i(hp).i(maxHp).i(mp).i(maxMp).b(0).u("").u("").u("").z(canCatch)
				.i(sprite).obj(icon).raw(new byte[3 + 3 + 20]);
	}

	/** 18:round:H(player command):H(pet command); a command's first byte is its code (0 attack .. 5 catch). */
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
		byte[] cmd = bytes(f.length > 2 ? f[2] : "");
		int code = cmd.length > 0 ? cmd[0] : 3;
		List<Wire> anims = new ArrayList<Wire>();
		List<Wire> pushes = new ArrayList<Wire>();
		boolean defend = code == 3;
		int result = 0, guard = b.opponent == null ? 0 : b.opponent.defence;
		if (code == 4) {
			result = 3;
		} else if (code == 0 || code == 1) {
			// a weapon in the main hand adds 4
			int damage = c.attack + (c.bag.containsKey(4) ? 4 : 0);
			if (code == 1) {
				if (c.mp < 5) {
					out.add(Wire.reply(14, -3, "魔法值不足"));
					return;
				}
				c.mp -= 5;
				damage = damage * 12 / 10;
			}
			int[] target = target(b, cmd.length > 1 ? cmd[1] : -1);
			hit(anims, PLAYER_POS, target, Math.max(1, damage - guard));
			if (target[2] <= 0 && b.opponent == null)
				Game.killed(c, (Integer) World.MONSTERS[target[0]][0], pushes);
		} else if (code == 2) {
			// UseItemCommand: code, target, the bag slot (short), the item id (int)
			int itemId = cmd.length > 7 ? java.nio.ByteBuffer.wrap(cmd, 4, 4).getInt() : 0;
			if (c.count(itemId) <= 0 || !Game.item(itemId).isBattleUsable() || Game.item(itemId).isCatchPetItem()) {
				out.add(Wire.reply(14, -4, "物品不能使用"));
				return;
			}
			Bag.removeItem(c, itemId, 1, pushes);
			c.hp = Math.min(c.hpMax, c.hp + 50);
			anims.add(plan(PLAYER_POS, PLAYER_POS, 2, affect(PLAYER_POS, 50)));
		} else if (code == 5 && b.opponent == null) {
			int[] target = target(b, cmd.length > 1 ? cmd[1] : -1);
			if (c.count(2002) <= 0) {
				out.add(Wire.reply(14, -5, "没有捕捉道具"));
				return;
			}
			Bag.removeItem(c, 2002, 1, pushes);
			int maxHp = (Integer) World.MONSTERS[target[0]][3];
			if ((Integer) World.MONSTERS[target[0]][0] == 10002 && target[2] * 2 <= maxHp && c.pets.size() < 5) {
				Pet p = new Pet(Game.world.nextPetId++, 2, "slime", 60, 40, 5);
				c.pets.add(p);
				pushes.add(Wire.type(123).b(1).i(c.id).obj(p.encode(c.id)));
				anims.add(plan(PLAYER_POS, target[1], 5, affect(target[1], -target[2])));
				target[2] = 0;
			} else {
				anims.add(plan(PLAYER_POS, target[1], 5));
			}
		}
		// the pet bites the first monster left
		Pet pet = c.pet(c.fightPet);
		if (result == 0 && pet != null && pet.hp > 0 && alive(b) != null) {
			int[] target = alive(b);
			hit(anims, PET_POS, target, Math.max(1, pet.attack - guard));
			if (target[2] <= 0 && b.opponent == null)
				Game.killed(c, (Integer) World.MONSTERS[target[0]][0], pushes);
		}
		// each monster left (or the other player) hits the player; helmet and armour add 2 defence each
		int defence = c.defence + (c.bag.containsKey(0) ? 2 : 0) + (c.bag.containsKey(2) ? 2 : 0);
		if (result == 0)
			for (int[] m : b.monsters)
				if (m[2] > 0 && c.hp > 0) {
					int damage = Math.max(1, (b.opponent != null ? b.opponent.attack : (Integer) World.MONSTERS[m[0]][5]) - defence);
					if (defend)
						damage = Math.max(1, damage / 2);
					damage = Math.min(damage, c.hp);
					c.hp -= damage;
					anims.add(plan(m[1], PLAYER_POS, 0, affect(PLAYER_POS, -damage)));
				}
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
		if (result != 0)
			end(s, c, result, out, pushes);
		else
			out.addAll(pushes);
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
		Pet p = c.pet(c.fightPet);
		if (p != null)
			p.exp += exp / 2;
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
	private static Wire affect(int target, int change) {
		return new Wire().b(target).s(16).i(change).i(0).i(0).b(0).u("");
	}

	/**
	 * AnimPlan: actor, target, planType, status (1 done: a hit, a catch; 0 failed), msg, dialog, (type 0: move, hit,
	 * col types), list AnimAffect.
	 */
	private static Wire plan(int actor, int target, int type, Wire... affects) {
		Wire w = new Wire().b(actor).b(target).b(type).b(affects.length > 0 ? 1 : 0).u("").u("");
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
