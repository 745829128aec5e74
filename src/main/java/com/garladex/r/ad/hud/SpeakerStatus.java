package com.garladex.r.ad.hud;

/**
 * HIDE is the initial state, BUSY means scrolling, and IDLE means a scroll has finished.
 */
public enum SpeakerStatus
{
    HIDE,
    IDLE,
    /** text is scrolling. */
    BUSY
}
