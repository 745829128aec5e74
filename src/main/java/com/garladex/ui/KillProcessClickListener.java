/*
 * A dialog button listener that finishes the given activity and then kills the app's own process;
 * showDialog attaches it to type 5 dialogs.
 */
package com.garladex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Process;

final class KillProcessClickListener implements DialogInterface.OnClickListener
{
	final Activity activity;

	KillProcessClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		this.activity.finish();
		Process.killProcess(Process.myPid());
		UiHelper.exiting = false;
	}
}
