/*
 * A list of trade goods that can load further pages: each row is a TradeGoodMenuButton, and a
 * footer view added along with the adapter reports loading state. Dragging up past the end grows
 * the footer's bottom margin; on release a margin above 100 triggers loadMore, and a Scroller
 * animates the margin back to zero through computeScroll. The loading flag keeps onLoadMore from
 * being called again until finishLoading runs, and scroll events are recorded and then forwarded
 * to any listener given through setOnScrollListener.
 */
package com.garladex.trade;

import android.content.Context;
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
import com.garladex.r.mail.LoadingStatusView;
import com.garladex.r.popup.button.TradeGoodMenuButton;
import com.garladex.r.popup.button.TradeMode;

import empire.common.data.TradeGood;

public final class PullLoadListView extends MenuListView implements AbsListView.OnScrollListener {

	/**
	 * Whether a pull or footer tap may request another page; enableLoadMore sets it.
	 */
	private boolean hasMore;

	/**
	 * True from loadMore until finishLoading, so onLoadMore is not called again meanwhile.
	 */
	private boolean loading;

	private AbsListView.OnScrollListener scrollListener;

	private LoadingStatusView footerView;

	/**
	 * Item count from the last onScroll, footer included, so getLastVisiblePosition() ==
	 * totalCount - 1 means the footer row is on screen.
	 */
	private int totalCount;

	/**
	 * -1 marks that no touch is being tracked; onTouchEvent reseeds it from the next event.
	 */
	private float lastTouchY = -1F;

	/**
	 * Keeps the footer from being added twice when setAdapter is called again.
	 */
	private boolean footerAdded = false;

	private Scroller scroller;

	private LoadMoreListener loadMoreListener;

	public PullLoadListView(Context context, TradeMode tradeMode) {
		super(context, null, PanelSize.FULLSCREEN_FULL, tradeMode);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scrolling; the override of setOnScrollListener below stores
		// outside listeners instead of replacing this one.
		super.setOnScrollListener(this);
		footerView = new LoadingStatusView(context);
		// 0x11 is Gravity.CENTER.
		footerView.setGravity(0x11);
	}

	/**
	 * Footer status 2 is set before the listener is notified; a call while already loading does
	 * nothing.
	 */
	final void loadMore() {
		if (!loading) {
			loading = true;
			footerView.setStatus(2);
			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	protected final InfoPanel createItemView(Object data, PanelSize panelSize, Object extra, int position) {
		if (data == null) {
			Logger.logDebug();
			return null;
		}
		if (!(data instanceof TradeGood)) {
			Logger.logDebug();
			return null;
		}
		TradeGood tradeGood = (TradeGood) data;
		TradeGoodMenuButton button = new TradeGoodMenuButton(getContext(),
				(TradeMode) extra);
		button.setItem(tradeGood);
		return button;
	}

	public final void enableLoadMore() {
		hasMore = true;
		if (!hasMore) {
			footerView.collapse();
			footerView.setOnClickListener(null);
		} else {
			loading = false;
			footerView.expand();
			footerView.setStatus(0);
			footerView.setOnClickListener(new FooterClickListener(this));
		}
	}

	@Override
	protected final void bindItemView(View view, Object data, int position) {
		if (data == null) {
			return;
		}
		if (data instanceof TradeGood) {
			TradeGood tradeGood = (TradeGood) data;
			((TradeGoodMenuButton) view).setItem(tradeGood);
		}
		
	}

	public final void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Resets the footer status only if a load was running, so calling it while idle has no effect.
	 */
	public final void finishLoading() {
		if (loading) {
			loading = false;
			footerView.setStatus(0);
		}
	}

	public final void hideFooter() {
		footerView.setVisibility(View.GONE);
	}

	@Override
	public final void computeScroll() {
		// While the release animation runs, each frame copies the scroller's current value into
		// the footer margin.
		if (scroller.computeScrollOffset()) {
			footerView.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			if (scrollListener instanceof ScrollListener) {
				AbsListView.OnScrollListener listener = scrollListener;
			}
		}
		super.computeScroll();
	}

	public final void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		totalCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(absListView, scrollState);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionevent) {
		// If no DOWN was seen, seeding here makes a first MOVE compute a delta of 0 from this same
		// event.
		if (lastTouchY == -1F)
			lastTouchY = motionevent.getRawY();
		switch (motionevent.getAction()) {
		// 0 is ACTION_DOWN and 2 is ACTION_MOVE; UP, CANCEL and every other action fall to
		// default.
		case 0:
			lastTouchY = motionevent.getRawY();
			break;

		case 2:
			// A negative deltaY means the finger moved up. Dividing by 1.8 damps the pull: a 90-pixel
			// upward drag grows the margin by 50.
			float deltaY = motionevent.getRawY() - lastTouchY;
			lastTouchY = motionevent.getRawY();
			// The margin changes only while the last row is visible and either the footer is
			// already stretched or the finger moves up; a downward drag then shrinks it.
			if (getLastVisiblePosition() == totalCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0.0F)) {
				float pull = -deltaY / 1.8F;
				int margin = (int) pull + footerView.getBottomMargin();
				// Status 1 beyond 100 and 0 otherwise, left untouched while a load runs or when no
				// more pages are allowed.
				if (hasMore && !loading) {
					if (margin > 100)
						footerView.setStatus(1);
					else
						footerView.setStatus(0);
				}
				footerView.setBottomMargin(margin);
			}
			break;

		default:
			lastTouchY = -1F;
			// Acts only when the footer row is visible.
			if (getLastVisiblePosition() == totalCount - 1) {
				// For example, a 200-pixel upward drag gives a margin of 111, above 100, so
				// releasing calls loadMore.
				if (hasMore && footerView.getBottomMargin() > 100)
					loadMore();
				int margin = footerView.getBottomMargin();
				if (margin > 0) {
					// Animates the margin from its current value to 0 over 400 ms; computeScroll
					// applies each step.
					scroller.startScroll(0, margin, 0, -margin, 400);
					invalidate();
				}
			}
			break;
		}
		// The list's own scrolling still receives every event.
		return super.onTouchEvent(motionevent);
	}

	@Override
	public final void setAdapter(ListAdapter listAdapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(listAdapter);
	}

	@Override
	public final void setOnScrollListener(AbsListView.OnScrollListener abslistviewonscrolllistener) {
		this.scrollListener = abslistviewonscrolllistener;
	}
}
