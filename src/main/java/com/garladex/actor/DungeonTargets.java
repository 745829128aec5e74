/*
 * Picks one NPC on the current map as a mission target and wraps it in a MissionInfo. findTarget
 * gathers candidates with findNpcTargets, then findInternal turns the first candidate into the
 * result. A null or empty result at any step gives a null target instead of an exception.
 */
package com.garladex.actor;

import app.util.Logger;

import com.garladex.gesture.MissionInfo;
import com.garladex.gesture.WorldManager;

import empire.common.data.MapInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DungeonTargets {

	/**
	 * Returns null when there is no usable candidate list or its first entry is null.
	 */
	public static MissionInfo findTarget() {
		WorldManager world = WorldManager.getInstance();
		java.util.List<NpcSprite> npcs = findNpcTargets(world);
		return findInternal(npcs);
	}

	/**
	 * Returns null unless the world, dungeon and actors exist and the map is type one. For a
	 * completed level, NPCs of kind 3 are the candidates. Otherwise the candidates are NPCs of
	 * kind 2, minus those whose typeId is in the map's hideNPCList.
	 */
	private static java.util.List<NpcSprite> findNpcTargets(final WorldManager world) {
		if (world == null) return null;
		if (world.mapInfo == null) return null;
		if (world.mapHolder == null) return null;
		if (!MapInfo.isTypeOne(WorldManager.currentMapId)) return null;
		boolean wholeDungeonCompleted = WorldManager.getInstance().isInDungeon();
		String log = "##Dungeon: isDungeonLevelComplete=" + wholeDungeonCompleted;
		Logger.logDebug();
		java.util.List<NpcSprite> npcs;
		if (wholeDungeonCompleted) {
			npcs = world.mapHolder.getObjectsByType((byte) 3);
			// An empty kind-3 list becomes null, while an empty kind-2 list is returned as is;
			// findInternal rejects both.
			if (npcs == null || npcs.size() == 0) npcs = null;
		}
		else {
			npcs = world.mapHolder.getObjectsByType((byte) 2);
			if (npcs == null) {
				npcs = null;
			}
			else {
				if (world.mapInfo.hideNPCList != null) {
					// Matches are gathered first and removed after the loop, because removing from
					// the list while its iterator walks it makes standard list iterators fail.
					Set toRemove = new HashSet();
					for (Iterator iter = npcs.iterator(); iter.hasNext();) {
						NpcSprite npc = (NpcSprite) iter.next();
						if (npc != null) {
							if (world.mapInfo.hideNPCList.contains(npc.typeId)) {
								toRemove.add(npc);
							}
						}
					}
					npcs.removeAll(toRemove);
				}
			}
		}
		return npcs;
	}

	/**
	 * Uses only the first candidate. The status is 1 when the NPC's data type is 3 and 4
	 * otherwise, including when npcData is null and the type is read as 0. The stored map id is
	 * MapInfo.lowShort of the current map id.
	 */
	private static MissionInfo findInternal(final java.util.List npcs) {
		if (npcs == null) return null;
		if (npcs.size() == 0) return null;
		NpcSprite npc = (NpcSprite) npcs.get(0);
		if (npc == null) return null;
		int mapId = MapInfo.lowShort(WorldManager.currentMapId);
		int index = npc.npcId;
		byte type = npc.npcData == null ? 0 : npc.npcData.type;
		int key = type == 3 ? 1 : 4;
		MissionInfo mission = new MissionInfo();
		mission.name = npc.getName();
		mission.npcId = index;
		mission.mapId = mapId;
		mission.status = key;
		return mission;
	}
}
