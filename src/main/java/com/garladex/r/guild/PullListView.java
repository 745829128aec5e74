/*
 * A MenuListView of guild rows with a loading header. Dragging up while the last item is visible
 * grows the header's bottom margin. Releasing with the margin past 50 starts loading, and a
 * Scroller then eases the margin back to 0 over 400 ms. The list registers itself as the base
 * scroll listener, so it can record the item count used by the drag check and forward scroll
 * events to any listener passed to setOnScrollListener.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;

import app.util.Logger;
import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuListView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.mail.LoadingStatusView;
import com.garladex.r.popup.button.GuildInfoPopup;

/**
 * List view that can be dragged past its last item to start loading.
 */
public final class PullListView extends MenuListView implements AbsListView.OnScrollListener {

	private ListCallback callback;
	/**
	 * Animates the header's bottom margin back down after a release, and computeScroll reads it
	 * each frame.
	 */
	private Scroller scroller;
	/**
	 * Last touch Y, or -1 when unset.
	 */
	private float lastY = -1;

	/**
	 * IS FLINGING
	 * 
	 * 0 == false
	 */
	private int flinging;
	/**
	 * Header view
	 */
	private LoadingStatusView header;
	/**
	 * Auto loading mechanism is active.
	 */
	private boolean active;
	/**
	 * Loading status.
	 */
	private boolean loading;
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Item count from the latest onScroll call, which onTouchEvent compares with the last visible
	 * position.
	 */
	private int totalCount;

	public PullListView(Context context) {
		super(context, null, PanelSize.POPUP_FULL, null);
		setOnItemClickListener(null);
		this.scroller = new Scroller(context, new DecelerateInterpolator());

		// Registered through super because this class's setOnScrollListener only stores outside
		// listeners, which onScroll and onScrollStateChanged then forward to.
		super.setOnScrollListener(this);
		this.header = new LoadingStatusView(context);
		this.header.setGravity(Gravity.CENTER);
	}

	void startLoading() {
		this.loading = true;
		// Status 2 marks loading, and onTouchEvent switches between 0 and 1 only while not
		// loading.
		this.header.setStatus(2);
		if (callback != null) {
			final ListCallback pending = this.callback;
		}
	}

	@Override
	protected InfoPanel createItemView(final Object obj, final PanelSize size,
			final Object data, final int pos) {
		InfoPanel itemView;
		GuildInfoPopup info = new GuildInfoPopup(this.getContext());
		info.bindData(obj);
		itemView = info;
		// Even and odd positions get different row backgrounds, and bindItemView repeats the rule
		// so recycled rows keep the pattern.
		if (pos % 2 == 0) {
			itemView.setBackgroundResource(R.drawable.v_row_even);
		} else {
			itemView.setBackgroundResource(R.drawable.v_row_odd);
		}
		return itemView;
	}

	/**
	 * Enable the loading header.
	 */
	public void enableHeader() {
		// With active just set to true, the expand branch runs: loading is cleared, the status is
		// reset to 0 and header taps start loading.
		this.active = true;
		if (!active) {
			this.header.collapse();
			this.header.setOnClickListener(null);
		} else {
			this.loading = false;
			this.header.expand();
			this.header.setStatus(0);
			this.header.setOnClickListener(new HeaderClickListener(this));
		}
	}

	@Override
	protected void bindItemView(final View view, final Object obj,
			final int pos) {
		if (obj == null) {
			Logger.logDebug();
			return;
		}
		if (view instanceof InfoPanel) {
			final InfoPanel info = (InfoPanel) view;
			info.bindData(obj);
			if (pos % 2 == 0) {
				info.setBackgroundResource(R.drawable.v_row_even);
			} else {
				info.setBackgroundResource(R.drawable.v_row_odd);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// While the release animation runs, the header margin follows the scroller's current
			// Y, and postInvalidate requests the next frame.
			if (flinging != 0) {
				header.setBottomMargin(scroller.getCurrY());
			}

			postInvalidate();
			if (scrollListener instanceof ScrollObserver) {
				final AbsListView.OnScrollListener observer = scrollListener;
			}
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Fills lastY when no DOWN was seen, so the first MOVE gets a delta of 0 rather than one
		// measured from -1.
		if (lastY == -1) {
			lastY = event.getRawY();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			final float dy = event.getRawY() - lastY;
			lastY = event.getRawY();
			// The drag only takes effect while the last item is on screen and either the header is
			// already pulled out or the finger moves up (dy < 0).
			if (getLastVisiblePosition() == totalCount - 1
					&& (header.getBottomMargin() > 0 || dy < 0)) {
				// Movement is damped by 1.8: a finger moving up 36 gives dy = -36, mov = 20 and a
				// margin 20 larger.
				float mov = -dy / 1.8f;
				final int newMargin = header.getBottomMargin() + (int) mov;
				if (active && !loading) {
					// Above 50 the header shows status 1, and otherwise 0; this is skipped while
					// loading so that status 2 stays.
					if (newMargin > 50) {
						header.setStatus(1);
					} else {
						header.setStatus(0);
					}
				}

				header.setBottomMargin(newMargin);
				break;
			}
			break;

		default:
			// Every action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture and
			// clears lastY.
			lastY = -1;
			if (this.active && header.getBottomMargin() > 50) {
				this.startLoading();
			}
			final int margin = header.getBottomMargin();
			if (margin > 0) {
				flinging = 1;
				// Scrolls from the current margin by -margin, e.g. from 80 down to 0, over 400 ms.
				scroller.startScroll(0, margin, 0, -margin, 400);
				invalidate();
			}
			break;
		}
		// Every event also reaches the base list, so normal list scrolling continues during the
		// pull.
		return super.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stores the listener; the base list keeps this view as its scroll listener, set in
		// the constructor.
		scrollListener = l;
	}
}
