/*
 * Image view framed by a shortcut drawable, which clearBackground removes; attachTo adds it to a
 * PanelContainer with sized params and skips a null parent.
 */
package com.garladex.dialog;

import android.content.Context;
import android.widget.ImageView;

import app.util.ScreenLayout;
import com.garladex.R;
import com.garladex.base.PanelContainer;

/**
 * As the name suggests, clickable icon.
 */
public final class ClickableIcon extends ImageView {
	
	public ClickableIcon(Context context) {
		super(context);
		setBackgroundResource(R.drawable.icon_shortcut_frame);
		// Passing a null listener still marks the view clickable.
		setOnClickListener(null);
	}
	
	public final void clearBackground() {
		setBackgroundResource(0);
	}
	
	public final void attachTo(PanelContainer parent) {
		if (parent != null) {
			parent.addView(this, ScreenLayout.SIZED_PARAMS);
		}
	}
}
