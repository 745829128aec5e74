/*
 * The callback ResourceBarClickListener makes when the action button is tapped while unlocked on
 * an allowed map.
 */
package com.garladex.dialog;

public interface ResourceBarListener
{
	void onAction();
}
