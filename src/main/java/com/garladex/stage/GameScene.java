package com.garladex.stage;

import app.core.GameThread;
import app.core.Packet;
import app.event.Event;
import app.event.MultiChoiceEvent;
import app.util.Logger;

import com.garladex.actor.ChatManager;
import com.garladex.actor.MapActor;
import com.garladex.actor.PackedColor;
import com.garladex.base.BaseScene;
import com.garladex.entry.ItemEntry;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.AutoPathNavigator;
import com.garladex.download.AsyncDownloader;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.r.ad.actionmenu.ReminderManager;
import com.garladex.r.social.MainView;
import com.garladex.trade.EquipInfo;
import com.garladex.ui.Dialogs;
import com.garladex.ui.ServerMessageHandler;
import com.garladex.ui.UiHelper;

import empire.common.data.Mail;
import empire.common.data.MailAttachment;
import empire.common.message.MessageBase;
import empire.common.message.MsgBag;
import empire.common.message.MsgBuyShopSoldier;
import empire.common.message.MsgDungeon;
import empire.common.message.MsgJump;
import empire.common.message.MsgLadderBattle;
import empire.common.message.MsgMission;
import empire.common.message.MsgNoPayloadA;
import empire.common.message.MsgNoPayloadB;
import empire.common.message.MsgNoPayloadC;
import empire.common.message.MsgPlayerOp;
import empire.common.message.MsgRemoveSoldier;
import empire.common.message.MsgShopListQuery;
import empire.common.message.MsgSimpleOp2;
import empire.common.message.MsgSoldierOrder;
import empire.common.message.MsgStartStop;
import empire.common.message.MsgTeam;
import empire.common.message.MsgTextRequest;
import empire.common.message.MsgWorldAction;

/**
 * Scene 2, the world: the map with the HUD of MainView. It turns the packets that the HUD, the
 * menus and the panels post into requests or stage changes; moves (ItemEntry, type 1000) go to the
 * actor they name.
 */
public final class GameScene extends BaseScene
{
	public GameScene()
	{
		super(2);
	}

	/**
	 * Sends the message and shows the default notice when it went out; false when it did not.
	 */
	private static boolean send(MessageBase msg)
	{
		boolean sent = NetworkConnection.send(msg);
		if (sent)
			UiHelper.showDefaultNotice();
		return sent;
	}

	/**
	 * A tap carries the pixel target, a held direction carries the direction in value.
	 */
	private static void moveActor(ItemEntry entry)
	{
		MapActor actor = WorldManager.getInstance().getActor(entry.subType);
		if (actor == null) {
			Logger.logError();
		} else if (entry.value != 0) {
			actor.moveQueue.add(Integer.valueOf(entry.value));
		} else {
			actor.tryMove(MapActor.pixelToTileCoord(entry.x), MapActor.pixelToTileCoord(entry.y));
		}
	}

	/**
	 * Mail op 1: receiver, title and text, the attachment's item and money, and the asked price.
	 */
	private static void sendMail(Mail mail)
	{
		if (mail == null) {
			Logger.logError();
			return;
		}
		MsgPlayerOp msg = MsgPlayerOp.createOp1(mail.receiverName, mail.title, mail.msg);
		MailAttachment attachment = mail.getAttachment();
		if (attachment != null) {
			msg.setModeAndExtra(attachment.itemId, attachment.itemCount, attachment.extra);
			msg.setOffset(attachment.money1, attachment.money3);
		}
		msg.setRange(mail.reqMoney1, mail.reqMoney3);
		send(msg);
	}

	/**
	 * Entering the world clears the first-load hold on NPC triggers and the idle timer.
	 */
	@Override
	public final void onEnter()
	{
		WorldManager world = WorldManager.getInstance();
		world.resetTimers();
		// Back from a lost battle (ComposeState) the player asks to be reborn; ResponseReborn
		// clears rebornPending and shows a tip.
		if (world.finished && world.battleResult == 2 && world.shouldShowResult()) {
			world.rebornPending = true;
			send(new MsgNoPayloadA());
		}
		world.finished = false;
	}

	/**
	 * Runs the world one frame and keeps the session in sync.
	 */
	@Override
	public final int nextStage()
	{
		float delta = GameThread.getInstance().getDeltaTime();
		WorldManager.getInstance().update();
		update(delta);
		// the reminders' timers run with the world, and the HUD's reminder bar follows their changes
		ReminderManager.getInstance().update(delta);
		if (ReminderManager.getInstance().changed) {
			ReminderManager.getInstance().changed = false;
			WorldManager.refreshMapUi();
		}
		// Off the tutorial maps, a player without the game's resources downloads them in the background.
		if (!WorldManager.isMapExcluded()) {
			AsyncDownloader.getInstance().update(delta);
		}
		// a dungeon cleared in the battle just ended (MapDataHandler keeps the flag) offers its rewards
		WorldManager world = WorldManager.getInstance();
		if (world.playerDungeonLoaded && world.mapInfo != null) {
			world.playerDungeonLoaded = false;
			sendMessage(21, Integer.valueOf(world.mapInfo.dungeonId));
		}
		// a guild battle's result (ResponseGuild op 20) shows once the player is back in the world
		if (PackedColor.getInstance().dirty) {
			PackedColor.getInstance().dirty = false;
			sendMessage(62, null);
		}
		return 0;
	}

	@Override
	public final void onExit()
	{
	}

	@Override
	public final int handleEvent(Packet packet)
	{
		if (packet == null)
			return 0;
		if (packet instanceof ItemEntry) {
			moveActor((ItemEntry) packet);
			return 0;
		}
		GameEventManager events = GameEventManager.getInstance();
		switch (packet.action)
		{
		// Stage changes.
		case 10:
			return 1;
		case 13:
			DialogStage.targetStage = 2;
			return 4;
		case 63:
			return 5;
		case 74:
			return 7;
		case 96:
			return 8;
		case 109:
			return 9;
		case 126:
			return 11;
		case 138:
			return 14;
		// The chat target is set before the chat scene opens; it returns here.
		case 94:
			ChatManager.getInstance().targetId = packet.playerId;
			ChatManager.getInstance().targetName = packet.playerName;
			ChatManager.getInstance().channelType = 2;
			DialogStage.targetStage = 2;
			return 4;
		case 18:
			LoginPacketSender.sendLogout();
			break;
		// NPC dialogs: the tag is the event the dialog shows. A dialog's close button ends the run
		// (TaskPanel.reloadContent): then its panels go as at the run's end (message 54).
		case 19:
		case 37:
			if (packet.tag instanceof Event && packet.tag == events.getCurrentEvent())
				events.completeEvent((Event) packet.tag);
			if (events.isIdle())
				sendMessage(54, null);
			break;
		case 20:
			if (packet.tag instanceof MultiChoiceEvent) {
				MultiChoiceEvent choice = (MultiChoiceEvent) packet.tag;
				choice.selectOption(packet.arg);
				events.completeEvent(choice);
			}
			if (events.isIdle())
				sendMessage(54, null);
			break;
		// Missions: accept and hand in from the mission dialog, abandon from the log.
		case 26:
		case 27:
			send(packet.action == 26 ? MsgMission.createAccept(packet.arg) : MsgMission.createComplete(packet.arg));
			if (packet.tag instanceof Event && packet.tag == events.getCurrentEvent())
				events.completeEvent((Event) packet.tag);
			break;
		case 28:
			send(MsgMission.createDelete(packet.param));
			break;
		// Auto path to NPCs: the HUD route button gives param and payload, the schedule
		// firstParam and intArrayParam. The schedule's teleports name their jump (29 in
		// thirdParam: 1 a task's map, 3 an activity's; 58 in fifthParam: 2 a dungeon's entrance):
		// a VIP with the map jump (Vip.jumpMap) jumps there, anyone else walks.
		case 29:
			if (packet.payload instanceof int[])
				AutoPathNavigator.getInstance().navigateToNpc(packet.param, (int[]) packet.payload);
			else if (!AutoPathNavigator.useItemOnTarget(WorldManager.getInstance().player, packet.thirdParam,
					packet.firstParam, 0, 0, packet.secondParam, (int) WorldManager.currentMapId))
				AutoPathNavigator.getInstance().navigateToNpc(packet.firstParam, packet.intArrayParam);
			break;
		case 58:
			if (!AutoPathNavigator.useItemOnTarget(WorldManager.getInstance().player, packet.fifthParam, packet.firstParam,
					packet.secondParam, packet.thirdParam, packet.fourthParam, (int) WorldManager.currentMapId))
				AutoPathNavigator.getInstance().navigateToPosition(packet.firstParam, packet.secondParam, packet.thirdParam);
			break;
		case 38:
			AutoPathNavigator.getInstance().stop();
			break;
		case 117:
			send(new MsgNoPayloadB());
			break;
		// Items and the bag.
		case 33:
			showChestItem(packet);
			break;
		case 34:
			if (!LoginPacketSender.sendPairRequest((byte) 1, packet.param))
				Dialogs.showToast("购买增益失败！");
			else
				UiHelper.showDefaultNotice();
			break;
		case 75:
			send(MsgBag.ofOp7());
			break;
		case 112:
			send(MsgBag.ofEmpty());
			break;
		// Requests from the pending list.
		case 41:
		case 42:
		case 43:
		case 154:
			dispatchItemMessage(packet);
			break;
		// Team.
		case 48:
			send(MsgTeam.ofLeave(packet.targetId));
			break;
		case 49:
			send(MsgTeam.ofFollow(packet.targetId));
			break;
		case 50:
			send(MsgTeam.ofUnfollow(packet.targetId));
			break;
		case 53:
			send(MsgTeam.ofDissolve(packet.targetId));
			break;
		// Mercenaries.
		case 60:
			send(new MsgBuyShopSoldier(packet.ownerId, packet.targetId));
			break;
		case 61:
			send(new MsgRemoveSoldier(packet.targetId));
			break;
		// Dungeons: op 3 enters, op 1 takes the clear rewards, op 2 leaves.
		case 56:
			send(new MsgDungeon((byte) 3, packet.targetId));
			break;
		case 55:
			send(new MsgDungeon((byte) 1, packet.targetId));
			break;
		case 59:
			send(new MsgDungeon((byte) 2, 0));
			break;
		case 39:
			send(new MsgNoPayloadC());
			break;
		// Mail: op 6 browses a page, 2 marks read, 3 deletes (83), 4 returns (82), 5 takes (85), 1 sends.
		case 84:
			sendMessage(24, null);
			break;
		case 80:
			send(MsgPlayerOp.createOp6((byte) packet.param, (byte) 0, 0, (byte) 10));
			break;
		case 90:
			send(MsgPlayerOp.createOp6((byte) packet.category, (byte) packet.direction, packet.lastId, (byte) packet.pageSize));
			break;
		case 81:
			send(MsgPlayerOp.createOp2(packet.id));
			break;
		case 83:
			send(MsgPlayerOp.createOp3(packet.targetId));
			break;
		case 82:
			send(MsgPlayerOp.createOp4(packet.param));
			break;
		case 85:
			send(MsgPlayerOp.createOp5(packet.targetId));
			break;
		case 87:
		case 88:
			sendMail((Mail) packet.mail);
			break;
		// Relations: op 3 lists them, op 2 removes one.
		case 86:
			send(MsgSoldierOrder.ofCancel());
			break;
		case 91:
			send(MsgSoldierOrder.ofValue(packet.playerId));
			break;
		case 93:
			send(MsgJump.forPlayer(packet.playerId));
			break;
		case 95:
			sendMessage(35, Integer.valueOf(packet.playerId));
			break;
		// Trade house: the search criteria come in data (buildings) or payload (HUD); the reply
		// posts 96.
		case 100:
			Object criteria = packet.data != null ? packet.data : packet.payload;
			if (criteria instanceof EquipInfo) {
				EquipInfo info = (EquipInfo) criteria;
				int[] range = EquipInfo.levelRanges[info.level];
				if (LoginPacketSender.sendServerRequest(info.type, info.name, range[0], range[1], info.grade, 0))
					UiHelper.showDefaultNotice();
			}
			break;
		// Ladder, handbook, guild, notices, sign-in and gift codes.
		case 131:
			send(MsgLadderBattle.createOp1());
			break;
		case 143:
			send(MsgStartStop.ofStart());
			break;
		case 144:
			send(MsgStartStop.ofStop());
			break;
		case 147:
			send(MsgWorldAction.createType8());
			break;
		case 120:
			send(new MsgShopListQuery());
			break;
		case 211:
			send(MsgSimpleOp2.createOp1());
			break;
		case 130:
			send(MsgSimpleOp2.createOp2());
			break;
		case 217:
			send(new MsgTextRequest(packet.stringParam));
			break;
		default:
			return ServerMessageHandler.dispatch(packet);
		}
		return 0;
	}

	@Override
	public final void onResume()
	{
		this.view = new MainView(GameThread.context);
	}
}
