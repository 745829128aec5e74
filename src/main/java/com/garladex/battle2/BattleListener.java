/*
 * Callbacks BattleController fires on each round change and at battle end.
 */
package com.garladex.battle2;

public interface BattleListener
{
    void onBattleStart();
    
    void onBattleEnd();
}
