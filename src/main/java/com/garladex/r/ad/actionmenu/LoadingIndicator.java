/*
 * Builds action-menu widgets and panels. Every icon button made here is wired to the controller's
 * single shared click listener, so taps on them all go to ActionClickListener. A button's locked
 * look comes from the same FeatureGate check that the listener repeats on each click. The VIP
 * dialog and schedule popup created here are the ones the listener opens for ids 39 and 19. The
 * loading image is kept in one static field.
 */
package com.garladex.r.ad.actionmenu;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.core.GameThread;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.events.SchedulePopup;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.r.vip.VipInfoDialog;

public final class LoadingIndicator {
	/**
	 * Each startLoading call overwrites this field, so only the most recent image is held.
	 */
	private static ImageView loadingImage;

	public static VipInfoDialog createPanel(final boolean showSender) {
		final VipInfoDialog vip = new VipInfoDialog(
				GameThread.context);
		// Reads the world's player, so a player must exist when this is called.
		vip.setVipInfo(
				com.garladex.gesture.WorldManager.getInstance()
						.getVipLevel(),
				com.garladex.gesture.WorldManager.getInstance().player
						.getAttrJ(),
				com.garladex.gesture.WorldManager.getInstance().player
						.getLastUpdateTime());
		vip.vipActive = showSender;
		return vip;
	}

	public static AnimatedPanel createButton(final AbsoluteLayout container,
			final int iconId, final int normalRes, final int focusRes,
			final int x) {
		// y defaults to 0.
		return LoadingIndicator.createButton(container, iconId, normalRes, focusRes,
				x, 0);
	}

	public static AnimatedPanel createButton(final AbsoluteLayout container,
			final int iconId, final int normalRes, final int focusRes,
			final int x, final int y) {
		final ActionMenuController menuController = ActionMenuController.getInstance();
		final AnimatedPanel button = WidgetFactory.createIconSlot(container,
				menuController.clickListener, iconId, normalRes, focusRes, x,
				y);

		final FeatureGate gate = FeatureGate.getInstance();
		final boolean canAccess = FeatureGate.canUse(iconId);
		// A locked icon gets setShown(true), the same state ActionClickListener applies on a
		// refused tap.
		button.setShown(!canAccess);
		return button;
	}

	public static void startLoading(final AbsoluteLayout container) {
		if (container != null) {
			LoadingIndicator.loadingImage = ViewFactory.addStretchedImage(container,
					ScreenLayout.createLayoutParams(65, 70, 0, 0));
			LoadingIndicator.loadingImage
					.setBackgroundResource(R.drawable.loading1_large);
			// Turns from 0 to 59 degrees around the image centre.
			final RotateAnimation r = new RotateAnimation(0, 59,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			r.setDuration(1000L);
			r.setRepeatCount(-1);
			final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setDuration(1000L);
			alpha.setRepeatCount(-1);
			// The set shares one interpolator. Nothing animates for the first 2000 ms, and after
			// that each 1000 ms cycle fades alpha from 1 to 0 while rotating, repeating without
			// end.
			final AnimationSet s = new AnimationSet(true);
			s.addAnimation(alpha);
			s.addAnimation(r);
			s.setStartOffset(2000L);
			s.setRepeatCount(-1);
			LoadingIndicator.loadingImage.startAnimation(s);
		}
	}

	public static void showPanel(final PanelContainer container) {
		// A null container does nothing.
		if (container != null) {
			final SchedulePopup panel = new SchedulePopup(container.getContext());
			container.addPanel(panel);
		}
	}
}
