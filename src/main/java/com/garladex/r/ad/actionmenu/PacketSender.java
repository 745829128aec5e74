package com.garladex.r.ad.actionmenu;

import app.core.ActionPool;
import app.core.Packet;

public final class PacketSender {
	/**
	 * Sends a Packet(29) with zero params through ActionPool.recycle. The ids array is assigned,
	 * not copied.
	 */
	public static void sendRequest(int action, int[] ints) {
		final Packet packet = new Packet(29);
		packet.action = action;
		packet.ids = ints;
		packet.param1 = 0;
		packet.param2 = 0;
		ActionPool.recycle(packet);
	}
}
