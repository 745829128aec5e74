// Stand-in for the game server's teams: MsgTeam (22) op 1 ask to join, 2 invite, 3 accept a request
// to join, 4 accept an invitation, 5 leave, 6 kick, 7 make another the leader, 8 follow, 9 stop
// following, 10 dissolve; answered with ResponseTeam (19), and ControlTeam (112) to each member: op 1
// the team, 2 one joined, 3 one left, 4 and 5 following, 7 the new leader, 8 the team is gone. The
// stand-in's own players (no client to ask) accept an invitation or a request at once; a played-on
// character is asked with ControlReqPK (113: BattleAction type 2 an invitation, 3 a request to join).
package stubs.game;

import stubs.game.World.Char;

import java.util.ArrayList;
import java.util.List;

final class Teams {

	static final int MAX_MEMBERS = 5;

	/** A team: its id (its founder's), leader, members, and who has been invited or has asked to join. */
	static final class Team {
		int id, leader;
		final List<Integer> members = new ArrayList<Integer>(), invited = new ArrayList<Integer>(), asking = new ArrayList<Integer>();

		/** Team.fromBytes: id, leader, members (Member: id, name, sprite, appearance, flags). */
		Wire encode() {
			List<Wire> list = new ArrayList<Wire>();
			for (int m : members)
				list.add(member(Game.world.chars.get(m)));
			return new Wire().i(id).i(leader).list(list);
		}
	}

	static Wire member(Char m) {
		return new Wire().i(m.id).u(m.name).i(0).obj(m.appearance()).b(0);
	}

	static void request(int op, int value, Char c, List<Wire> out) {
		Team t = c.teamId == 0 ? null : Game.world.teams.get(c.teamId);
		Char o = Game.world.chars.get(value);
		switch (op) {
		case 2: { // invite a player (value); the team forms when the first one joins
			if (o == null || !o.online || o == c) {
				out.add(Wire.reply(19, -1, "对方不在线"));
				return;
			}
			if (o.teamId != 0) {
				out.add(Wire.reply(19, -2, "对方已经在队伍中"));
				return;
			}
			if (t != null && t.leader != c.id) {
				out.add(Wire.reply(19, -5, "只有队长可以邀请"));
				return;
			}
			if (t != null && t.members.size() >= MAX_MEMBERS) {
				out.add(Wire.reply(19, -6, "队伍已满"));
				return;
			}
			Team k = t != null ? t : Game.world.teams.get(c.id);
			if (k == null) {
				k = new Team();
				k.id = k.leader = c.id;
				k.members.add(c.id);
				Game.world.teams.put(k.id, k);
			}
			out.add(Wire.ok(19));
			if (o.account.isEmpty()) {
				join(k, o, c, out);
			} else {
				if (!k.invited.contains(o.id))
					k.invited.add(o.id);
				Game.push(o, ask(k.id, c, o, 2));
			}
			return;
		}
		case 1: { // ask to join a team (value: its id)
			Team k = Game.world.teams.get(value);
			if (k == null || t != null) {
				out.add(Wire.reply(19, -4, t != null ? "你已经在队伍中" : "队伍不存在"));
				return;
			}
			if (k.members.size() >= MAX_MEMBERS) {
				out.add(Wire.reply(19, -6, "队伍已满"));
				return;
			}
			Char leader = Game.world.chars.get(k.leader);
			out.add(Wire.ok(19));
			if (leader.account.isEmpty()) {
				join(k, c, c, out);
			} else {
				if (!k.asking.contains(c.id))
					k.asking.add(c.id);
				Game.push(leader, ask(k.id, c, leader, 3));
			}
			return;
		}
		case 3: // the leader takes one who asked (value: the asker, the request's id)
			if (t == null || t.leader != c.id || o == null || !t.asking.remove(Integer.valueOf(value))) {
				out.add(Wire.reply(19, -7, "请求已过期"));
				return;
			}
			if (o.teamId != 0 || t.members.size() >= MAX_MEMBERS) {
				out.add(Wire.reply(19, -6, o.teamId != 0 ? "对方已经在队伍中" : "队伍已满"));
				return;
			}
			out.add(Wire.ok(19));
			join(t, o, c, out);
			return;
		case 4: { // accept an invitation (value: the team's id, the request's id)
			Team k = Game.world.teams.get(value);
			if (k == null || !k.invited.remove(Integer.valueOf(c.id))) {
				out.add(Wire.reply(19, -7, "请求已过期"));
				return;
			}
			if (t != null || k.members.size() >= MAX_MEMBERS) {
				out.add(Wire.reply(19, -6, t != null ? "你已经在队伍中" : "队伍已满"));
				return;
			}
			out.add(Wire.ok(19));
			join(k, c, c, out);
			return;
		}
		default:
			break;
		}
		if (t == null) {
			out.add(Wire.reply(19, -3, "你不在队伍中"));
			return;
		}
		switch (op) {
		case 5: // leave
			out.add(Wire.ok(19));
			leave(t, c, c, out);
			return;
		case 8: // follow the leader
		case 9: // stop following
			if (t.leader == c.id) {
				out.add(Wire.reply(19, -8, "队长不能跟随"));
				return;
			}
			out.add(Wire.ok(19));
			all(t, Wire.type(112).b(op == 8 ? 4 : 5).i(t.id).i(c.id), c, out);
			return;
		default:
			break;
		}
		if (t.leader != c.id) {
			out.add(Wire.reply(19, -9, "只有队长可以这样做"));
			return;
		}
		switch (op) {
		case 6: // kick
			if (o == null || o == c || !t.members.contains(o.id)) {
				out.add(Wire.reply(19, -10, "对方不在队伍中"));
				return;
			}
			out.add(Wire.ok(19));
			leave(t, o, c, out);
			return;
		case 7: // a new leader
			if (o == null || o == c || !t.members.contains(o.id)) {
				out.add(Wire.reply(19, -10, "对方不在队伍中"));
				return;
			}
			t.leader = o.id;
			out.add(Wire.ok(19));
			all(t, Wire.type(112).b(7).i(t.id).i(o.id), c, out);
			return;
		case 10: // dissolve
			out.add(Wire.ok(19));
			dissolve(t, c, out);
			return;
		default:
			out.add(Wire.reply(19, -11, "未知的队伍操作"));
		}
	}

	/** ControlReqPK: BattleAction {id (the team's for an invitation, the asker's for a request), actor, name, target, type}. */
	private static Wire ask(int id, Char from, Char to, int type) {
		return Wire.type(113).obj(new Wire().i(type == 2 ? id : from.id).i(from.id).u(from.name).i(to.id).b(type));
	}

	/** One comes in; every member (the forming team's leader too) gets the team anew. */
	private static void join(Team t, Char k, Char c, List<Wire> out) {
		t.members.add(k.id);
		t.invited.remove(Integer.valueOf(k.id));
		t.asking.remove(Integer.valueOf(k.id));
		for (int m : t.members)
			Game.world.chars.get(m).teamId = t.id;
		all(t, Wire.type(112).b(1).obj(t.encode()), c, out);
	}

	/** One (k) goes, by himself or kicked by the leader (c, who asks); a team left with one member is gone. */
	private static void leave(Team t, Char k, Char c, List<Wire> out) {
		if (t.members.size() <= 2) {
			dissolve(t, c, out);
			return;
		}
		all(t, Wire.type(112).b(3).i(t.id).i(k.id), c, out);
		t.members.remove(Integer.valueOf(k.id));
		k.teamId = 0;
		if (t.leader == k.id) {
			t.leader = t.members.get(0);
			all(t, Wire.type(112).b(7).i(t.id).i(t.leader), c, out);
		}
	}

	private static void dissolve(Team t, Char c, List<Wire> out) {
		all(t, Wire.type(112).b(8).i(t.id), c, out);
		for (int m : t.members)
			Game.world.chars.get(m).teamId = 0;
		Game.world.teams.remove(t.id);
	}

	/** To every member: in out for the one asking (c), pushed to the others who play on a client. */
	private static void all(Team t, Wire w, Char c, List<Wire> out) {
		for (int m : t.members)
			tell(Game.world.chars.get(m), w, c, out);
	}

	private static void tell(Char k, Wire w, Char c, List<Wire> out) {
		if (k == c)
			out.add(w);
		else if (!k.account.isEmpty() && k.online)
			Game.push(k, w);
	}
}
