/*
 * Builds the full-size panel that holds the world map and pre-selects the area that contains the
 * player's current map. Without a loaded map the lookup uses map id 0. When no area is found the
 * id stays -1, which WorldMapView.selectArea rejects, so nothing is marked.
 */
package com.garladex.worldmap;

import app.map.io2.MapAreaManager;
import app.map.model2.MapArea;
import app.util.Logger;

import android.content.Context;

import com.garladex.actor.MapHolder;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.gesture.WorldManager;

final class WorldMapPanel extends PopupBase {

	final WorldMapScreen screen;
	
	public WorldMapPanel(WorldMapScreen screen, PanelContainer host, Context context) {
		super(context, PopupType.FULL);
		this.screen = screen;
		// 如果当前地图属于某个区域,则选中之
		int currMapId = 0;
		// Read once at construction, so the marked area does not follow later map changes.
		MapHolder mapHolder = WorldManager.getInstance().mapHolder;
		
		if (mapHolder != null 
				&& mapHolder.map != null)
		{
			currMapId = mapHolder.map.mapId;
			String msg = "CurrMapId=" + currMapId;
			Logger.logDebug();
		}
		
		int currAreaId = -1;
		MapArea area = MapAreaManager.getArea(currMapId);
		if (area != null) {
			currAreaId = area.getAreaId();
			String msg = "CurrAreaId=" + currAreaId;
			Logger.logDebug();
		}
		WorldMapView worldMap = new WorldMapView(host, context);
		worldMap.selectArea(currAreaId); // selected area if valid
		
		addView(worldMap);
	}
}
