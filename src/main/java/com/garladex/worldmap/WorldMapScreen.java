/*
 * Builds the world map window: a WorldMapPanel placed through ScreenLayout, two side images, a
 * label with the current map name and a large image, added in that order. The screen passes itself
 * as the panel's PanelContainer, so area popups are added to this screen.
 */
package com.garladex.worldmap;

import app.util.ScreenLayout;

import android.content.Context;
import android.graphics.Color;

import com.garladex.actor.MapHolder;
import com.garladex.dialog.GameScreenView;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

/**
 * 世界地图窗口
 */
public final class WorldMapScreen extends GameScreenView {

public WorldMapScreen(Context context) {
	super(context, "\u4e16\u754c\u5730\u56fe");
	
	final WorldMapPanel worldMap = new WorldMapPanel(this, this, getContext());
	
	layoutParams = ScreenLayout.createLayoutParams(
			472, 646,
			4,
			50);
	addView(worldMap, layoutParams);
	
	UiHelper.addImageSized(this, 2130838091, 75, 90, 
			0, 371); 
	
	UiHelper.addImageSized(this, 2130838090, 75, 90, 
			401, 371); 
	
	String msg = Descriptions.resourceString(2131100703);
	
	final MapHolder mapHolder = WorldManager.getInstance().mapHolder;
	if (mapHolder != null 
		&& mapHolder.map != null) {
		msg += mapHolder.map.name; }
		// The label is added whether or not a map is loaded; only the name suffix depends on the
		// check.
		UiHelper.addTextLabel(this, 4, Color.BLACK, Colors.orange, 22,
				msg, 3,
				20,
				64);
	
	
	UiHelper.addImageSized(this, 2130837864, 480, 716, 
			0, 43);
		
}



} // end class
