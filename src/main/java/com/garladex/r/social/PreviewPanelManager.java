/*
 * Lazily created singleton that draws and advances game overlays. dispatch draws the world, then
 * the two TrackingAnimation lists, then rewards, in that order. update moves both lists and drops
 * finished rewards.
 */
package com.garladex.r.social;

import app.config.Canvas2;
import app.util.ScreenInfo;

import com.garladex.gesture.RewardManager;
import com.garladex.gesture.TrackingAnimation;
import com.garladex.gesture.WorldManager;

public final class PreviewPanelManager {
	private static PreviewPanelManager instance;
	/**
	 * Computed once at class initialisation from ScreenInfo.scaleX, so later changes to the scale
	 * do not affect it.
	 */
	public static final int panelHeight = (int) (230 * ScreenInfo.scaleX);
	public TrackingAnimation primaryList = new TrackingAnimation();
	public TrackingAnimation secondaryList = new TrackingAnimation();
	
	private PreviewPanelManager(){
		
	}
	
	public static PreviewPanelManager getInstance() {
		if(instance == null){
			instance = new PreviewPanelManager();
		}		
		return instance;
	}
	
	public final void dispatch(Canvas2 canvas) {
		WorldManager.getInstance().dispatch(canvas);
		
		if(primaryList != null){
			primaryList.draw(canvas);
		}
		if(secondaryList != null){
			secondaryList.draw(canvas);
		}
		RewardManager.getInstance().draw(canvas);
	}
	
	public final void update() {
		if(primaryList != null){
			primaryList.updatePosition();
		}
		if(secondaryList != null){
			secondaryList.updatePosition();
		}		
		RewardManager.getInstance().removeFinished();
	}
}
