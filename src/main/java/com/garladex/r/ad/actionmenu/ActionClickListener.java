/*
 * Routes a tap on an action-menu icon, keyed by the view id, to a game action. Most ids enqueue a
 * Packet or message through ActionPool.recycle, some open a panel on the controller's host, and a
 * few send straight to the network. Before the switch, clicks pass filters in a fixed order. The
 * mission icon (16) sends message 38 during navigation. A feature FeatureGate refuses shows its
 * unlock hint. Any other click during navigation gets a toast. The switch runs only once setHost
 * has given the controller a host, and every click that passes the filters then finishes the
 * reminder timer tagged on an AnimatedIconView.
 */
package com.garladex.r.ad.actionmenu;

import android.view.View;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.util.Logger;
import com.garladex.R;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RequestList;
import com.garladex.actor.TradeGoodCache;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.bgm.EventDispatcher;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.AutoPathNavigator;
import com.garladex.gesture.CountdownTimer;
import com.garladex.gesture.ItemUseHelper;
import com.garladex.gesture.MissionInfo;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginPacketSender;
import com.garladex.login.NetworkConnection;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.r.dungeon.DungeonDialog;
import com.garladex.r.ad.hud.AnimatedIconView;
import com.garladex.view.nearby.NearbyPanel;
import com.garladex.pet.ui.PetDialog;
import com.garladex.r.settings.SettingsWindow;
import com.garladex.r.shop.ShopDialog;
import com.garladex.skill.ui.PlayerMainView;
import com.garladex.team.TeamWindow;
import com.garladex.trade.TradeDialog;
import com.garladex.trade.EquipInfo;
import com.garladex.r.vip.VipInfoDialog;
import empire.common.data.MapInfo;
import empire.common.message.MsgWorldAction;

/**
 * Keeps the controller rather than its host so each click reads the host current at that moment,
 * including one set after construction.
 */
final class ActionClickListener implements View.OnClickListener {
	final ActionMenuController controller;

	ActionClickListener(final ActionMenuController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onClick(final View clickedView) {
		CountdownTimer timer = null;
		// The same id drives the mission shortcut, the gate check, the unlock hint and the switch
		// below.
		final int iconId = clickedView.getId();
		// the mission button sends message 38 while auto-pathing
		if (iconId == 16 && AutoPathNavigator.getInstance().isActive()) {
			WorldManager.getInstance();
			if (WorldManager.isNavigating()) {
				ActionPool.recycle(new ItemListMessage(38));
				return;
			}
		}
		// canUse is called statically, so the instance returned here is not used.
		FeatureGate.getInstance();
		final boolean canAccess = FeatureGate.canUse(iconId);
		if (!canAccess) {
			// Event 15 goes with each refused click, here and at the navigation check below, while
			// accepted clicks dispatch event 2 instead.
			EventDispatcher.getInstance().dispatch(15);
			// Passes true, the same state createButton gives a locked icon, and only AnimatedPanel
			// views react to it.
			ActionMenuController.setPanelState(clickedView, !canAccess);
			Dialogs.showToast(ActionMenuController.getUnlockHint(iconId));
			return;
		}
		if (AutoPathNavigator.getInstance().isActive()) {
			WorldManager.getInstance();
			if (WorldManager.isNavigating()) {
				EventDispatcher.getInstance().dispatch(15);
				Dialogs.showToast("寻路中不能操作");
				return;
			}
		}
		EventDispatcher.getInstance().dispatch(2);
		// With no host no action runs, but the reminder block after the switch still does.
		final boolean shouldProcess = controller.host != null;
		if (shouldProcess) {
		switch (clickedView.getId()) {
		case 1: {
			ActionPool.recycle(new Packet(10));
			break;
		}
		case 2: {
			ActionPool.recycle(new Packet(63));
			break;
		}
		case 3: {
			ActionPool.recycle(new Packet(109));
			break;
		}
		case 4: {
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
			} else {
				ActionPool.recycle(new Packet(126));
			}
			break;
		}
		case 5: {
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
			} else {
				final PanelContainer panel5 = this.controller.host;
				if (panel5 != null) {
					panel5.addPanel(new DungeonDialog(panel5.getContext()));
				}
			}
			break;
		}
		case 6: {
			ActionPool.recycle(new Packet(120));
			break;
		}
		case 7: {
			final PanelContainer panel = this.controller.host;
			if (panel != null) {
				panel.addPanel(new TeamWindow(panel.getContext()));
			}
			break;
		}
		case 8: {
			ActionPool.recycle(new Packet(211));
			break;
		}
		case 9: {
			// Selects the shop's default tab and flags a refresh before sending 109, the same
			// message id 3 sends.
			ShopDialog.selectDefaultTab();
			ShopDialog.markPendingRefresh();
			ActionPool.recycle(new Packet(109));
			break;
		}
		case 11: {
			// The cost shown here is the value ReturnToStartCallback passes to hasMoney as gold, so
			// the prompt matches the charge.
			final int timeLeft = WorldManager.getInstance().getTotalWeight();
			String costInfo = Descriptions.imgTag(R.drawable.gold_a) + timeLeft;
			costInfo = "修理装备需要花费：<br/>" + costInfo;
			// Confirming runs the controller's ReturnToStartCallback, which sends 112 only when
			// hasMoney passes. Cancelling sends nothing.
			Dialogs.showPromptMessage(this.controller.host, "提示", costInfo, 0, this.controller.callback);
			break;
		}
		// Ids 12 and 103 share message 10 with ids 1 and 13.
		case 12:
		case 103: {
			ActionPool.recycle(new Packet(10));
			break;
		}
		case 13: {
			// Sets the default slot to 0 and requests the default action before message 10 goes
			// out.
			PlayerMainView.setDefaultSlot((byte) 0);
			PlayerMainView.requestDefaultAction();
			ActionPool.recycle(new Packet(10));
			break;
		}
		case 15:
		case 17:
		case 101: {
			WorldManager.getInstance();
			if (WorldManager.isNavigating()) {
				final AutoPathNavigator navigator = AutoPathNavigator.getInstance();
				if (navigator.isActive()) {
					Dialogs.showToast("寻路中，不能使用该功能");
					break;
				}
			}
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
			} else {
				final PanelContainer panel6 = this.controller.host;
				if (panel6 != null) {
					final int totalPending = RequestList.getInstance().getCount();
					// Any pending request opens the panel in mode 2 and none opens it in mode 0,
					// so a count of 3 gives 2. The count is cleared once the panel is added.
					final int mode = (totalPending > 0) ? 2 : 0;
					panel6.addPanel(new NearbyPanel(panel6.getContext(), mode));
					RequestList.getInstance().resetCount();
				}
				RequestList.getInstance().resetCount();
				this.controller.host.refreshInviteCount();
				break;
			}
			break;
		}
		case 16: {
			// The tag must be a MissionInfo. A null tag is logged and ignored, and a tag of
			// another type would throw ClassCastException.
			final MissionInfo missionInfo = (MissionInfo) clickedView.getTag();
			if (missionInfo == null) {
				Logger.logError();
				break;
			}
			// Message 29 carries the map id as param, a one-element array with the NPC id as
			// payload, the mission id as extra and flag 1. An NPC id of zero or below sends
			// nothing.
			if (missionInfo.npcId > 0) {
				final ItemListMessage evt = new ItemListMessage(29);
				evt.param = missionInfo.mapId;
				evt.payload = new int[] { missionInfo.npcId };
				evt.extra = missionInfo.missionId;
				evt.flag = 1;
				ActionPool.recycle(evt);
				break;
			}
			break;
		}
		case 18: {
			ItemUseHelper.openItemPicker(this.controller.host);
			break;
		}
		case 19: {
			// The two map checks run in order, so a map matching both shows only the first toast.
			// The schedule popup opens only when neither matches.
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
				break;
			}
			if (MapInfo.isTypeTwo(WorldManager.currentMapId)) {
				Dialogs.showToast("秘境中不能使用该功能！");
				break;
			}
			LoadingIndicator.showPanel(this.controller.host);
			break;
		}
		case 20: {
			this.controller.host.resetMapView();
			ActionPool.recycle(new Packet(24));
			break;
		}
		case 21: {
			this.controller.host.resetMapView();
			String confirmMessage = "是否确认登出游戏？";
			// The dialog is attached to GameThread's current view rather than the host, and its
			// confirm sends message 18 through SendLogoutCallback.
			final MessageBox messageBox = Dialogs
					.showConfirmDialog((PanelContainer) GameThread.getInstance()
							.getCurrentView(), "确认", confirmMessage, 0, true, false,
							new SendLogoutCallback(this.controller));
			if (messageBox != null) {
				messageBox.hideMessage();
			}
			break;
		}
		case 22: {
			this.controller.host.resetMapView();
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
			} else {
				ActionPool.recycle(new Packet(86));
			}
			break;
		}
		case 23: {
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
			} else {
				this.controller.host.resetMapView();
				// A null player does nothing. A player with a guild sends message 147 with the
				// guild level as param. Otherwise a named short request goes out and the default
				// notice shows only when it returns true.
				final PlayerView player = WorldManager.getInstance().player;
				if (player != null) {
					if (player.hasGuild()) {
						Logger.logDebug();
						final Packet packet10 = new Packet(147);
						packet10.param = player.getGuildLevel();
						final String guildTagPrefix = "###GUILD ID=" + packet10.param;
						Logger.logDebug();
						ActionPool.recycle(packet10);
						break;
					}
					Logger.logDebug();
					if (LoginPacketSender.sendNamedShortRequest("", (short) 0)) {
						UiHelper.showDefaultNotice();
						break;
					}
					break;
				}
			}
			break;
		}
		case 24: {
			this.controller.host.resetMapView();
			final PanelContainer panel3 = this.controller.host;
			if (panel3 != null) {
				panel3.addPanel(new SettingsWindow(panel3.getContext()));
			}
			break;
		}
		case 25: {
			this.controller.host.resetMapView();
			ActionPool.recycle(new Packet(84));
			break;
		}
		case 26: {
			ActionPool.recycle(new Packet(74));
			break;
		}
		case 27: {
			Logger.logDebug();
			final EquipInfo trainingResponse = new EquipInfo();
			// Message 100 with param 0 carries fresh EquipInfo search criteria as its payload.
			final Packet trainingRequest = new ItemListMessage(100);
			trainingRequest.payload = trainingResponse;
			trainingRequest.param = 0;
			ActionPool.recycle(trainingRequest);
			break;
		}
		case 28: {
			this.controller.host.resetMapView();
			final AutoPathNavigator navigator = AutoPathNavigator.getInstance();
			// This refuses whenever the navigator is active, even when WorldManager is not
			// navigating, which the pre-switch check lets through.
			if (navigator.isActive()) {
				Dialogs.showToast("寻路中不能复位");
				break;
			}
			ActionPool.recycle(new Packet(117));
			break;
		}
		case 34: {
			// The map check comes before the team check, and code 131 is obtained only when both
			// pass.
			if (MapInfo.isTypeOne(WorldManager.currentMapId)) {
				Dialogs.showToast("副本中不能使用该功能！");
				break;
			}
			if (WorldManager.getInstance().player.hasTeam()) {
				Dialogs.showToast("队伍中不能使用该功能！");
				break;
			}
			// Ids 34, 36, 37 and 38 use ActionPool.obtain with a code instead of recycling a built
			// Packet.
			ActionPool.obtain(131);
			break;
		}
		case 36: {
			ActionPool.obtain(138);
			break;
		}
		case 37: {
			ActionPool.obtain(143);
			break;
		}
		case 38: {
			ActionPool.obtain(144);
			break;
		}
		case 39: {
			// createPanel(true) sets vipActive, and the dialog is added only when a host exists.
			final VipInfoDialog vip = LoadingIndicator.createPanel(true);
			if (this.controller.host != null) {
				this.controller.host.addPanel(vip);
			}
			break;
		}
		case 102: {
			// Clears the cached trade version and selects tab 1 before message 96 goes out.
			TradeGoodCache.getInstance().tradeVersion = 0;
			TradeDialog.selectedTab = 1;
			ActionPool.recycle(new Packet(96));
			break;
		}
		case 104: {
			// Ids 104, 106 and 107 each dismiss their own reminder type before sending their
			// message.
			ReminderManager.getInstance().dismiss(ReminderType.IMPROVE_ITEM);
			ActionPool.recycle(new Packet(74));
			break;
		}
		case 105: {
			final int npcId = WorldManager.getInstance().getActiveEventNpc();
			// Sent only for a positive NPC id, together with the low short of the current map
			// id.
			if (npcId > 0) {
				PacketSender.sendRequest(MapInfo.lowShort(WorldManager.currentMapId),
						new int[] { npcId });
			}
			break;
		}
		case 106: {
			ReminderManager.getInstance().dismiss(ReminderType.PET_RESET_TALENT);
			PetDialog.markRefreshPending();
			ActionPool.recycle(new Packet(63));
			break;
		}
		case 107: {
			ReminderManager.getInstance().dismiss(ReminderType.PET_COMPOSE);
			PetDialog.setInitialTabSkill();
			ActionPool.recycle(new Packet(63));
			break;
		}
		case 110: {
			LoginPacketSender.sendPing();
			break;
		}
		case 111: {
			// The default notice shows only when the send returns true.
			if (NetworkConnection.send(MsgWorldAction.createType19())) {
				UiHelper.showDefaultNotice();
				break;
			}
			break;
		}
		}
		}
		// Runs for every click that passed both filters, even with no host or with an id that has
		// no case.
		if (clickedView != null
				&& clickedView instanceof AnimatedIconView) {
			final Object iconTag = ((AnimatedIconView) clickedView)
					.getTag();
			if (iconTag != null && iconTag instanceof ReminderType) {
				final ReminderRegistry registry = ReminderRegistry.getInstance();
				timer = registry.getReminder((ReminderType) iconTag);
				if (timer != null) {
					timer.finish();
				}
			}
		}
	}
}
