/*
 * Callback interface with two int-taking methods, one for clicking a slot and one for clearing it.
 */
package com.garladex.leaderboard;

public interface IntEventListener {
    void onSlotClick(final int firstValue);

    void onSlotClear(final int secondValue);
}
