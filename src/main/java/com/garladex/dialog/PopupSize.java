package com.garladex.dialog;

/**
 * Chooses the dialog height: BIG 652, MID 464, SMALL 287. Width is always 412.
 */
public enum PopupSize {
	BIG, MID, SMALL
}
