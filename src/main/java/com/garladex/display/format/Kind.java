/*
 * Categories of chat content that formatKind renders as an image with a link.
 */
package com.garladex.display.format;

public enum Kind {
	ITEM, FACE, MISSION, PET
}
