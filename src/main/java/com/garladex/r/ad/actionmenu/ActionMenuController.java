/*
 * A single lazily created controller owns the action menu's one shared click listener and one
 * confirm callback and holds the MainView host they act on. setHost must run before clicks can
 * perform actions. It also supplies the unlock hints and the locked-state marking used for icons
 * FeatureGate refuses.
 */
package com.garladex.r.ad.actionmenu;

import android.view.View;

import com.garladex.R;
import com.garladex.actor.Buildings;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.text.Descriptions;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.r.social.MainView;

public final class ActionMenuController {
	/**
	 * Created on the first getInstance call with no synchronization.
	 */
	private static ActionMenuController instance = null;
	/**
	 * Both handlers get this controller, so they read the host set by setHost at the time they
	 * run.
	 */
	OnMessageBoxConfirmListener callback = new ReturnToStartCallback(this);
	public View.OnClickListener clickListener = new ActionClickListener(this);
	MainView host;

	private ActionMenuController() {
	}

	public static ActionMenuController getInstance() {
		if (ActionMenuController.instance == null) {
			ActionMenuController.instance = new ActionMenuController();
		}
		return ActionMenuController.instance;
	}

	public final void setHost(final MainView host) {
		this.host = host;
	}

	/**
	 * Ids 2 and 3 share a fixed hint. Ids 23, 25, 27, 34, 36 and 37 build a level hint from
	 * Buildings.toBuildingId of the same id. Every other id falls back to a resource string.
	 */
	public static String getUnlockHint(int featureId) {
		switch (featureId) {
		case 2:
		case 3:
			return "获得新宠物后开放";
		case 25:
			return "达到" + Buildings.toBuildingId(25) + "级时开放";
		case 27:
			return "达到" + Buildings.toBuildingId(27) + "级时开放";
		case 34:
			return "达到" + Buildings.toBuildingId(34) + "级时开放";
		case 36:
			return "达到" + Buildings.toBuildingId(36) + "级时开放";
		case 37:
			return "达到" + Buildings.toBuildingId(37) + "级时开放";
		case 23:
			return "达到" + Buildings.toBuildingId(23) + "级时开放";
		default:
			return Descriptions.resourceString(R.string.info_unavailable_tip);
		}
	}

	/**
	 * Views that are not AnimatedPanel are left unchanged.
	 */
	static void setPanelState(final View view, final boolean shown) {
		if (view instanceof AnimatedPanel) {
			((AnimatedPanel) view).setShown(shown);
		}
	}
}
