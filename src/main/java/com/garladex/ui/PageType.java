/*
 * Four page kinds that UiHelper.getPageMetrics maps to width, height and background.
 */
package com.garladex.ui;

public enum PageType
{
	PlayerMain,
	PlayerBattle,
	ModelMain,
	ModelBattle
}
