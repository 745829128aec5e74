// Stand-in for the game server's resets of a character's place and state: the HUD's reset position
// (MsgNoPayloadB 48 -> the character at its map's spawn, ControlUpdateWorld 104 + ResponseNoPayload 46),
// the rebirth after a lost fight (MsgNoPayloadA 25 -> hp and mp full, ResponseReborn 22) and the spawn
// that a jump without a place lands on.
package stubs.game;

import stubs.game.Game.Session;
import stubs.game.World.Char;

import java.util.List;

final class Travel {

	/** Where a map's newcomers stand: map, gx, gy. */
	static final int[][] SPAWNS = { { World.START_MAP, 10, 10 }, { World.FIELD_MAP, 2, 7 }, { World.MARKET_MAP, 3, 8 } };

	static int[] spawn(int mapId) {
		for (int[] s : SPAWNS)
			if (s[0] == mapId)
				return s;
		return SPAWNS[0];
	}

	/** 48: back to the spawn of the map the character is on, where it can move again. */
	static void reset(Session s, Char c, List<Wire> out) {
		if (s.battle != null) {
			out.add(Wire.reply(46, -1, "战斗中不能复位"));
			return;
		}
		int[] at = spawn(c.mapId);
		c.gx = at[1];
		c.gy = at[2];
		Game.others(c, Wire.type(106).i(c.id).b(c.gx).b(c.gy));
		out.add(Game.updateWorld(c, 0));
		out.add(Wire.ok(46));
	}

	/** 25: a character that lost its fight (Fight leaves it 1 hp) comes back with full hp and mp. */
	static void reborn(Char c, List<Wire> out) {
		if (c.hp > 1) {
			out.add(Wire.reply(22, -1, "你没有阵亡"));
			return;
		}
		c.hp = c.hpMax;
		c.mp = c.mpMax;
		out.add(Wire.ok(22));
		out.add(Game.alter(c, 16, c.hp, 17, c.mp));
	}
}
