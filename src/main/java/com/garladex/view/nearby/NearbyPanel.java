/*
 * Big popup dialog with three tabs (nearby NPCs, recent players and invitations), whose views are
 * built on demand by NearbyTabFactory. The static helpers gather each tab's data from WorldManager
 * and RequestList. The three listener fields hold the callbacks that the tabs and their popups
 * use: clickListener for list taps, menuItemListener for the player action popup, and menuListener
 * for the invite confirm box. Accepting an invitation ends in handleInviteResult, which closes the
 * panel.
 */
package com.garladex.view.nearby;

import android.content.Context;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.actor.RequestList;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MenuGridViewListener;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.r.ad.actionmenu.FeatureGate;

import empire.common.data.BattleAction;
import empire.common.data.Team;

import java.util.ArrayList;

/**
 * 周边信息面板.
 * 
 */
public final class NearbyPanel extends BaseDialog {

	/** 各栏目的名称. */
	private static final String[] menuLabels = {
			Descriptions.resourceString(2131099972),
			Descriptions.resourceString(2131099971),
			Descriptions.resourceString(2131100163), };

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文.
	 * @param index
	 *            页面id. 0，附近目标; 1，最近目标; 2，邀请信息
	 */
	public NearbyPanel(final Context context, final int index) {
		super(context, "周边", PopupSize.BIG, true, false);
		// tabFactory is already non-null here, because field initializers run right after the
		// super constructor returns and before this statement.
		loadTabs(menuLabels, index, this.tabFactory);
		FeatureGate.getInstance();
		// When the gate denies advanced use, only tab ids 1 and 2 are set, leaving out tab 0.
		if (!FeatureGate.canUseAdvanced()) {
			this.setTabIds(new int[] { 1, 2 });
		}
	}

	/**
	 * 连接两个first与second.
	 * 
	 * @param first
	 *            NpcSprites.
	 * @param second
	 *            NpcSprites.
	 * @return NpcSprites.
	 **/
	private static ArrayList concatNonNull(final ArrayList first,
			final ArrayList second) {
		// Returns null if either list is null. Otherwise non-null items of second are appended
		// to first itself, which is returned. Every item must be an NpcSprite or the cast
		// throws.
		if (first == null || second == null)
			return null;

		for (final Object object : second) {
			if (object == null)
				continue;

			final NpcSprite ne = (NpcSprite) object;
			first.add(ne);
		}
		return first;
	}

	/**
	 * 执行队伍中选项的命令.
	 * 
	 * @param team
	 *            队伍.
	 * @param label
	 *            选项标签.
	 * @see NearbyPanel#menuItemListener
	 */
	public static void handleCommand(final Team team, final String label) {
		// Only a label equal to this resource string acts; the packet uses type 47 with the team
		// id, the same type the player menu sends with the target's team id.
		if (Descriptions.resourceString(2131100083).equals(label)) {
			final Packet packet = new Packet(47);
			packet.value = team.getId();
			ActionPool.recycle(packet);
		}
	}

	/**
	 * 获取附近的NPC.
	 * 
	 * @return NPC的列表.
	 **/
	public static ArrayList collectPlayers() {
		final PlayerView player = WorldManager.getInstance().player;
		final ArrayList items = WorldManager.getInstance()
				.getNearbyActors(player, -1, (byte) 1);

		final ArrayList quests = new ArrayList();
		final ArrayList shops = new ArrayList();
		final ArrayList nones = new ArrayList();

		// For example, shop A, quest B with a shop event and quest C without one give [B, A, C];
		// invisible NPCs and non-NPC entries are skipped, and the quests list itself becomes the
		// returned list.
		for (final Object object : items) {
			if (object == null || !(object instanceof NpcSprite))
				continue;

			final NpcSprite ne = (NpcSprite) object;
			if (!ne.isVisible2())
				continue;

			// Shops are checked first, so a shop that is also a quest NPC counts as a shop; quest
			// NPCs go to quests if they have a shop event and to nones otherwise, and NPCs that
			// are neither are left out.
			if (ne.isShop()) {
				shops.add(ne);
			} else if (ne.isQuest()) {
				if (ne.hasShopEvent()) {
					quests.add(ne);
				} else {
					nones.add(ne);
				}
			}
		}

		// 优先显示可对话的NPC, 然后是商店，最后是其他.
		return concatNonNull(concatNonNull(quests, shops), nones);
	}

	/**
	 * 获取最近交互的玩家.
	 * 
	 * @return 玩家的列表.
	 **/
	public static ArrayList getRecentTargets() {
		final PlayerView player = WorldManager.getInstance().player;
		return WorldManager.getInstance().getNearbyActors(player,
				10, (byte) 3);
	}

	/**
	 * 获取逆序的邀请列表.
	 * 
	 * @return 从最新开始的邀请信息, 没有请求列表时为null.
	 **/
	public static ArrayList getReversedInvites() {
		final ArrayList requests = RequestList.getInstance().requests;
		if (requests == null)
			return null;

		final ArrayList result = new ArrayList();
		// Walking from the last index to the first reverses the order, so [a, b, c] becomes [c, b,
		// a]; null entries are dropped, and the result is a new list separate from RequestList's
		// own.
		for (int i = requests.size() - 1; i >= 0; i--) {
			final BattleAction action = (BattleAction) requests.get(i);
			if (action == null)
				continue;

			result.add(action);
		}
		return result;
	}

	/**
	 * 处理邀请列表的选项.
	 * 
	 * @param action
	 *            邀请信息.
	 * @see NearbyPanel#menuListener
	 */
	public final void handleInviteResult(final BattleAction action) {
		if (action == null)
			return;

		RequestList.getInstance();
		// Codes -1, -2 and -3 each show their own toast; any other code shows nothing.
		final int errorCode = RequestList.handleRequest(action);
		switch (errorCode) {
		case -1:
			Dialogs.showToast("请求已过期");
			break;
		case -2:
			Dialogs.showToast("对方已经离开！");
			break;
		case -3:
			Dialogs.showToast("你已经有公会，不能加入新的公会");
			break;
		default:
			break;
		}
		// The panel closes after every non-null invite, whatever the code.
		removeFromParent();
	}

	/**
	 * Shows an error message.
	 */
	@Override
	protected final void onTabUpdated(final int tabId) {
		// Shows the same toast for any tab id.
		Dialogs.showToast(Descriptions.resourceString(2131100713));
	}

	/** 工厂类. */
	private PanelFactory tabFactory = new NearbyTabFactory(this);

	/**
	 * 菜单选项的点击事件监听器.
	 * 
	 * @see NearbyPanel#tabFactory
	 */
	MenuGridViewListener clickListener = new NearbyClickListener(this);

	/**
	 * 菜单点击后出现的确认框的监听器.
	 * 
	 * @see NearbyPanel#clickListener
	 */
	OnMessageBoxConfirmListener menuListener = new NearbyMenuListener(this);

	/**
	 * 菜单选项的点击事件监听器2.
	 * 
	 * @see NearbyPanel#clickListener
	 */
	SelectionCallback menuItemListener = new NearbyMenuItemListener(this);

}
