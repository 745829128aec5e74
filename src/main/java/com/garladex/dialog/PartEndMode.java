package com.garladex.dialog;

/**
 * Popup 출력 모드에 관련된 enum.
 */
public enum PartEndMode {
	/**
	 * ALL builds every section; END_SPRITEPART and END_BASEPART stop earlier.
	 */
	ALL, END_SPRITEPART, END_BASEPART
}
