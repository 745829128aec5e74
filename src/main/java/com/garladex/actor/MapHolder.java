/*
 * Owns a loaded map, the scene that draws it and the NPC sprites found while reading it. loadMap
 * must succeed before getObjectsByType returns a list, and dispatchEvent draws through the scene
 * according to the scene's render flag.
 */
package com.garladex.actor;

import app.config.Canvas2;
import app.core.GameThread;
import app.map.io.GameMapReader;
import app.map.model.MapData;
import app.map.model.Viewport;
import app.render.DefaultRenderer;
import app.render.map.MapScene;
import app.util.ResourceLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MapHolder {
	public MapData map;
	public MapScene mapView;
	protected SceneObjects mapObjects;
	
	{
		mapView = new MapScene();
		mapObjects = null;
	}
	
	public MapHolder() {
		
	}
	
	public final Viewport getCurrentView() {
		return mapView != null ? mapView.getViewport() : null;
	}
	
	/**
	 * Returns null until a map has loaded. A negative type returns every NPC sprite, and an NPC
	 * without data counts as type 0.
	 */
	public final List getObjectsByType(byte t) {
		List list = null;
		if (mapObjects != null && mapObjects.sprites != null) {
			list = new ArrayList();
			Iterator iterator = mapObjects.sprites.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Object obj = iterator.next();
				if (obj != null && (obj instanceof NpcSprite)) {
					NpcSprite npc = (NpcSprite) obj;
					// A negative type matches every NPC.
					if (t < 0 || (npc.npcData != null ? npc.npcData.type : 0) == t)
						list.add(npc);
				}
			} while (true);
		}
		return list;
	}
	
	public final void dispatchEvent(Canvas2 gl10) {
		// Nothing is drawn unless GameThread.isOpenGL10() is true. Render flags other than 0, 1
		// and 2 draw nothing after blending has been enabled.
		if (mapView != null && GameThread.isOpenGL10()) {
			DefaultRenderer.enableBlending(gl10.gl);
			switch (MapScene.getRenderFlag()) {
				default:
					break;
				
				case 0:
					mapView.renderLayer(gl10);
					break;
				
				case 1:
					mapView.renderMap(gl10);
					break;
				
				case 2:
					mapView.renderSimple(gl10);
					break;
			}
		}
	}
	
	/**
	 * Opens map/map/<id>.m, for example map/map/12.m for id 12. Objects are cleared first so a
	 * failed load leaves none, and false is returned when the file is absent or the reader yields
	 * no map.
	 */
	public final boolean loadMap(int mapId) {
		boolean loaded = false;
		
		mapObjects = null;
		InputStream stream = ResourceLoader.openStream(
				"map/map/" + mapId + ".m");
		
		if (stream != null) {
			SceneObjects sceneObjects = new SceneObjects();
			map = GameMapReader.read(stream, sceneObjects);
			if(map != null){
				map.mapId = mapId;
				mapView.setMapData(map);
				mapObjects = sceneObjects;
				loaded = true;
			}
		}
		return loaded;
	}
	
	public final void releaseEvent(Canvas2 canvas) {
		if(mapView != null) {
			MapScene.clearDevice(canvas);
		}
	}
}
