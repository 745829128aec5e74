/*
 * Receives go and claim requests, with the dungeon id, from DungeonInfoPanel's button.
 */
package com.garladex.r.dungeon;

public interface DungeonInfoCallback {
    void onGo(int dungeonId);

    void onClaim(int dungeonId);
}
