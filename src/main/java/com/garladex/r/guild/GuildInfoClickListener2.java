/*
 * Dispatches clicks from the GuildInfoPanel buttons by view id. Leave, disband and hall upgrade
 * first open a confirm box, and the box's id tells GuildInfoConfirmListener which request to send.
 * Edit opens the flag dialog directly, and funding opens the donation dialog directly.
 */
package com.garladex.r.guild;

import android.graphics.Color;
import android.view.View;

import com.garladex.actor.GameDataCache;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import empire.common.data.GBuildingModel;

/**
 * Left-bottom handles.
 * 
 */
final class GuildInfoClickListener2 implements View.OnClickListener {
	/**
	 * View ids given to the panel's buttons when GuildInfoPanel creates them; they do not overlap
	 * the confirm ids 3, 4 and 8 in GuildInfoConfirmListener.
	 */
	static final int BT_ID_EXIT = 1;
	static final int BT_ID_DISBAND = 2;
	static final int BT_ID_EDIT = 5;
	static final int BT_ID_FUNDING = 6;
	static final int BT_ID_UPGRADE = 7;

	/**
	 * Holding a reference of outer instance.
	 */
	private final GuildInfoPanel panel;

	/**
	 * @param panel
	 *            {@link GuildInfoPanel}
	 */
	GuildInfoClickListener2(GuildInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(final View view) {
		final int id = view.getId();
		// A new confirm listener is made on every click, and it holds only the panel reference.
		final OnMessageBoxConfirmListener confirmListener = new GuildInfoConfirmListener(
				panel);
		switch (id) {
		case GuildInfoClickListener2.BT_ID_EXIT:
			// Leave
			Dialogs.showConfirmDialog(this.panel.getParentPanel(), "提示",
					"确认退出公会？",
					GuildInfoConfirmListener.CONFIRM_ID_LEAVE, true, confirmListener);
			break;

		case GuildInfoClickListener2.BT_ID_DISBAND:
			// Disband
			Dialogs.showConfirmDialog(this.panel.getParentPanel(), "提示",
					"确认解散公会？",
					GuildInfoConfirmListener.CONFIRM_ID_DISBAND, true, confirmListener);
			break;

		case GuildInfoClickListener2.BT_ID_EDIT:
			final GuildFlagDialog flagDialog = new GuildFlagDialog(panel
					.getContext());
			panel.getParentPanel().addPanel(flagDialog);
			break;

		case GuildInfoClickListener2.BT_ID_FUNDING: {
			// Donating.
			panel.showDonateDialog();
			break;
		}

		case GuildInfoClickListener2.BT_ID_UPGRADE:
			// While the core building is upgrading, only a toast is shown and no confirm box
			// opens.
			if (panel.isUpgrading()) {
				Dialogs.showToast("议事厅正在升级中...");
			} else {
				// The model looked up is for the level after the guild's current one, e.g. a level
				// 3 guild looks up level 4.
				final int nextLevel = panel.guild.level + 1;
				final GameDataCache cache = GameDataCache.getInstance2();
				final GBuildingModel model = cache.getGBuildingModel(
						1, (byte) nextLevel);
				// When no model exists for that level, the click shows nothing.
				if (model != null) {
					final int color = Color.BLACK;
					// 0 is passed in place of a second amount, so only reqMoney1 and reqMoney3
					// feed the cost text.
					final String moneyNeed = Descriptions.joinStats(
							model.reqMoney1, 0, model.reqMoney3, color);
					final int maxMember = model.population;
					final StringBuffer buff = new StringBuffer();
					buff.append("升级需要公会资金：");
					buff.append("<br/>");
					buff.append(moneyNeed);
					buff.append("<br/>");
					buff.append("升级后最大成员数将提升至");
					buff.append("<br/>");
					buff.append(maxMember);
					buff.append("人");

					panel.guild.getCoreBuilding();

					// Upgrade infomation.
					final String msg;
					msg = buff.toString();

					Dialogs.showConfirmDialog(this.panel.getParentPanel(),
							"提示", msg, GuildInfoConfirmListener.CONFIRM_ID_UPGRADE,
							true, confirmListener);
				}
			}
			break;

		default:
			break;
		}
	}
}
