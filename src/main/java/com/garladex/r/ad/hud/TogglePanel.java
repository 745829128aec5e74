/*
 * Builds the bar that ExpandablePanel shows while collapsed: three LoadingIndicator buttons and a
 * RouteSearchView at fixed positions, with the whole bar added to its parent as a fixed strip.
 * show and hide run mirrored 300 ms fade-and-slide animations over 64 pixels. The two end
 * listeners set visibility only after the slide, so hide keeps the panel drawn until it has faded
 * out. setTarget and setActive forward to the content view, and clearAll clears animations and
 * drops every child reference.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import app.util.ScreenLayout;
import com.garladex.gesture.MissionInfo;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.r.ad.actionmenu.ActionMenuController;
import com.garladex.r.ad.actionmenu.LoadingIndicator;

/**
 * A bar with three buttons and a content view that slides in and out.
 */
public final class TogglePanel extends AbsoluteLayout {
	
	/**
	 * Row i holds the two images for the button whose id is slotIds[i], so both arrays must keep
	 * three entries in the same order.
	 */
	public static final int[][] iconPairs = new int[][]{
		new int[]{ 2130838095, 2130838096, },
		new int[]{ 2130838211, 2130838212, },
		new int[]{ 2130838107, 2130838108, },
	};
	
	public static final int[] slotIds = new int[]{ 18, 3, 19, };
	
	private AnimatedPanel slot0;
	private AnimatedPanel slot1;
	private AnimatedPanel slot2;
	
	private Animation.AnimationListener showListener ;
	private Animation.AnimationListener hideListener ;
	
	private RouteSearchView contentView;
	
	public TogglePanel(final Context context){
		super(context);
		this.showListener = new ShowOnEndListener(this);
		this.hideListener = new HideOnEndListener(this);
		this.slot0 = LoadingIndicator.createButton(this, slotIds[0], iconPairs[0][0], iconPairs[0][1], 8, 2);
		this.slot1 = LoadingIndicator.createButton(this, slotIds[1], iconPairs[1][0], iconPairs[1][1], 78, 2);
		// Only the middle button starts in its loading state.
		LoadingIndicator.startLoading(this.slot1);
		this.slot2 = LoadingIndicator.createButton(this, slotIds[2], iconPairs[2][0], iconPairs[2][1], 340,2);
		this.contentView = new RouteSearchView(this.getContext());
		// Id 16 is what the shared ActionMenuController listener receives for clicks on the
		// content view.
		this.contentView.setId(16);
		this.contentView.setOnClickListener(ActionMenuController.getInstance().clickListener);
		this.addView(this.contentView, ScreenLayout.createLayoutParams(194, 69, 143, 1));
	}
	
	public final void show(){
		// Made visible before animating so the fade-in is drawn. ShowOnEndListener sets VISIBLE
		// again at the end.
		this.setVisibility(View.VISIBLE);
		final AnimationSet set = new AnimationSet(true);
		final AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		final TranslateAnimation move = new TranslateAnimation(0, 0, 64, 0);
		set.addAnimation(alpha);
		set.addAnimation(move);
		set.setRepeatCount(0);
		set.setDuration(300);
		set.setAnimationListener(this.showListener);
		this.startAnimation(set);
	} 
	
	/**
	 * Attaches this panel to the given parent.
	 */
	public final void attachTo(final AbsoluteLayout parent){
		// A null parent leaves the panel unattached.
		if(parent == null){
			return;
		}
		parent.addView(this, ScreenLayout.createLayoutParams(480, 74, 0, 662));
	}
	
	public final void setTarget(final MissionInfo info){
		if(this.contentView != null){
			this.contentView.setItem(info);
		}
	}
	
	public final void setActive(final boolean active){
		if(this.contentView != null){
			this.contentView.setSearching(active);
		}
	}
	
	/**
	 * Unlike show, this leaves visibility alone. HideOnEndListener makes the panel GONE after the
	 * 300 ms slide down.
	 */
	public final void hide(){
		final AnimationSet set = new AnimationSet(true);
		final AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		final TranslateAnimation move = new TranslateAnimation(0, 0, 0, 64);
		set.addAnimation(alpha);
		set.addAnimation(move);
		set.setRepeatCount(0);
		set.setDuration(300);
		set.setAnimationListener(this.hideListener);
		this.startAnimation(set);
	}
	
	/**
	 * Only references are dropped and the child views stay in the layout. setTarget and setActive
	 * do nothing afterwards.
	 */
	public final void clearAll(){
		if(this.contentView != null){
			this.contentView.clearAnimation();
			this.contentView = null;
		}
		if(this.slot0 != null){
			this.slot0.clearAnimation();
			this.slot0 = null;
		}
		if(this.slot1 != null){
			this.slot1.clearAnimation();
			this.slot1 = null;
		}
		if(this.slot2 != null){
			this.slot2.clearAnimation();
			this.slot2 = null;
		}
	}
	
}
