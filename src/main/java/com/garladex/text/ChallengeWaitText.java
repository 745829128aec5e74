/*
 * Prefixes the given time text with a fixed wait-for-challenge caption.
 */
package com.garladex.text;

public final class ChallengeWaitText {

    public static String waitTimeText(String timeText) {
        return "等待挑战时间" + timeText;
    }

}
