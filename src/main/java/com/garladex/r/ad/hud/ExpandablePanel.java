/*
 * Holds a HUD area whose toggle button switches between two layouts. In EXPAND the horizontal and
 * vertical strips are shown and the TogglePanel is hidden; in COLLAPSE it is the reverse.
 * ToggleClickListener shares the state field: it flips it on each click and then calls applyState,
 * and collapse does the same with a fixed target. applyState swaps the button image, shows or
 * hides the three children and animates any extra views. The constructor adds every child hidden,
 * fades the whole panel in from below and then applies the initial COLLAPSE state, so the side
 * panel appears first.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import com.garladex.gesture.MissionInfo;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.view.main.actionmenu.PanelAttacher;
import com.garladex.ui.WidgetFactory;

import java.util.List;

/**
 * A panel controlled by a toggle button.
 *
 */
public final class ExpandablePanel extends AbsoluteLayout {
	
	/**
	 * Package-visible so ToggleClickListener can write it. Any change must be followed by
	 * applyState, which redraws from it.
	 */
	ExpandState state = ExpandState.COLLAPSE;
   
	private TogglePanel     sidePanel ;
	private HorizontalAdStrip headerView;
	private VerticalAdStrip  bodyView  ;
	private List<AnimatedPanel> extraViews ;
	private StateImageButton toggleButton ;
	
	private OnClickListener clickListener ;
	
	public ExpandablePanel(Context context){
		super(context);
		// Created before the toggle button so the button receives a non-null listener.
		this.clickListener = new ToggleClickListener(this);
		this.headerView = new HorizontalAdStrip(this.getContext());
		this.headerView.attachTo(this);
		// Children start GONE, and applyState then shows or hides each one through its own show
		// and hide methods.
		this.headerView.setVisibility(View.GONE);
		
		this.bodyView  = new VerticalAdStrip(this.getContext());
		this.bodyView.attachTo(this);
		this.bodyView.setVisibility(View.GONE);
		
		this.sidePanel = new TogglePanel(this.getContext());
		this.sidePanel.attachTo(this);
		this.sidePanel.setVisibility(View.GONE);
		
		// The same resource is given for both button images, and applyState then replaces the
		// background according to the state.
		final int icon = 2130838100;
		final StateImageButton toggleBtn = WidgetFactory.createAlignedIconButton(this, 
				this.clickListener, 
				0,
				icon, icon,
				65, 70, 412, 664,
				Anchor.CENTER, ScaleMode.AUTO);
		this.toggleButton = toggleBtn;
		
		final AnimationSet set = new AnimationSet(true);
		final AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		// Slides the whole panel up 64 pixels into place while it fades in over 300 ms.
		final TranslateAnimation move = new TranslateAnimation(0, 0, 64, 0);
		set.addAnimation(alpha);
		set.addAnimation(move);
		set.setRepeatCount(0);
		set.setDuration(300);
		this.startAnimation(set);
		
		// Starts collapsed, so the button shows its collapsed image and the side panel slides in.
		this.applyState();
	}
	
	/**
	 * On expand, each extra view becomes visible and fades in while sliding from 80 pixels left to
	 * its place. On collapse, each view is set GONE and runs the reverse move. Nothing happens
	 * while extraViews is null.
	 */
	private final void animateChildren(boolean isExpand){
		if(this.extraViews != null){
			final float fromAlpha = isExpand ? 0 : 1;
			final float   toAlpha = isExpand ? 1 : 0;
			final int   fromDelta = isExpand ? -80 : 0;
			final int     toDelta = isExpand ? 0 : -80;
			
			final AnimationSet set = new AnimationSet(true);
			final AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
			final TranslateAnimation move = new TranslateAnimation(fromDelta, toDelta, 0, 0);
			set.addAnimation(alpha);
			set.addAnimation(move);
			set.setRepeatCount(0);
			set.setDuration(300);
			for(AnimatedPanel e : this.extraViews){
				if(e == null){
					continue;
				}
				// the same animation set runs on every view
				if(isExpand){
					e.setVisibility(View.VISIBLE);
				}else{
					e.setVisibility(View.GONE);
				}
				e.startAnimation(set);
			}
		}
	}
	
	public final ExpandState getState(){
		return this.state;
	}
	
	/**
	 * Forwards to the header strip and is ignored once release has cleared it.
	 */
	public final void setHeaderIndex(int index){
		if (this.headerView != null){
			this.headerView.setValue(index);
		}
	}

	/**
	 * Passes the target to the side panel.
	 */
	public final void setTarget(final MissionInfo info){
		if(this.sidePanel != null){
			this.sidePanel.setTarget(info);
		}
	}
	
	public final void setSidePanelActive(final boolean active){
		if(this.sidePanel != null){
			this.sidePanel.setActive(active);
		}
	}
	
	/**
	 * Sets the button image first, then child visibility. Calling it again with an unchanged state
	 * replays the show and hide animations.
	 */
	public final void applyState(){
		if(this.toggleButton != null){
			if(this.state == ExpandState.EXPAND){
				this.toggleButton.setBackgroundResource(2130838101);
			}else if(this.state == ExpandState.COLLAPSE){
				this.toggleButton.setBackgroundResource(2130838100);
			}
		}
		
		if(this.state == ExpandState.EXPAND){
			if(this.headerView != null){
			   this.headerView.show();
			}
			if(this.bodyView != null){
			   this.bodyView.show();
			}
			if(this.sidePanel != null){
				this.sidePanel.hide();
			}
			this.animateChildren(true);
		}else if(this.state == ExpandState.COLLAPSE){
			if(this.headerView != null){
			   this.headerView.hide();
			}
			if(this.bodyView != null){
			   this.bodyView.hide();
			}
			if(this.sidePanel != null){
			   this.sidePanel.show();
			}
			this.animateChildren(false);
		}
	}
	
	/**
	 * Registers the three child panels with PanelAttacher, and detachAll removes them in the same
	 * order.
	 */
	public final void attachAll(){
		PanelAttacher.attach(this.headerView);
		PanelAttacher.attach(this.bodyView);
		PanelAttacher.attach(this.sidePanel);
	}
	
	public final void detachAll(){
		PanelAttacher.detach(this.headerView);
		PanelAttacher.detach(this.bodyView);
		PanelAttacher.detach(this.sidePanel);
	}

	public final void collapse() {
		this.state = ExpandState.COLLAPSE;
		this.applyState();
	}

	/**
	 * Releases or clears the children and nulls them, which turns every forwarding setter into a
	 * no-op. The state and the click listener are kept, so getState still answers.
	 */
	public final void release() {
		if(this.headerView != null){
			this.headerView.release();
			this.headerView.clearAnimation();
			this.headerView = null;
		}
		if(this.bodyView != null){
			this.bodyView.release();
			this.bodyView.clearAnimation();
			this.bodyView = null;
		}
		if(this.sidePanel != null){
			this.sidePanel.clearAll();
			this.sidePanel.clearAnimation();
			this.sidePanel = null;
		}
		this.toggleButton = null;
		if(this.extraViews != null){
			for(AnimatedPanel panel : this.extraViews){
				panel.clearAnimation();
			}
		}
	}
}
