/*
 * Builds a HUD status bar for a map actor. The constructor picks frame, background, placeholder
 * and icon resources by BarType. It then adds a portrait sprite, a stat-bar panel, a level label
 * and an icon overlay, each placed with a fixed four-value layout array. setData swaps between the
 * portrait and a placeholder image, rebinds the stat bars and rewrites the level text, so it can
 * be called again whenever the actor changes. render and release forward only to the portrait
 * sprite.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.core.GameThread;
import app.ui.text.ShadowTextLayout;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.actor.MapActor;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.SpriteView;
import com.garladex.skill.ui.BarLayout;
import com.garladex.skill.ui.StatBars;
import com.garladex.ui.Colors;

public abstract class BaseStatusBar extends PanelContainer {

	/**
	 * Each array holds the four values passed in order to createAnchoredLayoutParams, and
	 * makeLayoutParams needs at least four entries.
	 */
	private static final int[] playerLayout = new int[]{ 45, 45,  8, 14, };
	private static final int[]    petLayout = new int[]{ 78, 27, 54, 27, };
	
	/**
	 * Positions the icon overlay, which the constructor anchors bottom-center rather than
	 * top-left.
	 */
	private static final int[]   labelPosition = new int[]{ 40, 23, 25, 50, };
	
	/**
	 * Supplies the level label's four size and position values through labelLayout.
	 */
	private static final int[]       iconLayout = new int[]{ 89, 25, 55,  0, };
	
	/**
	 * Both bar types assign the same arrays here. The portrait uses primaryLayout and the stat
	 * bars use secondaryLayout.
	 */
	private int[] primaryLayout, secondaryLayout ;
	private int[]     labelLayout ;
	
	// data
	protected BarType    type         ;
	protected MapActor   data         ;
	protected StatBars   infoView     ;
	protected int        barWidth  = 0;
	protected int        barHeight = 0;
	protected int        backgroundRes = 0;
	protected int        frameRes      = 0;
	/**
	 * Placeholder background for a null actor. For PLAYER it stays 0, and setBackgroundResource(0)
	 * removes the background instead of showing an image.
	 */
	private   int        emptyRes      = 0;
	private   int        petIconRes    = 0;
	// views
	private ShadowTextLayout  levelLabel ;
	private ImageView         overlay    ;
	private SpriteView        portrait   ;
	private ImageView           emptyView;
	
	public BaseStatusBar(Context context, MapActor data, BarType type){
		super(context);
		this.type = type;
		this.data = data;
		// Both bar types take the level label's layout from iconLayout.
		final int[] defaultLabelLayout = iconLayout;
		switch(this.type){
		case PLAYER:
			this.barWidth        = 72;
			this.barHeight       = 136;
			this.backgroundRes   = 2130838433;
			this.frameRes        = 2130837668;
			this.emptyRes        = 0;
			this.primaryLayout   = playerLayout;
			this.secondaryLayout = petLayout;
			this.labelLayout     = defaultLabelLayout;
			this.petIconRes      = 2130838797;
			break;
		case PET:
			this.barWidth        = 72;
			this.barHeight       = 136;
			this.backgroundRes   = 2130838433;
			this.frameRes        = 2130837668;
			this.emptyRes        = 2130838796;
			this.primaryLayout   = playerLayout;
			this.secondaryLayout = petLayout;
			this.labelLayout     = defaultLabelLayout;
			this.petIconRes      = 2130838786; 
			break;
		// Any other type leaves the layouts null and the resource ids 0, so the guarded blocks
		// below add neither a portrait nor stat bars.
		default:
			break;
		}
		
		this.setBackgroundResource(this.frameRes);
		this.setPadding(0, 0, 0, 0);
		
		if(this.primaryLayout != null){
			// Uses GameThread.context rather than this view's context. The sprite starts null
			// until setData loads the actor's sprite.
			this.portrait = new SpriteView(GameThread.context, 0.8f, this.backgroundRes);
		    this.portrait.setSprite(null, (byte) 1, true);
		    this.portrait.disableRecycleImmediately();
		
		    this.layoutParams = makeLayoutParams(this.primaryLayout);
		    this.addView(this.portrait, this.layoutParams);
		}
	    
		if(this.secondaryLayout != null){
			final int[] layout = this.secondaryLayout;
			// The first layout entry doubles as the StatBars background argument, so with
			// petLayout that argument is 78.
			final int  backRes = layout[0];
			final StatBars panel = new StatBars(this.getContext(), BarLayout.WorldUI, backRes);
		    this.layoutParams = makeLayoutParams(layout);
		    this.addView(panel, this.layoutParams);
		    // data
		    this.infoView = panel;
		    // setData at the end of the constructor binds the model again, or hides the panel when
		    // the actor is null.
		    if(this.data != null){
		    	this.infoView.bindData(this.data.model);
		    }
		}
		
		// The level text starts empty and setData fills it.
		this.levelLabel = ViewFactory.addPanelWithSize(this, 
				3,
			    Colors.darkBrown, Color.WHITE, 12, "", Gravity.LEFT | Gravity.CENTER_VERTICAL,
			    this.labelLayout[0],
			    this.labelLayout[1],
			    this.labelLayout[2],
			    this.labelLayout[3]);
		
		final int[] layout2= BaseStatusBar.labelPosition;
		this.layoutParams = ScreenLayout.createAnchoredLayoutParams(
		   layout2[0], layout2[1], layout2[2], layout2[3], Anchor.CENTER_BOTTOM, ScaleMode.AUTO);
		this.overlay = ViewFactory.addImageResource(this, this.petIconRes, this.layoutParams);
		// Runs last, so every view it touches already exists.
		this.setData(data);
	}
	
	/**
	 * Falls back to the fixed layout (10, 10, 0, 0) when the array is null or has fewer than four
	 * entries.
	 */
	private static AbsoluteLayout.LayoutParams makeLayoutParams(final int[] layout){
		if(layout != null && layout.length >= 4){
			    return ScreenLayout.createAnchoredLayoutParams(layout[0], layout[1], 
					   layout[2], layout[3], Anchor.LEFT_TOP_XX, ScaleMode.X_X);
		}else{
			return ScreenLayout.createLayoutParams(10, 10, 0, 0);
		}
	}
	
	public final void setData(MapActor data){
		this.data = data;
		
		// Empty state. The placeholder view is created the first time a null actor arrives and is
		// reused afterwards.
		if(this.data == null){
			if(this.emptyView == null && this.primaryLayout != null){
				final ImageView imgView = new ImageView(this.getContext());
				this.layoutParams = makeLayoutParams(this.primaryLayout);
				this.addView(imgView, this.layoutParams);
				this.emptyView = imgView;
			}
			this.emptyView.setBackgroundResource(this.emptyRes);
			this.emptyView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the portrait's space in the layout.
			this.portrait.setVisibility(View.INVISIBLE);
		}else{
			if(this.emptyView != null){
				this.emptyView.setVisibility(View.INVISIBLE);
			}
			this.portrait.loadSprite(this.data.sprite);
			this.portrait.setVisibility(View.VISIBLE);
		}
		
		if(this.data == null){
			this.infoView.setVisibility(View.INVISIBLE);
		}else{
			this.infoView.bindData(this.data.model);
			this.infoView.setVisibility(View.VISIBLE);
		}
		
		// An actor whose getStat(1) returns 12 shows "LV12", and a null actor shows an empty
		// label.
		final String lvText = this.data == null ? "" : "LV" + this.data.getStat(1);
		this.levelLabel.setText(lvText);
		// The placeholder may have just been added as a later child and would draw over the
		// overlay, so the overlay is raised again.
		this.overlay.bringToFront();
	}

	@Override
	public final void render(final Canvas2 canvas) {
		if(this.portrait != null){
		    this.portrait.render(canvas);
		}
	}

	@Override
	public final void release() {
		if(this.portrait != null){
			this.portrait.release();
		}
	}
	
	public final int getBarHeight(){
		return this.barHeight;
	}
	
	public final int getBarWidth(){
		return this.barWidth;
	}

}
