package game.npc.data;

import app.event.Event;

/**
 * An NPC's definition: name and kind (1 quest giver, 2 ordinary, 3 shop), the figure id (above
 * 10000 an animation, else an NpcIcon), when it shows, how far it wanders, its idle lines and the
 * root of its event tree.
 */
public final class NpcRecord {
	public int npcId;
	public short id;
	public String name = "";
	public byte kind;
	public byte type;
	public byte showRule;
	/** the two missions, and the flag state of each, that show rule 3 shows the NPC on */
	public int missionId;
	public int missionFlag;
	public int secondMissionId;
	public int secondMissionFlag;
	public int npcLevel;
	public byte wanderRangeX;
	public byte wanderRangeY;
	public String[] dialogs = new String[0];
	public Event event = null;

	public final int countDialogs() {
		return dialogs == null ? 0 : dialogs.length;
	}
}
