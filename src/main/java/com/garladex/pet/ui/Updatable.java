/*
 * Declares a single update hook that takes no arguments and returns no result.
 */
package com.garladex.pet.ui;

public interface Updatable {
	void update();
}
