/*
 * A scene created with id 9 whose view is a ShopDialog; each frame it calls update and returns 0,
 * and handleEvent maps UI packets by action code to network requests, scene messages or a return
 * value. Action 0 returns 2, and every other handled action returns 0.
 */
package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;
import com.garladex.base.BaseScene;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.ui.UiHelper;
import com.garladex.r.shop.ShopDialog;

import empire.common.message.MsgRegionAction;

public final class ChatState extends BaseScene {

	public ChatState() {
		super(9);
	}

	@Override
	public final void onEnter() {
    }

    @Override
	public final int nextStage() {
		update(GameThread.getInstance().getDeltaTime());
		return 0;
	}
	
	@Override
	public final void onExit() {
	}

    @Override
	public final int handleEvent(Packet msg) {
		// A null packet is logged and ignored, and the scene stays.
		if(msg == null) {
			Logger.logDebug();
			return 0;
		}
		
		String text = "action is "+ msg.action;
		Logger.logDebug();
		
		switch(msg.action) {
		case 0x00:	// 返回
			return 2;
		case 0x19:
			int targetId = msg.targetId;
			int count = msg.count;
			// ownerId is narrowed to byte before sending. Unlike 0x80 and 0x6E, this case shows the
			// notice regardless of the send result.
			byte groupId = (byte)msg.ownerId;
            NetworkConnection.send(new MsgRegionAction(targetId, count, groupId));
			UiHelper.showDefaultNotice();
			break;
		case 0x80:
			if(LoginPacketSender.sendVersionQuery())
                UiHelper.showDefaultNotice();
			break;
		case 0x6E:
        	Logger.logDebug();
			// The notice appears only when the region-select send reports success; the slot is
			// passed as the region to select.
			if (msg != null && LoginPacketSender.sendSelectRegion(msg.slot)) { //对应regionId
                UiHelper.showDefaultNotice();
			}
        	break;
		case 0xD8:
        	// 0xD8 and 0xE2 forward the packet payload unchanged as scene messages 10 and 13,
        	// while 0xE0 and 0xE1 pack the two text fields into a two-element array for messages
        	// 11 and 12.
        	sendMessage(10, msg.payload);
        	break;	
		case 0xE0:
			sendMessage(11, new String[]{msg.text1, msg.text2});
			break;
		case 0xE1:
			sendMessage(12, new String[]{msg.text1, msg.text2});
			break;
		case 0xE2:
			sendMessage(13, msg.payload);
			break;
		}
		return 0;
	}

    @Override
	public final void onResume() {
		// A new ShopDialog is built on every resume and replaces the previous view.
		this.view = new ShopDialog(GameThread.context);
	}

}
