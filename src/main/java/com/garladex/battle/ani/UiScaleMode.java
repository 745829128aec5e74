/*
 * Grid scale choices read by ScaleConfig; DEFAULT matches SCALE100.
 */
package com.garladex.battle.ani;

public enum UiScaleMode {
	DEFAULT, SCALE100, SCALE125
}
