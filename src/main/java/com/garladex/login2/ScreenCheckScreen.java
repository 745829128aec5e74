/*
 * Start-up check screen that shows two images over a light background. If StartupHelper reports
 * the screen unsupported, it shows a persistent message box with id 2. Otherwise, when the
 * external dir is available but storage is not mounted, it shows one with id 1. Both boxes report
 * to ScreenCheckListener, which opens a link and exits only for id 2 and removes any box it gets.
 */
package com.garladex.login2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import app.config.Canvas2;
import app.util.FileUtils;
import app.util.ScreenLayout;
import app.util.StartupHelper;
import app.util.ViewFactory;

import com.garladex.base.PanelContainer;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

public final class ScreenCheckScreen extends PanelContainer {
	public ScreenCheckScreen( Context ctx ) {
		super( ctx );
		// Background
		View view = new View( this.getContext() );
		view.setBackgroundColor( 0xfffcfefc );
		this.addView( view, ScreenLayout.SIZED_PARAMS );

		ViewFactory.addImage( this, 2130838418, 276, 272, 102, 222 );
		ViewFactory.addImage( this, 2130838417, 261, 96, 109, 495 );

		if ( !StartupHelper.isScreenSupported() ) {
			MessageBox box = Dialogs.showPersistentMessage( this, "\u63d0\u793a", "\u4eb2\uff0c\u4f60\u8981\u7528480*800 \u7684\u5c4f\u5e55\u76df\u76df\u624d\u966a\u4f60\u73a9\u54e6 (>_<)", 2, dialogListener );
			box.show();
			box.setMessage( "\u901b\u901b\u5176\u4ed6" );
		} else {
			if ( FileUtils.isExternalDirAvailable() && !FileUtils.isExternalStorageMounted() ) {
				MessageBox box = Dialogs.showPersistentMessage( this, "\u63d0\u793a", "\u8bf7\u786e\u8ba4\u60a8\u7684SD\u5361\u6ca1\u6709\u88ab\u5360\u7528\uff01", 1, dialogListener );
				box.show();
			}
		}
	}

	@Override
	public final void render( Canvas2 c ) {
		LayoutHelper.drawBackdrop( c );
	}

	@Override
	public final void reset() {}

	@Override
	public final void release() {}

	@Override
	public final boolean onKeyDown( int keyCode, KeyEvent event ) {
		boolean handled = false;
		// Key code 4 is KEYCODE_BACK: it opens the option dialog and is consumed, while other keys
		// return false.
		if ( keyCode == 4 ) {
			UiHelper.showOptionDialog();
			handled = true;
		}
		return handled;
	}

	/**
	 * Assigned before the constructor body runs, so the message boxes built there receive a
	 * non-null listener.
	 */
	private OnMessageBoxConfirmListener dialogListener = new ScreenCheckListener( this );
}
