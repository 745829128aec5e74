/*
 * Runs the player equipment screen. onEnter saves the player sprite's animation and flip state and
 * stops its animation, and onExit writes them back, so the two are meant to pair. handleEvent
 * turns UI packets into bag, formation, buff and other requests; those that go through showMessage
 * show the default notice on success or a toast with the given reason on failure. Except for null
 * packets, action 0 and the cases that return early, every packet afterwards goes to
 * ActionPool.resetBusyView and dispatchItemMessage.
 */
package com.garladex.stage;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;
import com.garladex.base.BaseScene;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.sprite.PlayerSprite;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.skill.ui.PlayerMainView;

import empire.common.data.PlayerItem;
import empire.common.message.MessageBase;
import empire.common.message.MsgArrayValue;
import empire.common.message.MsgBag;
import empire.common.message.MsgBuyWorldBuff;
import empire.common.message.MsgFormation;
import empire.common.message.MsgOpValue;
import empire.common.message.MsgShortCode;
import empire.common.message.MsgSixShorts;

/**
 * 装备界面
 */
public final class EquipState extends BaseScene {

	public EquipState() {
		super(1);
	}

	/**
	 * Sends msg and reports the outcome through showMessage, with alias as the failure toast text.
	 */
	private static void showResultOf(MessageBase msg, String alias) {
		showMessage(NetworkConnection.send(msg), alias);
	}
	
	/**
	 * 失败时显示"提示"(Toast)
	 */
	private static void showMessage(boolean ok, String alias) {
		if(!ok) {	// 显示错误提示
			Dialogs.showToast(alias);
		} else
			UiHelper.showDefaultNotice();
	}

	@Override
	public final void onEnter() {
		WorldManager world = WorldManager.getInstance();
		// A missing player or sprite is only logged, so savedAnimation stays -1 and savedFlipX
		// stays false.
		if(world.player == null) {
			Logger.logError();
        } else {
			PlayerSprite p = world.player.sprite;
			if(p == null) {
				Logger.logError();
			} else {
				// Animation and flip are saved before setAction changes the player, so that onExit
				// can restore them.
				savedAnimation = p.getCurrentAnimationID();
				savedFlipX = p.flipX;
				world.player.setAction((byte) 2);
                p.setCurrentAnimationID(0);	// 暂时停止动作
			}
		}
	}

	/**
	 * Stays at -1 until onEnter saves the sprite's animation.
	 */
	int savedAnimation = -1;
	boolean savedFlipX;
	
	@Override
	public final int nextStage() {
		update(GameThread.getInstance().getDeltaTime());
		return 0;
	}

	@Override
	public final int handleEvent(Packet msg) {
		if(msg == null) {
			Logger.logError();
			return 0;
		}
		int action = msg.action;
		switch(action) {
		case 0x00:	// 返回上一场景
			return 2;
		case 0x0C:
            NetworkConnection.send(MsgOpValue.ofOpOne(msg.arg1));
			UiHelper.showDefaultNotice();
			break;
		case 0x20:	// 出售物品
			// The count is sent as a short and the slot as a byte, so out-of-range values wrap;
			// for example, slot 300 becomes 44.
			short itemCount = (short)msg.arg1;
			int p1 = msg.arg2;
			byte slot = (byte)msg.arg3;
			showMessage(NetworkConnection.send(new MsgShortCode(itemCount, slot)), "未能出售；（原因：网络错误）");
			break;
		case 0x21:
			showChestItem(msg);
			break;
		case 0x22:	// 购买增益
			// Both outcomes return straight away, skipping resetBusyView and dispatchItemMessage.
			if(!LoginPacketSender.sendPairRequest((byte)0x1, msg.param)) {
				Dialogs.showToast("购买增益失败！");
				return 0;
			}
			UiHelper.showDefaultNotice();
			return 0;
		case 0x28:	// 队列调整
			// Only an int[] payload is sent; any other payload sends nothing and shows no message.
			if(msg.payload != null && msg.payload instanceof int[]) {
				if(NetworkConnection.send(MsgFormation.ofValues((int[])msg.payload)))
					UiHelper.showDefaultNotice();
			}
			break;
		case 0x09:
			short idx = (short)msg.arg1;
			// The payload must be an int[] with at least five values, and each value is narrowed
			// to a short.
			int[] data = (int[])msg.payload;
			NetworkConnection.send(new MsgSixShorts(idx, (short)data[0], (short)data[1],
					(short)data[2], (short)data[3], (short)data[4]));
			UiHelper.showDefaultNotice();
			break;
		case 0x0B:
            NetworkConnection.send(MsgArrayValue.ofArray((int[])msg.payload));
			UiHelper.showDefaultNotice();
			break;
		case 0x08:
            // The payload must be a PlayerItem.
            PlayerItem pie = (PlayerItem)msg.payload;
            NetworkConnection.send(MsgBag.ofOp1(pie.slotPos, pie.itemId, pie.itemCount));
			UiHelper.showDefaultNotice();
			break;
		case 0x0E:	// 装备道具
			short type2 = (short)msg.arg1;
			int p = msg.arg2;
            // When the world is initialized, the item is equipped locally through WorldManager;
            // otherwise a bag request is sent and its result is shown.
            if(WorldManager.worldInitialized) {
                WorldManager.getInstance().equipItemAt(type2);
            } else {
                showResultOf(MsgBag.ofOp2(type2, p), "未能装备；（原因：网络错误）");
            }
			break;
		case 0x11:
            NetworkConnection.send(MsgOpValue.ofOpTwo(msg.arg1));
			UiHelper.showDefaultNotice();
			break;
		case 0x0F:	// 解除装备道具
			short type1 = (short)msg.arg1;
			p = msg.arg2;
            // Same split as equipping: a local bag update when the world is initialized, a request
            // otherwise.
            if(WorldManager.worldInitialized) {
                WorldManager.addItemToBag(type1);
            } else {
                showResultOf(MsgBag.ofOp3(type1, p), "未能解除；（原因：网络错误）");
            }
			break;
		case 0x7D:	// 获取增益信息
			return this.requestBuffInfo();
		case 0x81:
			// With no player, buff info is requested and the default notice is shown as well; with
			// a player, scene message 3 is sent instead.
			if(WorldManager.getInstance().player == null) {
				this.requestBuffInfo();
				UiHelper.showDefaultNotice();
			} else
				sendMessage(3, null);
			return 0;
		case 0x71:	// 修理
			type1 = (short)msg.arg1;
			p1 = msg.arg2;
			showResultOf(MsgBag.ofOp6(type1, p1), "未能修理；（原因：网络错误）");
			break;
		case 0x73:	// 绑定道具
			idx = (short)msg.arg1;
			p = msg.arg2;
			// Here arg2 goes first and the short index second.
			showResultOf(MsgBag.ofOp5(p, idx), "未能绑定；（原因：网络错误）");
			break;
		case 0x74:	// 扩展背包
			showResultOf(MsgBag.ofOp7(), "未能扩展背包；（原因：网络错误）");
			break;
		}
		// Reached by every case that breaks, and by any action that matches no case.
		ActionPool.resetBusyView(msg);
		dispatchItemMessage(msg);
		
		return 0;
	}

	/**
	 * Always returns 0, so case 0x7D keeps the scene and skips the trailing busy-view reset.
	 */
	private static int requestBuffInfo() {
		if(!NetworkConnection.send(MsgBuyWorldBuff.ofBrowse(1)))	// 显示增益信息
			Dialogs.showToast("获取增益信息失败！");
		else
			UiHelper.showDefaultNotice();
		return 0;
	}

	@Override
	public final void onExit() {
		WorldManager world = WorldManager.getInstance();
		if(world.player == null) {
			Logger.logError();
        } else {
			PlayerSprite p = world.player.sprite;
			if(p == null) {
				Logger.logError();
			} else {
				// Writes back what onEnter saved, which is -1 and false if onEnter saved nothing.
				p.setCurrentAnimationID(savedAnimation);
				p.flipX = savedFlipX;
			}
		}
	}

	@Override
	public final void onResume() {
		this.view = new PlayerMainView(GameThread.context);
	}

}
