/*
 * Names the four corners at which ItemBadge can draw its corner bitmap.
 */
package com.garladex.r.popup;

public enum Corner {
	TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
}
