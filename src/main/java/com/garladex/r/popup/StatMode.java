/*
 * Picks the colour and size set that a StatLevelView uses.
 */
package com.garladex.r.popup;

public enum StatMode
{
    MyPlayerStat, ModelStat, Normal;
}
