/*
 * Handles taps in the three lists that NearbyTabFactory builds, telling them apart by the view id
 * it assigns: 3 for NPCs, 6 for recent players, 4 for invites. An NPC tap sends a request with the
 * current map and the NPC id, then closes the panel. A player tap opens a popup of the actions
 * allowed against that player, answered by the panel's menuItemListener. An invite tap opens a
 * confirm box answered by the panel's menuListener.
 */
package com.garladex.view.nearby;

import android.view.View;

import app.util.Logger;

import com.garladex.actor.MapActor;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RequestList;
import com.garladex.dialog.DefaultListPopup;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.TradeRules;
import com.garladex.r.filter.FilterEntry;
import com.garladex.r.ad.actionmenu.PacketSender;

import empire.common.data.BattleAction;
import empire.common.data.MapInfo;

import java.util.ArrayList;

/**
 * 菜单选项的点击事件监听器.
 * 
 */
final class NearbyClickListener implements MenuGridViewListener {

	/** 关联的面板. */
	final NearbyPanel panel;

	/**
	 * 构造函数.
	 * 
	 * @param panel
	 *            关联的面板.
	 */
	NearbyClickListener(final NearbyPanel panel) {
		this.panel = panel;
	}

	/**
	 * NPC, 玩家和邀请信息的点击事件监听器. 对NPC，发送请求并关闭面板。 对玩家，弹出操作菜单。
	 * 对邀请信息，弹出确认框用于接受邀请.
	 * 
	 * @see NearbyPanel#clickListener
	 */
	@Override
	public final void onSelected(final MenuGridView gridView) {
		final int tabId = gridView.getId();
		final Object data = gridView.getSelectedItem();

		if (tabId == 3) {
			if (!(data instanceof NpcSprite))
				return;

			final NpcSprite ne = (NpcSprite) data;
			if (ne == null)
				return;

			// Only the low short of the current map id is sent, together with a one-element array
			// holding the NPC id.
			PacketSender.sendRequest(
					MapInfo.lowShort(WorldManager.currentMapId),
					new int[] { ne.getNpcId(), });
			this.panel.removeFromParent();

		} else if (tabId == 6) {
			if (!(data instanceof MapActor))
				return;

			final MapActor player = (MapActor) data;
			if (player == null)
				return;

			final PlayerView playerview = WorldManager.getInstance().player;
			ArrayList<FilterEntry> menuItems;
			if (playerview == null) {
				Logger.logError();
				menuItems = null;
			} else {
				// Menu entries all carry id 0, so NearbyMenuItemListener tells them apart by
				// label; these labels must equal the resource strings it compares against.
				menuItems = new ArrayList<FilterEntry>();
				// Only actors of type 3 get entries; for any other type the list stays empty and
				// the toast below is shown instead of a popup.
				if (player.getType() == 3) {
					// Each of these four actions is added only when TradeRules allows it between
					// the local player's model and the target's model, while the two entries after
					// them are always added for type 3.
					if (TradeRules.canTrade(playerview.model, player.model)) {
						menuItems.add(new FilterEntry(Descriptions
								.resourceString(2131100160), 0));
					}
					if (TradeRules.canPk(playerview.model, player.model)) {
						menuItems.add(new FilterEntry(Descriptions
								.resourceString(2131100159), 0));
					}
					if (TradeRules.canTransfer(playerview.model, player.model)) {
						menuItems.add(new FilterEntry(Descriptions
								.resourceString(2131100157), 0));
					}
					if (TradeRules.canJoinTeam(playerview.model, player.model)) {
						menuItems.add(new FilterEntry(Descriptions
								.resourceString(2131100158), 0));
					}
					menuItems.add(new FilterEntry(Descriptions
							.resourceString(2131099980), 0));
					menuItems.add(new FilterEntry(Descriptions
							.resourceString(2131099982), 0));
					if (playerview != null
							&& (playerview.isGuildLeader() || playerview
									.isGuildOfficer())) {
						// The guild invitation entry appears only for a guild leader or officer.
						menuItems.add(new FilterEntry("邀请公会", 0));
					}
				}
			}

			if (menuItems != null && menuItems.size() > 0) {
				final String title = player.getName();
				final PanelSize style = PanelSize.POPUP_FULL;
				final DefaultListPopup listPopup = new DefaultListPopup(
						this.panel.getContext(), title, menuItems, style);
				// Id 3 and the tagged player are what NearbyMenuItemListener's case 3 reads back
				// to build its packet.
				listPopup.setId(3);
				listPopup.setTag(player);
				listPopup.setListener(this.panel.menuItemListener);
				this.panel.showPopup(listPopup);
			} else {
				// Reached when there is no local player or the target yields no entries.
				Dialogs.showToast("对方已离开！");
			}

		} else if (tabId == 4) {
			if (!(data instanceof BattleAction))
				return;

			final BattleAction action = (BattleAction) data;
			if (action == null)
				return;

			final String title = "提示";
			final String msg;
			if (action == null) {
				msg = "";
			} else {
				final StringBuffer buffer = new StringBuffer();
				buffer.append(action.actorName);
				// The message is the actor name followed by a phrase chosen by action type 1 to 4;
				// for any other type only the name and the closing question remain.
				switch (action.type) {
				case 1:
					buffer.append(Descriptions.resourceString(2131100160));
					break;
				case 2:
					buffer.append(Descriptions.resourceString(2131100157));
					break;
				case 3:
					buffer.append(Descriptions.resourceString(2131100158));
					break;
				case 4:
					buffer.append("邀请入公会");
					break;
				default:
					break;
				}
				msg = buffer.append(",是否接受?").toString();
			}
			final boolean cancellable = true;
			final OnMessageBoxConfirmListener listener = this.panel.menuListener;

			final MessageBox dialog = Dialogs.showConfirmWithListener(
					this.panel, title, msg, 0, cancellable, listener);
			// The action travels with the box so that NearbyMenuListener can hand it to
			// handleInviteResult on confirm.
			dialog.setData(action);
			dialog.setCloseVisibility(View.GONE);
			// The request is taken out of RequestList as soon as the box is shown, before the user
			// answers.
			RequestList.getInstance().removeRequest(action);
		}
	}

}
