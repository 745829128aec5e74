/*
 * Chooses which frame image a SpeakerTextView uses.
 */
package com.garladex.r.ad.hud;

public enum SpeakerType
{
    SYSTEM,
    PLAYER
}
