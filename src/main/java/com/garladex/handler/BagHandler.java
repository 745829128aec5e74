/*
 * Applies a server bag operation to the local item bag: op 1 changes a slot's count, op 2 swaps
 * two slots, op 3 places a whole item. Once a bag exists, reminders are cleaned up afterwards
 * whatever the op. That includes an unknown op and a failed slot check. Every path returns 0.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import com.garladex.stage.DialogStage;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlBag;
import empire.common.control3.PacketHolder;
import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

public final class BagHandler extends PacketHolder {

	public BagHandler(final ControlMessage pkg) {
		super(pkg);
	}

	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlBag))
			return 0;

		final ControlBag c = (ControlBag) this.packet;
		final ItemBag bag = WorldManager.getInstance().getItemBag();
		if (bag == null) {
			Logger.logError();
			return 0;
		}

		switch (c.op) {
		case 1: {
			final short pos = c.slotPos1;
			final PlayerItem pItem = bag.getItem(pos);
			if (pItem == null) {
				String strErr = "CHandlerBag ControlBag.OP_ADD, pItem is null, slot=" + pos;
				Logger.logError();
				break;
			}
			// Changing the count requires the slot to hold the packet's item id. A mismatch is
			// logged and nothing changes. A DialogStage gets message 10004 only after a successful
			// change.
			if (pItem.itemId != c.itemId) {
				String strErr = "CHandlerBag ControlBag.OP_ADD, pItem not match, slot=" + pos;
				Logger.logError();
				break;
			}
			
			bag.changeItemCount(c.slotPos1, (int) c.itemCount);
			
			if (GameThread.getInstance().getCurrentStage() instanceof DialogStage)
				DialogStage.sendMessage(10004, null);
			
			break;
		}
		case 2:
			bag.swapItem(c.slotPos1, c.slotPos2);
			break;
		case 3:
			bag.setItem(c.playerItem);
			break;
		default:
			String strErr = "CHandlerBag, unknown op:" + c.op;
			Logger.logError();
			break;
		}
		
		WorldManager.getInstance().cleanupBagReminders();
		return 0;
	}
}
