/*
 * Resolves macro names from the game's data stores through the NameResolver contract. Each lookup
 * falls back to a type prefix joined to the id, such as "itemID5", when no record is found.
 * mapName does no lookup and always returns that placeholder form. One shared instance is created
 * on first request.
 */
package com.garladex.display.macro;

import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import app.monster.io.MonsterManager;
import app.monster.model.MonsterInfo;
import game.data.loader.NpcManager;
import game.npc.data.NpcRecord;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.gesture.WorldManager;

import empire.common.data.Item;
import empire.common.data.Skill;

public final class DataNameResolver implements NameResolver {

	private static DataNameResolver instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards; there is no
	 * locking around the check.
	 */
	public static DataNameResolver getInstance() {
		if(instance == null) {
			instance = new DataNameResolver();
		}
		return instance;
	}

	@Override
	public final String itemName(int id) {
		GameDataCache cache = GameDataCache.getInstance2();
		Item item = cache.getItem(id);
		String result = "itemID" + id;
		if(item != null) {
			result =  item.name;
		}
		return result;
	}

	@Override
	public final String playerName() {
		// Falls back to fixed text when the world has no player yet, rather than returning null.
		PlayerView myPlayer = WorldManager.getInstance().player;
		String result = "myPlayer is null";
		if(myPlayer != null) {
			result = myPlayer.getName();
		}
		
		return result;
	}

	@Override
	public final String mapName(int id) {
		// Always returns the placeholder, for example "mapID3" for id 3.
		String result = "mapID" + id;
		return result;
	}

	@Override
	public final String missionName(int id) {
		MissionInfo mission = MissionManager.getMission(id);
		String result = "missionID" + id;
		if(mission != null) {
			result = mission.getName();
		}
		
		return result;
	}

	@Override
	public final String monsterName(int id) {
		MonsterInfo monster = MonsterManager.getMonster(id);
		String result = "monsterID" + id;
		
		if(monster != null) {
			result = monster.getName();
		}
		
		return result;
	}

	@Override
	public final String npcName(int id) {
		NpcRecord npc = NpcManager.getNpc(id);
		
		String result = "npcID" + id;
		if(npc != null) {
			result = npc.name;
		}
		
		return result;
	}

	@Override
	public final String skillName(int id) {
		// The skills collection is read untyped, so the entry is cast to Skill here.
		Skill skill = (Skill) GameDataCache.getInstance2().skills.get(id);
		String result = "skillID" + id;;
		if(skill != null) {
			result = skill.name;
		}
		return result;
	}

}
