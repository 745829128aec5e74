/*
 * List with a pull-up footer that drives paged loading: each row is a CharacterAppearancePopup
 * bound to its item, and a LoadingStatusView footer stretches as the user drags upward past the
 * last row. The view registers itself as its own scroll listener to track totalItemCount and
 * forwards those events to any listener a caller sets. A load starts on release with the footer
 * stretched past 50 or on a footer tap; it sets the loading flag and calls
 * LoadMoreListener.onLoadMore, and the caller ends it with finishLoading. enableLoadMore must be
 * called before a release can start a load, and it is what installs the footer tap handler.
 */
package com.garladex.ui.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;

import app.util.Logger;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuListView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.CharacterAppearancePopup;
import com.garladex.r.mail.LoadingStatusView;

import java.util.List;

public final class LoadMoreListView extends MenuListView implements
		AbsListView.OnScrollListener
		{
	/**
	 * The caller's listener; setOnScrollListener stores it here, while this view itself stays the
	 * one registered with the base list.
	 */
	private OnScrollListener scrollListener;
	private LoadMoreListener loadMoreListener;
	/**
	 * Animates the footer's bottom margin back to zero after a release; computeScroll reads its
	 * current Y.
	 */
	private Scroller scroller;
	private LoadingStatusView footer;
	/**
	 * Raw Y of the previous event in the current gesture; -1 means no gesture, and the next event
	 * seeds it.
	 */
	private float lastTouchY = -1.0f;
	/**
	 * Latest total from onScroll, used by onTouchEvent to tell whether the last row is showing.
	 */
	private int totalItemCount;
	/**
	 * True from beginLoading until finishLoading or enableLoadMore; blocks a second load and
	 * freezes the footer status during drags.
	 */
	private boolean loading;
	/**
	 * Set only by enableLoadMore; until then a release never loads and dragging leaves the footer
	 * status alone.
	 */
	private boolean footerEnabled;
	/**
	 * Set to 1 on a release with a stretched footer; while nonzero, computeScroll copies the
	 * scroller's Y into the footer margin.
	 */
	private int flinging;

	public LoadMoreListView(final Context context, final List list)
			{
		super(context, list, PanelSize.FULLSCREEN_FULL, null);
		this.scroller = new Scroller(context,
			new DecelerateInterpolator());
		// Registered through super so this view gets the scroll callbacks; the overridden setter
		// below would only store it.
		super.setOnScrollListener(this);
		this.footer = new LoadingStatusView(context);
		// 17 is Gravity.CENTER.
		this.footer.setGravity(17);
		this.addFooterView(this.footer);
			}

	/**
	 * Sets the flag, shows footer status 2 and notifies the listener if one is set; with no
	 * listener the flag still stays set until finishLoading or enableLoadMore.
	 */
	final void beginLoading()
			{
		// A release or footer tap while a load is pending starts no second one.
		if (this.loading)
			{
			return;
			}
		this.loading = true;
		this.footer.setStatus(2);
		if (this.loadMoreListener != null)
			{
			this.loadMoreListener.onLoadMore();
			}
			}

	/**
	 * Every row gets a new CharacterAppearancePopup bound to its item at creation; the extra
	 * object and position are unused.
	 */
	@Override
        protected final InfoPanel createItemView(final Object o,
			final PanelSize panelSize, final Object o2, final int n)
			{
		final CharacterAppearancePopup characterAppearancePopup = new CharacterAppearancePopup(
			this.getContext(), panelSize);
		characterAppearancePopup.bindData(o);
		return characterAppearancePopup;
			}

	public final void enableLoadMore()
			{
		this.footerEnabled = true;
		if (!this.footerEnabled)
			{
			this.footer.collapse();
			this.footer.setOnClickListener(null);
			}
		else
			{
			// Clearing the flag here lets a pull or tap start a load even if an earlier one was
			// never finished.
			this.loading = false;
			this.footer.expand();
			this.footer.setStatus(0);
			this.footer
				.setOnClickListener(new FooterClickListener(this));
			}
			}

	@Override
        protected final void bindItemView(final View view,
			final Object data, final int n)
			{
		// A null item is only logged and the view keeps its old content; views that are not an
		// InfoPanel are left as they are.
		if (data == null)
			{
			Logger.logDebug();
			}
		else if (view instanceof InfoPanel)
			((InfoPanel) view).bindData(data);
			}

	public final void setLoadMoreListener(
		final LoadMoreListener loadMoreListener)
			{
		this.loadMoreListener = loadMoreListener;
			}

	/**
	 * Acts only while loading, so extra calls change nothing.
	 */
	public final void finishLoading()
			{
		if (this.loading)
			{
			this.loading = false;
			this.footer.setStatus(0);
			}
			}

	public final void showFooter()
			{
		this.footer.setVisibility(View.VISIBLE);
			}

	@Override
        public final void computeScroll()
			{
		// While the return animation runs, the margin follows the scroller and postInvalidate
		// schedules the next frame.
		if (this.scroller.computeScrollOffset())
			{
			if (this.flinging != 0)
				{
				this.footer.setBottomMargin(this.scroller.getCurrY());
				}
			this.postInvalidate();
			if (this.scrollListener instanceof ScrollLoadListener)
				{
				final OnScrollListener listener = this.scrollListener;
				}
			}
		super.computeScroll();
			}

	@Override
        public final void onScroll(final AbsListView absListView,
			final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
			{
		// Recorded before forwarding so the last-row test in onTouchEvent uses the current count.
		this.totalItemCount = totalItemCount;
		if (this.scrollListener != null)
			{
			this.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount,
				totalItemCount);
			}
			}

	@Override
        public final void onScrollStateChanged(
		final AbsListView absListView, final int scrollState)
			{
		if (this.scrollListener != null)
			{
			this.scrollListener.onScrollStateChanged(absListView, scrollState);
			}
			}

	@Override
        public final boolean onTouchEvent(final MotionEvent motionEvent)
			{
		// Seeds the reference Y when no gesture is active, so a move with no prior down gives a
		// zero delta.
		if (this.lastTouchY == -1.0f)
			{
			this.lastTouchY = motionEvent.getRawY();
			}
		switch (motionEvent.getAction())
			{
		// ACTION_MOVE.
		case 2:
			{
			// pulling up at the end of the list stretches the footer
			final float deltaY = motionEvent.getRawY() - this.lastTouchY;
			this.lastTouchY = motionEvent.getRawY();
			// Only at the last position. Stretching starts on an upward drag (deltaY < 0); once the
			// margin is positive it follows the finger both ways.
			if (this.getLastVisiblePosition() == this.totalItemCount - 1
				&& (this.footer.getBottomMargin() > 0 || deltaY < 0.0f))
				{
				// The drag is damped by 1.8 and truncated: from margin 0, a 90 px upward drag
				// gives (int)(90 / 1.8) = 50, still status 0; 2 px more adds (int)(2 / 1.8) = 1
				// for 51, over 50, so status 1.
				final int margin = (int) (-deltaY / 1.8f)
					+ this.footer.getBottomMargin();
				if (this.footerEnabled && !this.loading)
					{
					if (margin > 50)
						{
						this.footer.setStatus(1);
						}
					else
						{
						this.footer.setStatus(0);
						}
					}
				this.footer.setBottomMargin(margin);
				}
			break;
			}
		// ACTION_DOWN starts a new gesture from the touch point.
		case 0:
			{
			this.lastTouchY = motionEvent.getRawY();
			break;
			}
		// Up, cancel and every other action end the gesture.
		default:
			{
			// released: load if stretched far enough, then scroll the footer back
			this.lastTouchY = -1.0f;
			// Uses the margin as it stands at release, before the scroll-back begins.
			if (this.footerEnabled
				&& this.footer.getBottomMargin() > 50)
				{
				this.beginLoading();
				}
			final int bottomMargin = this.footer.getBottomMargin();
			if (bottomMargin > 0)
				{
				this.flinging = 1;
				// Animates the margin from its value down to 0 over 400 ms; a margin of 51 scrolls
				// by -51.
				this.scroller.startScroll(0, bottomMargin, 0,
					-bottomMargin, 400);
				this.invalidate();
				}
			break;
			}
			}
		// The base list still gets every event, so normal scrolling goes on alongside the footer
		// stretch.
		return super.onTouchEvent(motionEvent);
			}

	/**
	 * Stores rather than registers, so onScroll and onScrollStateChanged forward to this listener.
	 */
	@Override
        public final void setOnScrollListener(final OnScrollListener scrollListener)
			{
		this.scrollListener = scrollListener;
			}
		}
