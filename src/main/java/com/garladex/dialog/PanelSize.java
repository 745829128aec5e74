/*
 * Row widths that InfoPanel.getWidthFor maps to pixel sizes.
 */
package com.garladex.dialog;

public enum PanelSize
{
	POPUP_HALF,
	POPUP_FULL,
	FULLSCREEN_HALF,
	FULLSCREEN_FULL
}
