/*
 * Receives the element value chosen in an ElementPicker, or 0 when no cell is selected.
 */
package com.garladex.login2;

public abstract interface ElementListener {
	public abstract void onSelected(byte value);
}
