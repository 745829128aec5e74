package com.garladex.dialog;

/**
 * Receives the tag of the newly selected ButtonRow button, which may be null if no tag was set.
 */
public interface TagSelectListener {
	/**
	 * Called when a button with tag is selected
	 * @param tag tag object of the button
	 */
	void onTagSelected(Object tag);
}
