/*
 * Dialog for viewing another player: three tabs built by PlayerTabFactory and, below them, an
 * optional grid of action buttons whose ids 0 to 7 PlayerActionClickListener turns into packets.
 * Which buttons appear, and whether they are active, depends on TradeRules checks between the
 * local player's model and the viewed player. The buttons are 122 by 61, in three columns 129
 * apart and two rows 63 apart.
 */
package com.garladex.r.player;

import android.content.Context;
import android.view.View;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.PanelFactory;
import com.garladex.text.Descriptions;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.TradeRules;
import com.garladex.ui.WidgetFactory;

import empire.common.data.BattleModel;
import empire.common.data.PlayerInfo;
import empire.common.data.Team;

public final class PlayerDialog extends BaseDialog {
	PlayerInfo player;

	/**
	 * Tab titles, in the order of PlayerTabFactory's indexes 0, 1 and 2.
	 */
	private static final String[] tabNames = { "\u5c5e\u6027", "\u88c5\u5907", "\u5ba0\u7269" };

	private PanelFactory tabFactory3 = new PlayerTabFactory(this);

	private View.OnClickListener clickListener = new PlayerActionClickListener(this);

	private int columnX;

	private int rowY;

	public PlayerDialog(Context context, final PlayerInfo player) {
		this(context, player, true);
	}

	public PlayerDialog(Context context, final PlayerInfo player,
			final boolean hasButtons) {
		super(context, "\u67e5\u770b\u73a9\u5bb6", PopupSize.BIG, true);
		this.player = player;
		loadTabsAtFirst(PlayerDialog.tabNames, tabFactory3);

		// The button rows start 513 below the dialog's top.
		rowY = top + 99 + 412 + 2;
		int x = left + 13;
		columnX = x;
		// Without buttons, the dialog shows only the tabs.
		if (hasButtons) {
			PlayerView playerView = WorldManager.getInstance().player;
			// The first column, ids 0 and 1, is skipped when there is no local player view.
			if (playerView != null) {
				addButton(TradeRules.canTransfer(playerView.model, player), 0,
						Descriptions.resourceString(2131100159), x, rowY);
				addButton(TradeRules.isTradeable(playerView.model, player), 1,
						Descriptions.resourceString(2131100160), x, rowY + 63);
			}
			// The middle column, ids 2 and 3, is always active and is added even without a local
			// player view.
			x = columnX + 129;
			WidgetFactory.createDefaultToggle(this, clickListener, 2, "\u52a0\u597d\u53cb",
					122, 61, x, rowY);
			WidgetFactory.createDefaultToggle(this, clickListener, 3, "\u79c1\u804a",
					122, 61, x, rowY + 63);

			PlayerView playerView2 = WorldManager.getInstance().player;
			if (playerView2 != null) {
				BattleModel model = playerView2.model;

				 // 是否我队伍的队长
				boolean isLeader = false;
				// The leader check runs only when isSameTemplateType holds and a template is
				// found; otherwise isLeader stays false.
				if (TradeRules.isSameTemplateType(model, player)) {
					Team t = TradeRules.getTemplate(model);
					if (t != null) {
						isLeader = model.id == t.getLeader();
					}
				}

				// A leader gets ids 6 and 7 in the third column; anyone else gets ids 4 and 5,
				// either of which may be inactive.
				if (isLeader) {
					x = columnX + 258;
					WidgetFactory.createDefaultToggle(this, clickListener, 6,
							"\u79fb\u9664\u961f\u5458", 122, 61, x, rowY);
					WidgetFactory.createDefaultToggle(this, clickListener, 7,
							"\u4efb\u547d\u961f\u957f", 122, 61, x, rowY + 63);
				} else {
					addButton(TradeRules.isLocalMove(playerView2.model, player),
							4, "\u9080\u8bf7\u5165\u961f", columnX + 258, rowY);
					addButton(TradeRules.isTemplateToEmpty(playerView2.model,
							player), 5, "\u7533\u8bf7\u5165\u961f", columnX + 258, rowY + 63);
				}
			}
		}
	}

	/**
	 * Inactive buttons come from createLabelToggleSized with the same id and listener, but without
	 * the 122 by 61 size.
	 */
	private void addButton(final boolean enabled, final int id,
			final String text, final int x, final int y) {
		if (enabled) {
			WidgetFactory.createDefaultToggle(this, clickListener, id, text,
					122, 61, x, y);
		} else {
			WidgetFactory.createLabelToggleSized(this, clickListener, id, text,
					x, y);
		}
	}
}
