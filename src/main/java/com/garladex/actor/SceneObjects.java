/*
 * Splits the objects of a map layer into plain objects and NPC sprites built from kind-4 tiles,
 * and reports both as drawables. Each sprite gets a model id, a facing and a speed, is registered
 * with the WorldManager, and is kept in sprites for MapHolder's NPC queries.
 */
package com.garladex.actor;

import app.map.model.MapObject;
import app.map.model.ObjectGroupLayer;
import app.map.model.TileObject;
import com.garladex.gesture.WorldManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SceneObjects extends ObjectGroupLayer {
	
	protected List sprites;
	
	{
		sprites = new ArrayList();
	}
	
	public SceneObjects() 
	{
		
	}
	
	@Override
	public final List getDrawables() {
		// Appends the sprites to the list returned by the parent rather than to a new list.
		List result = super.getDrawables();
		Iterator iterator = sprites.iterator();
		do {
			if (!iterator.hasNext())
				break;
			MapActor actor = (MapActor) iterator.next();
			if (actor != null)
				result.add(actor);
		} while (true);
		return result;
	}
	
	@Override
	public final void setObjects(List list) {
		// Only the plain objects are cleared. Sprites from earlier calls stay in sprites.
		if (objects != null)
			objects.clear();
		addObjects(list);
	}
	
	@Override
	public final void addObjects(List list) {
		if (objects == null)
			objects = new ArrayList();
		
		// Numbering restarts at 1001 on each call and rises by one per sprite built in that call.
		int modelId = 1001;
		Iterator iterator = list.iterator();
		do {
			if (!iterator.hasNext())
				break;
			MapObject mapObject = (MapObject) iterator.next();
			if (mapObject != null)
				// Objects of kind 4 are NPC tiles and become sprites.
				if (mapObject.kind != 4) {
					objects.add(mapObject);
				
				} else {
					TileObject tileObject = (TileObject) mapObject;
					NpcSprite sprite = new NpcSprite();
					sprite.setModelId(modelId);
					sprite.setNpcId(tileObject.tileId);
					sprite.setTile(tileObject.tileX,
							tileObject.tileY);
					sprite.setTilePosition(tileObject.tileX,
							tileObject.tileY);
					
					sprite.loadData();
					// Flags 2 and 4 give facing 1 and every other value gives facing 2. Flags 3
					// and 4 also hide the sprite when far.
					switch (tileObject.flags) {
						default:
							sprite.setFacingFast(2);
							break;
					
						case 1:
							sprite.setFacingFast(2);
							break;
					
						case 2:
							sprite.setFacingFast(1);
							break;
					
						case 3:
							sprite.setFacingFast(2);
							sprite.hideWhenFar = true;
							break;
					
						case 4:
							sprite.setFacingFast(1);
							sprite.hideWhenFar = true;
							break;
					}
					sprites.add(sprite);
					// typeId is the sprite's position in sprites, so it is read only after the
					// add.
					sprite.typeId = (short) sprites.indexOf(sprite);
					sprite.setSpeed(4F);
					WorldManager.getInstance().addActor(sprite);
					modelId++;
				}
		} while (true);
	}
}
