/*
 * Callback that GenderSelectView.notifyChange() calls with the current gender after a click flips
 * it.
 */
package com.garladex.login2;

public interface GenderListener {
	public abstract void onGenderChanged( byte gender );
}
