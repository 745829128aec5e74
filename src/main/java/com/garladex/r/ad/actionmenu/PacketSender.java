package com.garladex.r.ad.actionmenu;

import app.core.ActionPool;
import app.core.Packet;

public final class PacketSender {
	/**
	 * Sends a Packet(29) with the map in param and the NPC ids in payload through
	 * ActionPool.recycle. The array is assigned, not copied.
	 */
	public static void sendRequest(int action, int[] ints) {
		final Packet packet = new Packet(29);
		packet.param = action;
		packet.payload = ints;
		packet.param1 = 0;
		packet.param2 = 0;
		ActionPool.recycle(packet);
	}
}
