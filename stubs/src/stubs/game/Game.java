// Stand-in for the game server's logic: reads each request text p=..&s=..&t=..&d=<id>:<fields>&sn=N
// that the client's empire.common.message classes write, changes the World and answers with the
// reply types that the client's handlers expect: region list, account
// login, character create/delete over HTTP; enter game, map change, poll, bag, shop, missions,
// battle, pet, mount, skills, mail, friends, guild, trade house, rankings, sign-in and the rest over
// the socket. A request that is malformed or not allowed gets the error code and text its handler shows.
package stubs.game;

import stubs.game.World.Char;
import stubs.game.World.Good;
import stubs.game.World.Guild;
import stubs.game.World.Mail;
import stubs.game.World.Mission;

import empire.common.GameCfg;
import empire.common.data.Item;
import empire.common.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Game {

	static World world = new World();
	/**
	 * The region list: code, name, status (0 to 3, RegionMenuPanel's icon). Region n answers at /e/n of this server
	 * and keeps its own characters: the first region an account's own, another region those of account@n.
	 */
	private static final String[][] REGIONS = { { "1", "晨曦", "1" }, { "2", "星辰", "1" } };
	private static String socketUrl = "127.0.0.1:9200";
	/** The account last logged in from an address: create and delete carry no account. */
	private static final Map<String, String> lastAccount = new HashMap<String, String>();
	/**
	 * The session id each login hands out (ResponseLoginGame), and its character: a new connection names it to go on. A
	 * session its logout ended stays known, with no character.
	 */
	private static final Map<Integer, Char> sessions = new HashMap<Integer, Char>();
	/** Pushes waiting for the next reply to a character's socket. */
	private static final Map<Integer, List<Wire>> pushes = new HashMap<Integer, List<Wire>>();

	/** One socket connection: the character playing on it and its battle. */
	static final class Session {
		Char ch;
		Battle battle;
	}

	/** A battle in progress: the monsters left, with their hp. */
	static final class Battle {
		int id, group, round; // the client counts rounds from ControlBattleStart.mode, sent as 0
		final List<int[]> monsters = new ArrayList<int[]>(); // monster index, pos, hp
		World.Char opponent; // a duel's other player (its one entry in monsters, index -1)
		int guardRounds, guardValue; // the player's guard skill: rounds left, armour
	}

	static synchronized void reset(String socket) {
		world = new World();
		socketUrl = socket;
		lastAccount.clear();
		sessions.clear();
		pushes.clear();
		Accounts.reset();
	}

	// ------------------------------------------------------------------------------ envelope

	/** d: everything between "&d=" and the last "&sn=", split at ':' (a raw text field may hold more ':'). */
	static String[] fields(String envelope) {
		int d = envelope.indexOf("&d=");
		if (d < 0)
			return new String[] { "" };
		int end = envelope.lastIndexOf("&sn=");
		String text = end > d ? envelope.substring(d + 3, end) : envelope.substring(d + 3);
		return text.split(":", -1);
	}

	/** Field i as a number; a missing or malformed field is 0, which no id of the world uses. */
	static int num(String[] f, int i) {
		return i < f.length ? (int) StringUtil.parseLong(f[i].trim()) : 0;
	}

	/** StringUtil.toHex's counterpart: upper-case hex of UTF-8 bytes back to text. */
	static String hex(String[] f, int i) {
		String h = i < f.length ? f[i] : "";
		if (h.length() % 2 != 0)
			return "";
		byte[] b = new byte[h.length() / 2];
		for (int k = 0; k < b.length; k++) {
			int v = Character.digit(h.charAt(2 * k), 16) << 4 | Character.digit(h.charAt(2 * k + 1), 16);
			if (v < 0)
				return "";
			b[k] = (byte) v;
		}
		return new String(b, StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------------------------- HTTP

	/** A request to /e/&lt;server&gt;: the login server (h) or a region's code. */
	static synchronized byte[] http(String query, String from, String server) {
		String[] f = fields(query);
		List<Wire> out = new ArrayList<Wire>();
		switch (num(f, 0)) {
		case 1: // MsgGetRegionInfo -> ResponseRegion: list of Region {code, name, httpUrl, socketUrl, status}
			List<Wire> regions = new ArrayList<Wire>();
			for (String[] r : REGIONS)
				regions.add(new Wire().u(r[0]).u(r[1]).u("login.server.example:9100/e/" + r[0]).u(socketUrl).b(num(r, 2)));
			out.add(Wire.type(1).list(regions));
			break;
		case 2: // MsgRoleInfo, sent to a region's URL -> ResponseLoginRegion
			out.add(login(hex(f, 2), hex(f, 3), from, server));
			break;
		case 3: // MsgRoleCreate -> ControlCreatePlayer
			out.add(create(f, lastAccount.get(from)));
			break;
		case 6: // MsgNoPayload (delete the character named as the envelope's player id) -> ResponseDeletePlayer
			out.add(delete(lastAccount.get(from), (int) StringUtil.parseLong(param(query, "p"))));
			break;
		case 58: // MsgAccount: the game's own account dialog -> ResponseAccount (57)
			out.add(Accounts.request(f));
			break;
		case 4: // MsgIdTextValue (version query: channel, client version, resource version) -> ResponseEnemy (29)
			out.add(Accounts.version(f.length > 2 ? f[2] : ""));
			break;
		default:
			break;
		}
		return Wire.batch(out);
	}

	private static String param(String query, String name) {
		for (String kv : query.split("&"))
			if (kv.startsWith(name + "="))
				return kv.substring(name.length() + 1);
		return "";
	}

	private static Wire login(String account, String password, String from, String server) {
		String[] region = null;
		for (String[] r : REGIONS)
			if (r[0].equals(server))
				region = r;
		String refused = region == null ? "服务器不存在" : Accounts.login(account, password);
		if (refused != null)
			return Wire.type(2).s(-1).u(refused);
		String characters = region == REGIONS[0] ? account : account + "@" + server;
		lastAccount.put(from, characters);
		Wire w = Wire.type(2).s(0);
		// LoginInfo: uid (the client's serverName), key, userSession (areaId), serverId (= ServerInfo.type)
		w.obj(new Wire().u("s" + server).u(account).i(1).b(num(region, 0)));
		List<Wire> servers = new ArrayList<Wire>();
		servers.add(new Wire().b(num(region, 0)).u(region[1]).u("login.server.example:9100/e/" + server).u(socketUrl));
		w.list(servers);
		List<Wire> players = new ArrayList<Wire>();
		for (Char c : world.account(characters))
			players.add(c.player());
		return w.list(players);
	}

	/** 3:H(name):level:race:sex:0:0:title:description:iconId */
	private static Wire create(String[] f, String account) {
		String name = hex(f, 1).trim();
		if (account == null)
			return Wire.reply(3, -1, "请先登录");
		if (name.isEmpty() || name.length() > 12)
			return Wire.reply(3, -2, "名字长度不正确");
		if (world.byName(name) != null)
			return Wire.reply(3, -3, "名字已存在");
		if (world.account(account).size() >= 3)
			return Wire.reply(3, -4, "角色数量已满");
		Char c = world.create(account, name, (byte) Math.max(1, num(f, 3)), (byte) num(f, 4));
		return Wire.ok(3).obj(c.player());
	}

	private static Wire delete(String account, int charId) {
		List<Char> list = account == null ? null : world.account(account);
		if (list == null || list.isEmpty())
			return Wire.reply(6, -1, "没有角色");
		Char c = null;
		for (Char k : list)
			if (k.id == charId)
				c = k;
		if (c == null)
			return Wire.reply(6, -2, "角色不存在");
		list.remove(c);
		world.chars.remove(c.id);
		return Wire.ok(6);
	}

	// -------------------------------------------------------------------------------- socket

	static synchronized void leave(Session s) {
		if (s.ch != null) {
			depart(s.ch);
			s.ch.online = false;
		}
	}

	/** ControlJump op 0 (jump in, with the one arriving) to the others on the character's map. */
	static void arrive(Char c) {
		List<Wire> one = new ArrayList<Wire>();
		one.add(c.mapPlayer());
		others(c, Wire.type(105).b(0).l(c.mapId).list(one).obj((Wire) null));
	}

	/** ControlJump op 1 (jump out) to the others on the character's map. */
	static void depart(Char c) {
		others(c, Wire.type(105).b(1).l(c.mapId).i(c.id));
	}

	static void others(Char c, Wire w) {
		for (Char o : world.chars.values())
			if (o != c && o.online && o.mapId == c.mapId)
				push(o, w);
	}

	static void push(Char c, Wire w) {
		List<Wire> list = pushes.get(c.id);
		if (list == null)
			pushes.put(c.id, list = new ArrayList<Wire>());
		list.add(w);
	}

	static synchronized byte[] socket(String envelope, Session s) {
		String[] f = fields(envelope);
		int id = num(f, 0), session = (int) StringUtil.parseLong(param(envelope, "s"));
		List<Wire> out = new ArrayList<Wire>();
		if (id == 4 || id == 5) {
			enter(s, num(f, 1), out);
		} else if (s.ch == null && (s.ch = sessions.get(session)) == null) {
			// not in the game (session 0, or one its logout ended, whose polls were on their way: nothing to answer), or a
			// session the server does not know: log in again
			if (session != 0 && !sessions.containsKey(session))
				out.add(Wire.reply(119, -1, "与服务器的连接已断开，请重新登录"));
		} else {
			if (!s.ch.online) {
				// a reconnect goes on with the session's character
				s.ch.online = true;
				arrive(s.ch);
			}
			Char c = s.ch;
			request(id, f, s, c, out);
			List<Wire> queued = pushes.remove(c.id);
			if (queued != null)
				out.addAll(queued);
		}
		return Wire.batch(out);
	}

	/** 5:<character id>:<serverName>:<areaId>: -> ControlUpdateWorld (104) + ResponseLoginGame (4). */
	private static void enter(Session s, int charId, List<Wire> out) {
		Char c = world.chars.get(charId);
		if (c == null || c.account.isEmpty()) {
			out.add(Wire.reply(4, -1, "角色不存在").obj(new Wire().i(0).z(false).z(false)));
			return;
		}
		s.ch = c;
		c.online = true;
		arrive(c);
		int session;
		do
			session = java.util.concurrent.ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
		while (sessions.containsKey(session));
		sessions.values().remove(c);
		sessions.put(session, c);
		out.add(updateWorld(c, 0));
		out.add(Wire.ok(4).obj(new Wire().i(session).z(!c.signedToday).z(false)));
		Guilds.enter(c, out);
		out.add(Wire.type(133).i(c.energy).l(0));
		out.add(Wire.type(127).b(1).i(unread(c)));
		Market.login(c, out);
		Post.enter(c, out);
		Pets.enter(c, out);
	}

	/** ControlUpdateWorld: flags (bit 0: player follows), Player, others on the map, teams, MapInfo, map key, gx, gy. */
	static Wire updateWorld(Char c, int dungeonId) {
		List<Wire> others = new ArrayList<Wire>(), teams = new ArrayList<Wire>();
		for (Char o : world.chars.values())
			if (o != c && o.online && o.mapId == c.mapId)
				others.add(o.mapPlayer());
		// the character's own team, and the teams of the others on the map
		for (Teams.Team t : world.teams.values())
			for (int m : t.members)
				if (m == c.id || world.chars.get(m).online && world.chars.get(m).mapId == c.mapId) {
					teams.add(t.encode());
					break;
				}
		return Wire.type(104).i(1).obj(c.player()).list(others).list(teams)
				.obj(Market.mapInfo(c, dungeonId)).l(Market.mapKey(c)).b(c.gx).b(c.gy);
	}

	private static void request(int id, String[] f, Session s, Char c, List<Wire> out) {
		switch (id) {
		case 13: // MsgIntValue poll -> ResponseSync
			out.add(Wire.ok(17).i((int) (System.currentTimeMillis() / 1000)));
			break;
		case 12: // MsgCount logout -> logout reply (5); the session is known as ended
			depart(c);
			c.online = false;
			s.ch = null;
			sessions.replaceAll((k, v) -> v == c ? null : v);
			out.add(Wire.ok(5));
			break;
		case 19: // MsgLoadComplete: the client loaded the map (WorldManager.sendLoadComplete); the first after the login gets the day's offers, and a stand-in player there may challenge
			Market.loaded(c, out);
			Fight.challenge(c);
			break;
		case 9: // MsgMove: mapId, gx, gy; the others on the map get Move (106)
			c.gx = num(f, 2);
			c.gy = num(f, 3);
			others(c, Wire.type(106).i(c.id).b(c.gx).b(c.gy));
			break;
		case 10:
			jump(f, c, out);
			break;
		case 8: // MsgBag; op 4 with a pet's id is a skill book used on the pet
			if (!Pets.useItem(f, c, out))
				Bag.request(f, c, out);
			break;
		case 15: // MsgInt shop id -> ResponseBrowseItemShop
			out.add(Bag.browse(num(f, 1)));
			break;
		case 11: // MsgIdCommand: a mall shop (1 to 3) -> ResponseBrowseItemShop; any other id goes on
			if (num(f, 1) >= 1 && num(f, 1) <= 3)
				out.add(Bag.browse(num(f, 1)));
			else
				More.request(id, f, s, c, out);
			break;
		case 21: // MsgRegionAction itemId, count, shop -> ResponseBuyShopItem
			List<Wire> bought = new ArrayList<Wire>();
			out.add(Bag.buy(c, num(f, 1), num(f, 2), num(f, 3), bought));
			out.addAll(bought);
			break;
		case 32: // MsgShortCode slot (short), count (byte) -> ResponseSellItem
			List<Wire> sold = new ArrayList<Wire>();
			out.add(Bag.sell(c, num(f, 1), num(f, 2), sold));
			out.addAll(sold);
			break;
		case 17:
			Fight.start(f, s, c, out);
			break;
		case 18:
			Fight.plan(f, s, c, out);
			break;
		case 30:
			mission(num(f, 1), num(f, 2), c, out);
			break;
		case 20: // MsgTextAction kind, value, H(text) -> Chat (111) to everyone online (or the one addressed)
			chat(c, num(f, 1), num(f, 2), hex(f, 3), out);
			break;
		case 43:
			Post.request(f, c, out);
			break;
		case 24:
			friends(num(f, 1), f, c, out);
			break;
		default:
			More.request(id, f, s, c, out);
			break;
		}
	}

	/**
	 * MsgJump: 0-4 toMap, gx, gy; 5 to a player; 6 mapId, toMap, inst; 7, 8 mapId, toMap, gx, gy. -> ResponseJump (8) + 104.
	 * A jump of type 0 that is not through the portal the character stands by (the world map's travel) and one to a
	 * player cost the money2 their questions name (GameCfg.COST_JUMP_MAP_MONEY2); a VIP of level 3 (tbl_vip's
	 * jumpToPlayer) jumps to a player for nothing.
	 */
	private static void jump(String[] f, Char c, List<Wire> out) {
		int type = num(f, 1);
		int to, gx, gy;
		if (type <= 4) {
			to = num(f, 2);
			gx = num(f, 3);
			gy = num(f, 4);
		} else if (type == 5) {
			Char o = world.chars.get(num(f, 2));
			if (o == null || !o.online) {
				out.add(Wire.reply(8, -1, "对方不在线"));
				return;
			}
			to = o.mapId;
			gx = o.gx;
			gy = o.gy;
		} else if (type >= 6 && type <= 8) {
			// a teleport (6, a task's, names no place; 7, 8 may name 0, 0) lands on the map's spawn
			to = num(f, 3);
			gx = type == 6 ? 0 : num(f, 4);
			gy = type == 6 ? 0 : num(f, 5);
			if (gx == 0 && gy == 0) {
				gx = Travel.spawn(to)[1];
				gy = Travel.spawn(to)[2];
			}
		} else if (type == 9 || type == 10) {
			// into the guild's secret place and out of it (outside it, 10 is the keep-alive)
			Market.secretPlace(type, c, out);
			return;
		} else {
			out.add(Wire.reply(8, -1, "无法传送"));
			return;
		}
		int[] portal = null;
		for (int[] p : World.PORTALS)
			if (p[0] == c.mapId && p[3] == to)
				portal = p;
		if (!World.MAPS.contains(to)) {
			out.add(Wire.reply(8, -1, "地图不存在"));
			return;
		}
		boolean byPortal = portal != null && Math.abs(c.gx - portal[1]) <= 1 && Math.abs(c.gy - portal[2]) <= 1;
		int cost = type == 0 && !byPortal || type == 5 && c.vip < 3 ? GameCfg.COST_JUMP_MAP_MONEY2 : 0;
		if (c.money2 < cost) {
			out.add(Wire.reply(8, -1, "金币不足"));
			return;
		}
		if (to != c.mapId && portal != null && gx == 0 && gy == 0) {
			gx = portal[4];
			gy = portal[5];
		}
		depart(c);
		Market.leave(c);
		c.mapId = to;
		c.gx = gx;
		c.gy = gy;
		c.money2 -= cost;
		arrive(c);
		out.add(Wire.ok(8));
		out.add(updateWorld(c, 0));
		if (cost > 0)
			out.add(alter(c, 8, c.money2));
	}

	/** MsgMission op 1 accept, 2 complete, 3 delete, 4 share -> ResponseMission (27) + ControlMission (116). */
	private static void mission(int op, int missionId, Char c, List<Wire> out) {
		int[] data = World.mission(missionId);
		if (data == null) {
			out.add(Wire.reply(27, -1, "任务不存在").b(op));
			return;
		}
		Mission m = c.mission(missionId);
		switch (op) {
		case 1:
			if (m != null || c.doneMissions.contains(missionId)) {
				out.add(Wire.reply(27, -2, m != null ? "已经接受了这个任务" : "已经完成了这个任务").b(op));
				return;
			}
			if (c.level < data[2] || data[5] != 0 && !c.doneMissions.contains(data[5])) {
				out.add(Wire.reply(27, -3, "还不能接受这个任务").b(op));
				return;
			}
			m = new Mission();
			m.id = missionId;
			m.status = (byte) (data[4] == 0 ? 2 : 1);
			c.missions.add(m);
			out.add(Wire.ok(27).b(op));
			out.add(Wire.type(116).b(1).obj(m.encode()));
			return;
		case 2:
			if (m == null || m.status != 2) {
				out.add(Wire.reply(27, -4, "任务目标还没有完成").b(op));
				return;
			}
			int exp = data[6], money = data[7];
			List<int[]> items = new ArrayList<int[]>();
			for (int i = 8; i + 1 < data.length; i += 2)
				items.add(new int[] { data[i], data[i + 1] });
			for (int[] it : items)
				if (!Bag.canAdd(c, it[0], it[1])) {
					out.add(Wire.reply(27, -5, "背包已满").b(op));
					return;
				}
			c.missions.remove(m);
			c.doneMissions.add(missionId);
			// the items are in the bag before the reward, which the client equips from there
			for (int[] it : items)
				Bag.add(c, it[0], it[1], out);
			c.money3 += money;
			Wire reward = new Wire().i(exp).i(0).i(money).b(items.size());
			for (int[] it : items)
				reward.i(it[0]).b(it[1]);
			out.add(Wire.ok(27).b(op).obj(reward));
			out.add(Wire.type(116).b(2).i(missionId));
			gainExp(c, exp, out);
			// attribute 80 marks the mission done (Player.setMissionComplete), as the login's mission bits do
			out.add(alter(c, 9, c.money3, 80, missionId));
			return;
		case 3:
			if (m == null) {
				out.add(Wire.reply(27, -6, "没有这个任务").b(op));
				return;
			}
			c.missions.remove(m);
			out.add(Wire.ok(27).b(op));
			out.add(Wire.type(116).b(2).i(missionId));
			return;
		default:
			out.add(Wire.reply(27, -7, "不能分享这个任务").b(op));
		}
	}

	/** Counts a killed monster for each mission whose target it is: ControlMission op 5 sets target 0. */
	static void killed(Char c, int monsterId, List<Wire> out) {
		for (Mission m : c.missions) {
			int[] data = World.mission(m.id);
			if (data[3] != monsterId || m.progress >= data[4])
				continue;
			m.progress++;
			if (m.progress >= data[4])
				m.status = 2;
			out.add(Wire.type(116).b(5).i(m.id).b(0).i(m.progress));
		}
	}

	/** Exp, and the levels it makes: ControlAlterPlayer, then the level-up info (ControlLevelUpInfo 130, LevelUpInfo: levels gained, no stat points, no skills). */
	static void gainExp(Char c, int exp, List<Wire> out) {
		int level = c.level;
		c.exp += exp;
		while (c.exp >= c.expMax()) {
			c.exp -= c.expMax();
			c.levelUp();
		}
		out.add(alter(c, 1, c.level, 2, c.exp, 3, c.expMax(), 16, c.hp, 17, c.mp));
		if (c.level > level)
			out.add(Wire.type(130).b(0).i(c.id).obj(new Wire().i(c.level - level).fixed(new int[5]).ints(new ArrayList<Integer>())));
	}

	/** ControlAlterPlayer (101): set (op 2) each attribute id to its value. */
	static Wire alter(Char c, int... idValue) {
		Wire w = Wire.type(101).i(c.id).b(idValue.length / 2);
		for (int i = 0; i + 1 < idValue.length; i += 2)
			w.b(2).s(idValue[i]).i(idValue[i + 1]);
		return w;
	}

	/**
	 * Chat kind 2 = private to value (a player id), 1 the area (the map), 4 the team; every other kind goes to everyone
	 * online. A refusal is a system message (ControlSystemMsg).
	 */
	private static void chat(Char c, int kind, int to, String text, List<Wire> out) {
		if (text.isEmpty()) {
			out.add(Wire.type(132).u("不能发送空消息").s(1));
			return;
		}
		if (kind == 4 && c.teamId == 0) {
			out.add(Wire.type(132).u("你还没有队伍，不能在队伍频道发言").s(1));
			return;
		}
		// receiver 11 is the speaker: the line goes to everyone online as a speaker line (chatMsgType 1)
		boolean speaker = to == 11;
		Wire msg = new Wire().b(kind).i(c.id).u(c.name).b(c.level).u(text);
		if (kind == 2)
			msg.i(to);
		msg.b(speaker ? 1 : 0);
		Wire chat = Wire.type(111).obj(msg);
		if (kind == 2 && !speaker) {
			Char o = world.chars.get(to);
			if (o == null || !o.online) {
				out.add(Wire.type(132).u("对方不在线").s(1));
				return;
			}
			if (o != c)
				push(o, chat);
		} else {
			for (Char o : world.chars.values())
				if (o.online && o != c && (speaker || (kind != 1 || o.mapId == c.mapId) && (kind != 4 || o.teamId == c.teamId)))
					push(o, chat);
		}
		out.add(chat);
	}

	/** MsgSoldierOrder as the relation list: 1 add (type, player id), 2 remove (player id), 3 list -> ResponseRelation (21). */
	private static void friends(int op, String[] f, Char c, List<Wire> out) {
		if (op == 1 || op == 2) {
			int target = num(f, op == 1 ? 3 : 2);
			Char o = world.chars.get(target);
			if (o == null || o == c) {
				out.add(Wire.reply(21, -1, "玩家不存在").b(op));
				return;
			}
			if (op == 1 && c.friends.contains(target)) {
				out.add(Wire.reply(21, -2, "已经是好友").b(op));
				return;
			}
			if (op == 1) {
				c.friends.add(target);
				out.add(Wire.reply(21, 0, "已添加好友 " + o.name).b(op).list(relations(c)));
				out.add(Wire.type(128).b(1).obj(o.relation(1)));
			} else {
				if (!c.friends.remove(Integer.valueOf(target))) {
					out.add(Wire.reply(21, -3, "不是好友").b(op));
					return;
				}
				out.add(Wire.reply(21, 0, "已删除好友 " + o.name).b(op).list(relations(c)));
				out.add(Wire.type(128).b(2).i(target));
			}
			return;
		}
		out.add(Wire.ok(21).b(3).list(relations(c)));
	}

	static List<Wire> relations(Char c) {
		List<Wire> list = new ArrayList<Wire>();
		for (int id : c.friends) {
			Char o = world.chars.get(id);
			if (o != null)
				list.add(o.relation(1));
		}
		return list;
	}

	static int unread(Char c) {
		int n = 0;
		for (Mail m : world.mails)
			if (m.receiverId == c.id && m.status == 0)
				n++;
		return n;
	}

	static List<Mail> inbox(Char c) {
		List<Mail> list = new ArrayList<Mail>();
		for (Mail m : world.mails)
			if (m.receiverId == c.id)
				list.add(m);
		Collections.reverse(list);
		return list;
	}

	static Item item(int id) {
		return World.ITEMS.get(id);
	}

	static Guild guild(Char c) {
		return world.guilds.get(c.guildId);
	}

	static Good good(int id) {
		for (Good g : world.goods)
			if (g.id == id)
				return g;
		return null;
	}
}
