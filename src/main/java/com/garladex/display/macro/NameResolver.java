/*
 * Supplies the display names MacroText inserts for its macro types, mostly by numeric id.
 */
package com.garladex.display.macro;

public interface NameResolver {
	String itemName(int id);
	String playerName();
	String mapName(int id);
	String missionName(int id);
	String monsterName(int id);
	String npcName(int id);
	String skillName(int id);
}
