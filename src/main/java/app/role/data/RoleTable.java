package app.role.data;

import game.data.loader.NpcManager;
import game.npc.data.NpcRecord;

/**
 * Names of the characters that join or leave the team in a mission: the NPCs of those ids.
 */
public final class RoleTable {
	/** "" when there is no such NPC. */
	public static String getName(short id) {
		NpcRecord npc = NpcManager.getNpc(id);
		return npc == null || npc.name == null ? "" : npc.name;
	}
}
