/*
 * Called with the SelectionDialog once an item has been picked and the dialog has been removed
 * from its parent.
 */
package com.garladex.dialog;

public interface SelectionCallback {

	void onResult(SelectionDialog<?> popup);

}
