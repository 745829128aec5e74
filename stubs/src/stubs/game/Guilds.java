// Stand-in for the game server's guilds: MsgWorldAction (58) by its type byte, answered with
// ResponseGuild (56) of the same op; ControlGuild (141) tells a character its guild and title when
// they change, ControlReqPK (113) carries an invitation (BattleAction type 4) to the one invited, and
// ControlAlterGuild (143) the funds after a donation, which also raises the donor's personal
// contribution. The boss of the guild's secret place (Market, MsgJump 9 and 10) is the guild's
// battle: the damage a member does it in a won fight goes into the ranking that ops 19 and 20 answer
// (ControlSecretPlace 142 op 1 when such a fight is won).
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Guild;

import empire.common.GameCfg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Guilds {

	/** tbl_gbuilding_model of the start data (core building 1): level, reqMoney1, reqMoney3, population. */
	static final int[][] MODELS = { { 1, 0, 100, 10 }, { 2, 0, 500, 20 } };

	static int[] model(int level) {
		for (int[] m : MODELS)
			if (m[0] == level)
				return m;
		return null;
	}

	static void request(int op, String[] f, Char c, List<Wire> out) {
		Guild g = Game.guild(c);
		switch (op) {
		case 1: // create: H(name), camp, emblem
			create(Game.hex(f, 2).trim(), Game.num(f, 4), g, c, out);
			return;
		case 4: // accept an invitation: the guild's id
			accept(Game.world.guilds.get(Game.num(f, 2)), g, c, out);
			return;
		case 10: { // browse guilds: H(name), page
			String name = Game.hex(f, 2);
			int page = Game.num(f, 3);
			List<Wire> list = new ArrayList<Wire>();
			int n = 0;
			for (Guild k : Game.world.guilds.values())
				if (k.name.contains(name) && n++ / GameCfg.GUILD_COUNT_PER_PAGE == page)
					list.add(k.info());
			out.add(Wire.ok(56).b(op).list(list).s(page));
			return;
		}
		case 11: { // apply to join
			Guild k = Game.world.guilds.get(Game.num(f, 2));
			if (k == null || g != null) {
				out.add(Wire.reply(56, -5, g != null ? "已经加入了公会" : "公会不存在").b(op));
				return;
			}
			if (!k.applicants.contains(c.id))
				k.applicants.add(c.id);
			out.add(Wire.ok(56).b(op));
			return;
		}
		case 18: { // another guild's info (Guild.fromBytesHeader): id, name, camp, level, icon, members, master, notice
			Guild k = Game.world.guilds.get(Game.num(f, 2));
			if (k == null) {
				out.add(Wire.reply(56, -5, "公会不存在").b(op));
				return;
			}
			Char master = Game.world.chars.get(k.creator);
			out.add(Wire.ok(56).b(op).obj(new Wire().i(k.id).u(k.name).b(0).b(k.level).i(k.icon).s(k.members.size())
					.u(master == null ? "" : master.name).u(k.notice)));
			return;
		}
		default:
			break;
		}
		if (g == null) {
			out.add(Wire.reply(56, -6, "你还没有加入公会").b(op));
			return;
		}
		switch (op) {
		case 8: // guild info
			out.add(Wire.ok(56).b(op).obj(g.encode()));
			return;
		case 7: { // members
			List<Wire> list = new ArrayList<Wire>();
			for (int m : g.members)
				list.add(Game.world.chars.get(m).member(g));
			out.add(Wire.ok(56).b(op).list(list));
			return;
		}
		case 17:
			out.add(Wire.ok(56).b(op).u(g.notice));
			return;
		case 19: // the damage ranking of the guild's battle
		case 20: // its result, asked when a battle there is won
			out.add(Wire.ok(56).b(op).obj(damage(g, c.id)).list(ranking(g)));
			return;
		case 22: { // donate money3 (GuildStage 155: amount, contribution)
			int amount = Game.num(f, 2);
			if (amount <= 0 || amount > c.money3) {
				out.add(Wire.reply(56, -7, "铜币不足").b(op));
				return;
			}
			c.money3 -= amount;
			g.money3 += amount;
			c.devote += GameCfg.getDevoteByDonate(0, amount);
			out.add(Wire.reply(56, 0, "捐献成功").b(op));
			// the donor's copper and personal contribution (98) before the funds, whose notice refreshes the guild's page
			out.add(Game.alter(c, 9, c.money3, 98, c.devote));
			out.add(Wire.type(143).b(2).i(0).i(g.money3));
			return;
		}
		case 5: // leave
			if (g.creator == c.id) {
				out.add(Wire.reply(56, -8, "会长不能退出公会").b(op));
				return;
			}
			quit(g, c, out);
			out.add(Wire.reply(56, 0, "已退出公会").b(op));
			return;
		default:
			break;
		}
		boolean knight = g.knights.contains(c.id);
		if (g.creator != c.id && !(knight && (op == 3 || op == 12 || op == 13 || op == 15))) {
			out.add(Wire.reply(56, -9, "只有会长可以这样做").b(op));
			return;
		}
		switch (op) {
		case 2: { // disband
			for (int m : new ArrayList<Integer>(g.members))
				quit(g, Game.world.chars.get(m), m == c.id ? out : null);
			Game.world.guilds.remove(g.id);
			out.add(Wire.reply(56, 0, "公会已解散").b(op));
			return;
		}
		case 3: // invite a player
			invite(g, Game.world.chars.get(Game.num(f, 2)), c, out);
			return;
		case 12: { // applicants
			List<Wire> list = new ArrayList<Wire>();
			for (int m : g.applicants)
				list.add(Game.world.chars.get(m).member(g));
			out.add(Wire.ok(56).b(op).list(list).s(g.members.size()));
			return;
		}
		case 13: { // accept an applicant
			int pid = Game.num(f, 2);
			Char k = Game.world.chars.get(pid);
			if (k == null || !g.applicants.contains(pid)) {
				out.add(Wire.reply(56, -10, "玩家不存在").b(op));
				return;
			}
			if (k.guildId != 0 || full(g)) {
				g.applicants.remove(Integer.valueOf(pid));
				out.add(Wire.reply(56, -11, k.guildId != 0 ? "对方已经加入了公会" : "公会人数已满").b(op));
				return;
			}
			join(g, k, null);
			out.add(Wire.ok(56).b(op).s(g.members.size()).i(pid));
			return;
		}
		case 6: // kick a member
		case 15: { // refuse an applicant
			int pid = Game.num(f, 2);
			List<Integer> from = op == 6 ? g.members : g.applicants;
			if (pid == c.id || !from.contains(pid)) {
				out.add(Wire.reply(56, -10, "玩家不存在").b(op));
				return;
			}
			Char k = Game.world.chars.get(pid);
			if (op == 6)
				quit(g, k, null);
			else
				g.applicants.remove(Integer.valueOf(pid));
			out.add(Wire.reply(56, 0, op == 6 ? k.name + "已被请出公会" : "已拒绝" + k.name + "的申请").b(op).i(pid));
			return;
		}
		case 14: { // a member made knight (2) or not (10)
			int pid = Game.num(f, 2), title = Game.num(f, 3);
			Char k = Game.world.chars.get(pid);
			if (k == null || pid == c.id || !g.members.contains(pid) || (title != 2 && title != 10)) {
				out.add(Wire.reply(56, -10, "玩家不存在").b(op));
				return;
			}
			if (title == 2 && !g.knights.contains(pid) && g.knights.size() >= GameCfg.MAX_GUILD_KNIGHT_COUNT) {
				out.add(Wire.reply(56, -12, "骑士人数已满").b(op));
				return;
			}
			g.knights.remove(Integer.valueOf(pid));
			if (title == 2)
				g.knights.add(pid);
			tell(k, title(k));
			out.add(Wire.ok(56).b(op));
			return;
		}
		case 9: // emblem
			g.icon = Game.num(f, 2);
			out.add(Wire.ok(56).b(op).i(g.icon));
			return;
		case 16: // notice
			g.notice = Game.hex(f, 2);
			out.add(Wire.reply(56, 0, "公告已修改").b(op));
			return;
		case 21: { // upgrade the core building: mode 1, the level asked
			int[] m = model(Game.num(f, 3));
			if (m == null || m[0] != g.level + 1) {
				out.add(Wire.reply(56, -13, "议事厅已经是最高等级").b(op));
				return;
			}
			// the guild's funds are its donations, all copper
			if (m[1] > 0 || g.money3 < m[2]) {
				out.add(Wire.reply(56, -14, "公会资金不足").b(op));
				return;
			}
			g.money3 -= m[2];
			g.level = m[0];
			out.add(Wire.reply(56, 0, "议事厅升级到" + g.level + "级").b(op));
			// ControlAlterGuild: the core building (id, level, no time left) and the funds
			out.add(Wire.type(143).b(1).obj(new Wire().b(1).b(g.level).l(0)));
			out.add(Wire.type(143).b(2).i(0).i(g.money3));
			return;
		}
		default:
			out.add(Wire.reply(56, -15, "未知的公会操作").b(op));
		}
	}

	/** Op 1: a player of level 20 or more founds a guild for 500 gold (GameCfg), as its master. */
	private static void create(String name, int icon, Guild g, Char c, List<Wire> out) {
		if (g != null) {
			out.add(Wire.reply(56, -1, "已经加入了公会").b(1));
			return;
		}
		if (name.length() < GameCfg.MIN_GUILD_NAME_LENGTH || name.length() > GameCfg.MAX_GUILD_NAME_LENGTH) {
			out.add(Wire.reply(56, -2, "公会名字不正确").b(1));
			return;
		}
		if (Game.world.guild(name) != null) {
			out.add(Wire.reply(56, -3, "公会名字已存在").b(1));
			return;
		}
		if (c.level < GameCfg.MIN_CREATE_GUILD_LEVEL) {
			out.add(Wire.reply(56, -4, "等级不足" + GameCfg.MIN_CREATE_GUILD_LEVEL + "级").b(1));
			return;
		}
		if (c.money1 < GameCfg.COST_CREATE_GUILD_MONEY1) {
			out.add(Wire.reply(56, -4, "钻石不足").b(1));
			return;
		}
		c.money1 -= GameCfg.COST_CREATE_GUILD_MONEY1;
		g = Game.world.guild(name, c);
		g.icon = icon;
		out.add(Wire.reply(56, 0, "公会创建成功").b(1).obj(g.encode()));
		out.add(title(c));
		out.add(Game.alter(c, 7, c.money1));
	}

	/** Op 3: an invitation to a player with no guild, online; one of the stand-in's own players (no client to ask) accepts at once. */
	private static void invite(Guild g, Char o, Char c, List<Wire> out) {
		if (o == null || o == c || !o.online) {
			out.add(Wire.reply(56, -16, "对方不在线").b(3));
			return;
		}
		if (o.guildId != 0) {
			out.add(Wire.reply(56, -17, "对方已经加入了公会").b(3));
			return;
		}
		if (full(g)) {
			out.add(Wire.reply(56, -11, "公会人数已满").b(3));
			return;
		}
		if (!g.invited.contains(o.id))
			g.invited.add(o.id);
		if (o.account.isEmpty()) {
			join(g, o, null);
			out.add(Wire.reply(56, 0, o.name + "加入了公会").b(3));
			return;
		}
		tell(o, invitation(g, c, o));
		out.add(Wire.reply(56, 0, "邀请已发送").b(3));
	}

	/** Entering the game: the character's guild and title. */
	static void enter(Char c, List<Wire> out) {
		if (c.guildId != 0)
			out.add(title(c));
	}

	/** ControlReqPK: BattleAction {id (the guild's, which the accept sends back), actor, actor's name, target, type 4, the guild's name}. */
	static Wire invitation(Guild g, Char from, Char to) {
		return Wire.type(113).obj(new Wire().i(g.id).i(from.id).u(from.name).i(to.id).b(4).u(g.name));
	}

	/** Op 4: the invited player joins the guild that invited him. */
	private static void accept(Guild k, Guild g, Char c, List<Wire> out) {
		if (k == null || !k.invited.contains(c.id)) {
			out.add(Wire.reply(56, -18, "邀请已经失效").b(4));
			return;
		}
		k.invited.remove(Integer.valueOf(c.id));
		if (g != null || full(k)) {
			out.add(Wire.reply(56, -11, g != null ? "已经加入了公会" : "公会人数已满").b(4));
			return;
		}
		out.add(Wire.reply(56, 0, "你加入了公会" + k.name).b(4));
		join(k, c, out);
	}

	private static boolean full(Guild g) {
		int[] m = model(g.level);
		return g.members.size() >= (m == null ? GameCfg.MAX_GUILD_MEMBER_COUNT : m[3]);
	}

	/** A member comes in; he learns his guild (ControlGuild) in out, or on his next reply. */
	private static void join(Guild g, Char k, List<Wire> out) {
		g.members.add(k.id);
		g.applicants.remove(Integer.valueOf(k.id));
		g.invited.remove(Integer.valueOf(k.id));
		k.guildId = g.id;
		if (out != null)
			out.add(title(k));
		else
			tell(k, title(k));
	}

	/** A member goes (leaves, is kicked, or the guild is disbanded); he learns it in out, or on his next reply. */
	private static void quit(Guild g, Char k, List<Wire> out) {
		g.members.remove(Integer.valueOf(k.id));
		g.knights.remove(Integer.valueOf(k.id));
		k.guildId = 0;
		if (out != null)
			out.add(title(k));
		else
			tell(k, title(k));
	}

	/** A push to a character playing on a client; the stand-in's own players have none. */
	private static void tell(Char k, Wire w) {
		if (!k.account.isEmpty())
			Game.push(k, w);
	}

	/** ControlGuild: the character, his title (1 master, 2 knight, 10 member, 0 none) and his guild (Guild.fromBytesBasic), none when he has left. */
	static Wire title(Char k) {
		Guild g = Game.guild(k);
		int title = g == null ? 0 : g.creator == k.id ? 1 : g.knights.contains(k.id) ? 2 : 10;
		return Wire.type(141).i(k.id).b(title).obj(g == null ? null : g.basic());
	}

	/** A won fight with the secret place's boss counts its hp as the member's damage: its result is ready (ControlSecretPlace op 1). */
	static void won(Char c, Game.Battle b, List<Wire> out) {
		Guild g = Game.guild(c);
		if (g == null)
			return;
		int damage = 0;
		for (int[] m : b.monsters)
			damage += (Integer) World.MONSTERS[m[0]][3];
		Integer before = g.damage.get(c.id);
		g.damage.put(c.id, (before == null ? 0 : before) + damage);
		out.add(Wire.type(142).b(1));
	}

	/** The members who fought in the guild's secret place, most damage first. */
	private static List<Map.Entry<Integer, Integer>> fought(Guild g) {
		List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(g.damage.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
			public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
				return b.getValue() - a.getValue();
			}
		});
		return list;
	}

	/** BattleDamage: rank, player, name, damage. */
	private static Wire damage(int rank, int pid, int damage) {
		Char k = Game.world.chars.get(pid);
		return new Wire().s(rank).i(pid).u(k == null ? "" : k.name).i(damage);
	}

	private static List<Wire> ranking(Guild g) {
		List<Wire> list = new ArrayList<Wire>();
		List<Map.Entry<Integer, Integer>> fought = fought(g);
		for (int i = 0; i < fought.size() && i < GameCfg.SECRET_PLACE_BATTLE_DAMAGE_LIST_SIZE; i++)
			list.add(damage(i + 1, fought.get(i).getKey(), fought.get(i).getValue()));
		return list;
	}

	/** The character's own entry, rank 0 when he has not fought. */
	private static Wire damage(Guild g, int pid) {
		List<Map.Entry<Integer, Integer>> fought = fought(g);
		for (int i = 0; i < fought.size(); i++)
			if (fought.get(i).getKey() == pid)
				return damage(i + 1, pid, fought.get(i).getValue());
		return damage(0, pid, 0);
	}
}
