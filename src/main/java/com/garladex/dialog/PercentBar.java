/*
 * Shows a percentage as a slider image whose width grows with the value, with the number centred
 * over it as text. setPercent recomputes the slider's layout params and the label on every call.
 * attachTo adds the bar to a parent panel at a fixed 320 x 96 spot at (80, 10), reusing the
 * inherited layoutParams field.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.ui.Colors;

public final class PercentBar extends PanelContainer {

	private ImageView icon;
	private ShadowTextLayout text;

	public PercentBar(Context context) {
		super(context);
		this.setBackgroundResource(R.drawable.img_percent_bg);
		this.setPadding(0, 0, 0, 0);
		icon = ViewFactory.addImage(this, R.drawable.img_percent_slider, 0, 25, 25, 45);
		text = ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, Color.WHITE, 24, "", Gravity.CENTER, 273, 35, 25,
				40);
	}

	public final void setPercent(int percent) {
		// 273 px is the full track. Integer maths rounds down, so 50 gives 136 px, and values
		// outside 0..100 are not limited.
		int w = percent * 273 / 100;
		layoutParams = ScreenLayout.createLayoutParams(w, 25, 25, 45);
		this.icon.setLayoutParams(layoutParams);
		this.text.setText(percent + "%");
	}

	@Override
	public final void render(Canvas2 canvas) {
	}

	@Override
	public final void release() {
	}

	public final void attachTo(PanelContainer parent) {
		if (parent != null) {
			layoutParams = ScreenLayout.createLayoutParams(320, 96, 80, 10);
			parent.addView(this, layoutParams);
		}
	}

}
