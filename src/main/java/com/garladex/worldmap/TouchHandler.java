/*
 * Drives the area buttons of WorldMapView through a touch gesture, using the touched view's id as
 * the area id. A press swaps in the highlighted image, and a move or cancel restores it. A release
 * restores it and opens a popup that lists that area's enabled maps.
 */
package com.garladex.worldmap;

import app.map.io2.MapAreaManager;
import app.util.Logger;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Handler for touches on world area buttons
 */
final class TouchHandler implements android.view.View.OnTouchListener
{

final WorldMapView worldMapView;

TouchHandler(WorldMapView worldMap) {
	worldMapView = worldMap;
}

@Override
public final boolean onTouch(View v, MotionEvent event)
{
	Logger.logDebug();
	int areaId;
	if (event.getAction() == MotionEvent.ACTION_UP) {
		// 弹出对话框展示该区域的地图
		areaId = v.getId();
		worldMapView.resetAreaState(areaId);
		
ArrayList<?> matchedAreas =
	(ArrayList<?>) MapAreaManager.getEnabledAreasByAreaId(areaId);
worldMapView.showAreaPopup(matchedAreas);

	} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
		areaId = v.getId();
		worldMapView.setAreaState(areaId);

	} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		areaId = v.getId();
		worldMapView.resetAreaState(areaId);
		
	} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

		areaId = v.getId();
		worldMapView.resetAreaState(areaId);
		
	}
	// Returning true for the down event keeps the rest of the gesture coming to this listener.
	return true;
}

}
