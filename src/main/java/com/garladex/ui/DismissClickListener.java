/*
 * A dialog button listener that only dismisses its dialog, whatever button index arrives.
 */
package com.garladex.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		dialogInterface.dismiss();
	}
}
