/*
 * Hosts a three-tab screen whose panels are created lazily by PlayerMainViewTabs and stored in
 * this class's package-level view fields. Static state set before construction carries into the
 * next instance: the slot chosen by setDefaultSlot becomes the starting tab and is then reset, and
 * requestDefaultAction leaves a flag that the first tab consumes when built. Incoming messages are
 * routed by event code to the panel that handles them, skipping panels not yet created.
 */
package com.garladex.skill.ui;

import android.content.Context;

import app.config.Canvas2;
import app.util.Logger;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.FeatureGate;
import com.garladex.bag.ui.BagPanel;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;

public final class PlayerMainView extends GameScreenView {
	private static final String[] tabTitles = new String[3];
	private static byte defaultSlot;
	private static byte currentSlot;

	static int pendingAction;

	private PanelFactory tabProvider;
	PlayerView player;
	SkillBarView itemView;
	SkillPanel skillView;
	BagPanel modelView;

	/**
	 * Writes currentSlot, which only the next constructed view reads before resetting it to
	 * defaultSlot.
	 */
	public static void setDefaultSlot(byte slot) {
		currentSlot = slot;
	}

	public static void requestDefaultAction() {
		pendingAction = 1;
	}

	public PlayerMainView(Context context) {
		this(context, WorldManager.getInstance().player);
	}

	private PlayerMainView(Context context, PlayerView player) {
		this(context, player, currentSlot);
		// Resetting after use makes the chosen slot apply to one view only.
		currentSlot = defaultSlot;
	}

	private PlayerMainView(Context context, PlayerView player, int tab) {
		super(context, Descriptions.resourceString(2131100117));
		tabProvider = new PlayerMainViewTabs(this);

		this.player = player;

		int[] tabIds = new int[tabTitles.length];
		int idCount = 0;

		// Collects the ids whose gate checks fail; at most two of the three positions are used,
		// and finalIds is trimmed to that count.
		if (!FeatureGate.getInstance().isAboveLevelOne()) {
			tabIds[idCount++] = 1;
		}

		if (!FeatureGate.getInstance().isBeyondLevelThree()) {
			tabIds[idCount++] = 2;
		}

		int[] finalIds = new int[idCount];

		if (finalIds.length != 0) {
			System.arraycopy(tabIds, 0, finalIds, 0, finalIds.length);
		}

		setTabIds(finalIds);

		// loadTabs gets index 0 when tab is among the collected ids and tab itself otherwise; e.g.
		// with ids {1, 2} and tab 1 the index is 0.
		int defaultTabIndex = 0;
		boolean found = false;

		for (int id : finalIds) {
			if (id == tab) {
				found = true;
				break;
			}
		}

		if (!found) {
			defaultTabIndex = tab;
		}

		loadTabs(tabTitles, defaultTabIndex, tabProvider);
	}

	@Override
	protected final void viewWillShow(PanelContainer view) {
		super.viewWillShow(view);
		Logger.logDebug();

		if (view != null) {
			if (view == itemView) {
				itemView.reloadSkill();
			} else if (view != skillView) {
				BagPanel tmp = modelView;
			}
		}
	}

	@Override
	protected final void onTabUpdated(int index) {
		String tip = "";

		// Other indexes pass an empty tip.
		if (index == 1) {
			tip = "\u83b7\u5f97\u65b0\u88c5\u5907\u540e\u5f00\u653e";
		} else if (index == 2) {
			tip = "\u6280\u80fd\u6559\u7a0b\u540e\u5f00\u653e";
		}

		Dialogs.showToast(tip);
	}

	@Override
	public final void onUnhandledMessage(int event, Object param) {
		super.onMessage(event, param);
		UiHelper.sendGameRefresh();

		// Each target stays null until its tab has been opened once, hence the null checks.
		switch (event) {
		case 1:
			if (skillView != null) {
				skillView.onShow();
			}
			break;

		case 2:
			if (skillView != null) {
				skillView.refreshDetailDialog();
			}
			break;

		case 3:
			if (itemView != null) {
				itemView.openSkillSelector();
			}
			break;

		case 4:
			if (itemView != null) {
				itemView.updateSkillSlot();
				updateViewByTabIndex(getTabIndex());
			}
			break;

		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			if (modelView != null) {
				modelView.handleUpdate(event);
			}
			break;
		}
	}

	@Override
	public final void render(Canvas2 c) {
		super.render(c);
		dispatchEvent(c);
	}

	@Override
	public final void release() {
		if (itemView != null) {
			itemView.release();
		}

		if (modelView != null) {
			modelView.release();
		}
	}

	static {
		defaultSlot = 1;
		currentSlot = 1;
		tabTitles[0] = Descriptions.resourceString(2131099792);
		tabTitles[1] = Descriptions.resourceString(2131099823);
		tabTitles[2] = Descriptions.resourceString(2131099816);
	}
}
