package com.garladex.chat.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ChatScrollView
 * 
 * Scroll view that suppresses auto-scroll during user interaction.
 * Tracks touch events to pause AutoScrollLayout's auto-scroll behavior.
 */
public final class ChatScrollView extends ScrollView {
	final ChatPanel2 chatPanel;

	public ChatScrollView(final ChatPanel2 chatPanel, final Context context) {
		super(context);
		this.chatPanel = chatPanel;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent motionEvent) {
		// Masking with 255 drops the pointer index, so multi-touch actions match. Down, move and
		// pointer-down pause auto-scroll, and up and pointer-up resume it.
		switch (motionEvent.getAction() & 255) {
			case 0:
			case 2:
			case 5:
				AutoScrollLayout.suppressAutoScroll = true;

				break;
			case 1:
			case 6:
			case 3:
				// ACTION_UP, ACTION_POINTER_UP and ACTION_CANCEL
				AutoScrollLayout.suppressAutoScroll = false;

				break;
			default:
		}
		// The event always reaches ScrollView so manual scrolling still works.
		return super.onTouchEvent(motionEvent);
	}
}
