/*
 * A vertical scroll view that wraps one lazily created TextView and can scroll it automatically.
 * When autoScroll is on, setting text resets the position and starts a ScrollThread. That thread
 * posts to the static ScrollHandler, which moves the view one pixel at a time until finished
 * becomes true. Dragging, detaching from the window or reaching the end of the text sets finished
 * and stops that loop.
 */
package com.garladex.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.ScreenLayout;
import app.util.StartupHelper;
import app.util.ViewFactory;

public final class ScrollingText extends ScrollView {
	private TextView textView;
	private int width, height;
	boolean finished = false;
	private boolean autoScroll = false;
	private ScrollThread scrollThread;
	static final Handler handler = new ScrollHandler();
	
	public ScrollingText(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		this.setVerticalScrollBarEnabled(false);
		this.autoScroll = false;
	}
	
	final int getMaxScroll() {
		int textHeight = this.getTextView().getHeight();
		int viewHeight = this.getHeight();
		// For example, 500 px of text in a 300 px view can scroll 200 px; shorter text gives 0, so
		// auto-scrolling ends on the first step.
		return textHeight <= viewHeight ? 0 : (textHeight-viewHeight);
	}
	
	private TextView getTextView() {
		if (this.textView == null) {			
			this.textView = new TextView(getContext());
			AbsoluteLayout layout = new AbsoluteLayout(getContext());
			// On large screens the text height is FILL_PARENT; otherwise it is fixed at the width
			// and height given to the constructor.
			AbsoluteLayout.LayoutParams lp = StartupHelper.isLargeScreen() ? ScreenLayout.createLayoutParams(width, LayoutParams.FILL_PARENT, 0, 0)
			: ScreenLayout.createLayoutParams(width,height,0,0);
			
			layout.addView(this.textView, lp);
			this.addView(layout);
		}
		return this.textView;
	}
	
	public final void setTextSize(float fontSize) {
		ViewFactory.setScaledTextSize(getTextView(), fontSize);
	}

	public final void setGravity2(int gravity) {
		this.getTextView().setGravity(gravity);
	}

	public final void setText3(Spanned str) {
		if (str != null) {
			this.getTextView().setText(str);
			this.scrollTo(0, 0);
			if (autoScroll) {
				stopAutoScroll();
				// stopAutoScroll has just cleared scrollThread, so this check always passes and a
				// new thread is started.
				if (this.scrollThread == null) {
					this.finished = false;
					this.scrollThread = new ScrollThread(this);
					this.scrollThread.start();
				}
			}
		}
	}
	
	public final void setText2(String str) {
		if (str != null)
			setText3(ViewFactory.fromHtml(str));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// touched scroll view
			stopAutoScroll();
		}
		return super.onTouchEvent(ev);
	}

	private void stopAutoScroll() { 
		this.finished = true;
		this.scrollThread = null;
	}

	@Override
	protected final void onDetachedFromWindow() {
		this.finished = true;
		this.scrollThread = null;
		super.onDetachedFromWindow();
	}
	
	public final void setTextColor2(int color) {
		getTextView().setTextColor(color);
	}
}
