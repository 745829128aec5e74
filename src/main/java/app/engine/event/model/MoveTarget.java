package app.engine.event.model;

/**
 * Where a walk to an NPC's map move leads: the map, the cell and the move flags.
 */
public final class MoveTarget {
	public int mapId;
	public int cellX;
	public int cellY;
	public byte moveType;

	public MoveTarget(int mapId, int cellX, int cellY, byte moveType) {
		this.mapId = mapId;
		this.cellX = cellX;
		this.cellY = cellY;
		this.moveType = moveType;
	}
}
