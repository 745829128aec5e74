/*
 * Confirms an exit by calling exitGame on GameThread.context, which must be a MainActivity or the
 * cast throws.
 */
package com.garladex.ui;

import android.content.DialogInterface;

import app.core.GameThread;
import com.garladex.activity.MainActivity;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		((MainActivity)GameThread.context).exitGame();
	}
}
