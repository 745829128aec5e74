package com.garladex.r.ad.actionmenu;

import app.core.ActionPool;
import app.core.Packet;

public final class PacketSender {
	/**
	 * Sends a Packet(29) with the map in param and the NPC ids in payload through
	 * ActionPool.recycle. The array is assigned, not copied.
	 */
	public static void sendRequest(int mapId, int[] npcIds) {
		final Packet packet = new Packet(29);
		packet.param = mapId;
		packet.payload = npcIds;
		packet.param1 = 0;
		packet.param2 = 0;
		ActionPool.recycle(packet);
	}
}
