/*
 * Callback for a chosen mode value; ByteValuePickDialog calls it and ModeForwarder implements it.
 */
package com.garladex.r.mail;

public interface ModeListener {
	public void onModeChanged(int mode);
}
