/*
 * A mail list that grows a load-more footer when the user drags upward at its last row. Touch
 * moves enlarge the footer's bottom margin. On release, a margin above 50 starts a load through
 * the RefreshListener, and a Scroller then animates the margin back to 0 via computeScroll. The
 * list registers itself as its own scroll listener so it can record the item count, and it
 * forwards scroll callbacks to any listener passed to setOnScrollListener. The loading flag blocks
 * a second load until resetFooter or enableFooter clears it.
 */
package com.garladex.r.mail;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import app.util.Logger;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuListView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.TradeRecordPopup;

import java.util.List;

public final class PullDownListView extends MenuListView implements AbsListView.OnScrollListener {

	private boolean pullEnabled = true;
	private boolean loadEnabled;
	private boolean unusedFlag = false;
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * -1 means no drag origin is known yet; onTouchEvent then takes the current event's raw Y
	 * before it computes a delta.
	 */
	private float dragStartY = -1;

	private LoadingStatusView footerView;
	private boolean footerAdded = false;
	private boolean loading;
	private RefreshListener loadListener;

	private Scroller scroller;
	private int totalItemCount;
	/**
	 * Set to nonzero once a release starts the margin animation; computeScroll applies scroller
	 * positions only while it is set.
	 */
	private int isScrolling;


	public PullDownListView(Context context, List data) {
		super(context, data, PanelSize.POPUP_FULL, null);

		scroller = new Scroller(context, new DecelerateInterpolator());

		// The list registers itself through the superclass method, because the override below only
		// stores the caller's listener.
		super.setOnScrollListener(this);

		footerView = new LoadingStatusView(context);
		footerView.setGravity(Gravity.CENTER);

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the first adapter is set, no matter how often
		// setAdapter is called.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setLoadListener(RefreshListener l) {
		loadListener = l;
	}

	public void clearListeners() {
		scrollListener = null;
		loadListener = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (dragStartY == -1f) {
			dragStartY = ev.getRawY();
		}
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			dragStartY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			float rawY = ev.getRawY();
			float delta = rawY - dragStartY;
			dragStartY = ev.getRawY();

			if (getLastVisiblePosition() == totalItemCount - 1) {
				int m = footerView.getBottomMargin();
				if (m > 0 || delta < 0) {

					// The margin grows by the upward movement divided by 1.8. Dragging up 90 px
					// from a margin of 0 gives 50, and a downward move shrinks the margin again.
					m = (int) (-delta / 1.8f) + m;
					if (loadEnabled && !loading) {
						if (m > 50) {
							footerView.setStatus(1);
						} else {
							footerView
									.setStatus(0);
						}
					}
					footerView.setBottomMargin(m);
				}
			}
			break;
		// Any action other than down or move, such as up or cancel, ends the drag.
		default:
			dragStartY = -1;
			if (loadEnabled
					&& footerView.getBottomMargin() > 50) {
				startLoading();
			}
			int bm = footerView.getBottomMargin();
			if (bm > 0) {
				isScrolling = 1;
				// Animates the margin from bm back to 0 over 400 ms.
				scroller.startScroll(0, bm, 0, -bm, 400);
				invalidate();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	final void startLoading() {
		// A release or footer tap while a load is pending starts no second one.
		if (loading) {
			return;
		}
		loading = true;
		footerView.setStatus(2);
		if (loadListener != null) {
			loadListener.onRefresh();
		}
	}

	public void enableFooter() {
		loadEnabled = true;

		if (!loadEnabled) {
			footerView.collapse();
			footerView.setOnClickListener(null);
		} else {
			loading = false;
			footerView.expand();
			footerView.setStatus(0);
			footerView.setOnClickListener(new LoadingClickListener(this));
		}
	}

	public void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	public void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	public void resetFooter() {
		if (loading) {
			loading = false;
			footerView.setStatus(0);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (isScrolling != 0) {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			if (scrollListener instanceof ListScrollListener) {
				AbsListView.OnScrollListener listener = scrollListener;
			}
		}
		super.computeScroll();
	}

	@Override
	protected void bindItemView(View view, Object data, int position) {
		if (data == null) {
			Logger.logDebug();
			return;
		}
		if (view instanceof InfoPanel) {
			((InfoPanel) view).bindData(data);
		}
	}

	@Override
	protected InfoPanel createItemView(Object data, PanelSize size,
			Object session, int position) {
		TradeRecordPopup v = new TradeRecordPopup(getContext(), size);
		v.bindData(data);
		return v;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
}
