/*
 * Names two popup kinds, POPUP_BIG and FULL.
 */
package com.garladex.dialog;

public enum PopupType {
	POPUP_BIG, FULL
}
