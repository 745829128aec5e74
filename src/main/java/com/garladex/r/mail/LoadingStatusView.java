/*
 * Status strip in which a fixed-width container holds a centered RelativeLayout with a progress
 * spinner and a line of text; setStatus shows one of the two. collapse and expand switch the
 * strip's height between 0 and wrap-content. The bottom-margin getter and setter work on the same
 * layout params, so callers can hide or shift the strip without removing views.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ScreenInfo;

public final class LoadingStatusView extends LinearLayout {
	
	private RelativeLayout statusLayout;
	private TextView statusText;
	private View progressBar;

	public LoadingStatusView(Context context) {
		super(context);
		LinearLayout container = new LinearLayout(getContext());
		addView(container);
		// The width scales with ScreenInfo.scaleX, so it is 400 at a scale of 1.0 and 600 at 1.5;
		// -2 is WRAP_CONTENT for the height.
		container.setLayoutParams(new LinearLayout.LayoutParams((int)(ScreenInfo.scaleX * 400), -2));
		// relative panel
		statusLayout = new RelativeLayout(getContext());
		// A width of -1 (MATCH_PARENT) fills the container. These params are
		// LinearLayout.LayoutParams, which is what the getters and setters below cast them back
		// to.
		statusLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		statusLayout.setPadding(10, 10, 10, 10);
		statusLayout.setGravity(Gravity.CENTER);
		// progressBar
		progressBar = new ProgressBar(statusLayout.getContext());
		progressBar.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
		// Starts hidden, so only the default text shows until setStatus(2) is called.
		progressBar.setVisibility(INVISIBLE);
		// status text
		statusText = new TextView(statusLayout.getContext());
		statusText.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
		statusText.setText(2131100569);
		statusText.setTextColor(Color.BLACK);
		// Both views are added without placement rules, so they share one position; setStatus
		// keeps only one of them visible.
		statusLayout.addView(progressBar);
		statusLayout.addView(statusText);
		container.addView(statusLayout);
	}

	public final int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LayoutParams) statusLayout.getLayoutParams();
		return lp.bottomMargin;
	}

	public final void setStatus(int status) {
		// Both views are hidden first, so the branch below leaves exactly one visible whatever the
		// previous status was.
		statusText.setVisibility(INVISIBLE);
		progressBar.setVisibility(INVISIBLE);
		statusText.setVisibility(INVISIBLE);

		// status 1 shows the second text, 2 the progress bar, any other the first text
		if (status == 1) {
			statusText.setVisibility(VISIBLE);
			statusText.setText(2131100570);
		} else if (status == 2) {
			progressBar.setVisibility(VISIBLE);
		} else {
			statusText.setVisibility(VISIBLE);
			statusText.setText(2131100569);
		}
	}

	/**
	 * A height of 0 hides the strip while keeping it in the layout; expand brings it back at
	 * wrap-content height.
	 */
	public final void collapse() {
		LinearLayout.LayoutParams lp = (LayoutParams) statusLayout.getLayoutParams();
		lp.height = 0;
		statusLayout.setLayoutParams(lp);
	}

	public final void setBottomMargin(int bottomMargin) {
		// A negative margin is ignored and the current margin is kept; 0 is accepted.
		if (bottomMargin < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LayoutParams) statusLayout.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		statusLayout.setLayoutParams(lp);
	}

	public final void expand() {
		LinearLayout.LayoutParams lp = (LayoutParams) statusLayout.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		statusLayout.setLayoutParams(lp);
	}

}
