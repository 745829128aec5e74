package com.garladex.leaderboard;

/**
 * A pair of callbacks, each receiving a single int value.
 */
public interface IntEventListener {
    void onFirst(final int firstValue);

    void onSecond(final int secondValue);
}
