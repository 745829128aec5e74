package app.core;

/**
 * A message from the views to the current stage: queued through ActionPool.obtain(action) and
 * handed to Stage.handleEvent by the game thread. The senders fill the slots the receiving stage
 * reads.
 */
public class Packet {
	/** what to do; the receiving stage switches on it */
	public int action;
	/** the same code as read by BaseScene and ServerMessageHandler; 9999 marks a server batch */
	public int type;

	public int arg, arg1, arg2, arg3, arg4;
	public int value, subValue, subType;
	public int count, extra, flag, param, param1, param2, option;

	public int amount, category, classId, contribution, direction, firstParam, secondParam,
			thirdParam, fourthParam, fifthParam, gender, id, intArg1, intArg2, intArg3, intArg4,
			intArg5, itemId, lastId, mapId, ownerId, pageSize, playerId, posX, posY, slot, slotPos,
			targetId, tradeId;

	public float x, y;

	public int[] intArrayParam;

	public String text, text1, text2, name, playerName, stringParam;
	public String[] strings;

	public Object payload, data, obj, tag, mail, gemItem, playerItem, searchInfo;

	/** the panel that sent this packet; ActionPool.resetBusyView unlocks it */
	public Object view;

	public Packet() {
	}

	public Packet(int action) {
		this.action = action;
		this.type = action;
	}
}
