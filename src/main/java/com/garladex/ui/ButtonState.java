/*
 * Visual states for buttons, each mapped to a normal and pressed image pair.
 */
package com.garladex.ui;

public enum ButtonState {
	NORMAL,
	DISABLE,
	WARN,
	TAB,
	FILTER,
	CLOSE,
	MENU_BUTTON,
	SPECIAL,
}
