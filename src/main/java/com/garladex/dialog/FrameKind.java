/*
 * Frame sizes that FrameView turns into full-screen or popup dimensions.
 */
package com.garladex.dialog;

public enum FrameKind
{
	FULL_BIG,
	FULL_MID,
	FULL_SMALL,

	POPUP_BIG,
	POPUP_SMALL,
	POPUP_CUSTOM
}
