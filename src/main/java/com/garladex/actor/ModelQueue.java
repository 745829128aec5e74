/*
 * Keeps an ordered list of map actors in which index 0 is treated apart: the others are reset
 * around it and moved onto its tile.
 */
package com.garladex.actor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ModelQueue {
	
	private List models;
	
	{
		models = new ArrayList();
	}
	
	public ModelQueue() {
		
	}
	
	public final int size() {
		return models.size();
	}
	
	/**
	 * Out-of-range indices give null instead of throwing, so getFirstModel returns null on an
	 * empty queue.
	 */
	public final MapActor getModel(int index) {
		return index >= 0 && index < models.size() ?
				(MapActor)models.get(index) : null;
	}
	
	public final void addModel(MapActor actor) {
		if (actor != null)
			models.add(actor);
	}
	
	/**
	 * Starts at index 1, so the first actor keeps its queues. Each other actor loses its pending
	 * moves and history and, when forceStop is set, gets action 1; after that the first actor's
	 * shiftTeamQueues runs.
	 */
	public final void resetModels(boolean forceStop) {
		for (int index = 1; index < models.size(); index++) {
			MapActor actor = (MapActor) models.get(index);
			if (actor != null) {
				actor.moveQueue.clear();
				actor.historyQueue.clear();
				if (forceStop)
					actor.setAction((byte) 1);
			}
		}
		MapActor firstModel = getFirstModel();
		if (firstModel != null) {
			firstModel.shiftTeamQueues();
		}
	}


	public final MapActor getFirstModel() {
		return getModel(0);
	}


	public final boolean containsModel(MapActor actor) {
		return (actor == null ? -1 : models.indexOf(actor)) >= 0;
	}


	/**
	 * Returns the first actor's model id widened to long, or -1 when the queue is empty.
	 */
	public final long getFirstModelTime() {
		MapActor actor = getFirstModel();
		return actor != null ? actor.getModelId() : -1L;
	}


	// Moves every model of the queue to the first model's tile.
	public final void syncModels() {
		MapActor firstModel = getFirstModel();
		if (firstModel != null) {
			// Stats 11 and 12 serve as the tile column and row. Each is converted to pixels once,
			// and the same values are applied to every actor.
			int mapX = firstModel.getStat(11);
			int mapY = firstModel.getStat(12);
			float offsetX = MapActor.tileToPixel(mapX);
			float offsetY = MapActor.tileToPixelCoord(mapY);
			firstModel.setTilePosition(mapX, mapY);
			firstModel.moveToPixel(offsetX, offsetY);
			for (int index = 1; index < models.size(); index++) {
				MapActor actor = (MapActor) models.get(index);
				if (actor != null) {
					actor.setTilePosition(mapX, mapY);
					actor.moveToPixel(offsetX, offsetY);
				}
			}
		}
	}


	@Override
	public final String toString() {
		String result;
		if (models.size() == 0) {
			result = "ModelQueue is empty";
		} else {
			StringBuffer buffer = new StringBuffer();
			for (Iterator iterator = models.iterator(); iterator.hasNext();) {
				MapActor object = (MapActor) iterator.next();
				if (object != null) {
					buffer.append(object.getModelId());
					buffer.append(":");
					buffer.append(object.getName());
					buffer.append("\n");
				}
			}
			result = buffer.toString();
		}
		return result;
	}
}
