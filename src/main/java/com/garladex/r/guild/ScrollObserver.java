/*
 * Adds no methods to AbsListView.OnScrollListener; PullListView.computeScroll checks its scroll
 * listener against it.
 */
package com.garladex.r.guild;

import android.widget.AbsListView;

public interface ScrollObserver extends AbsListView.OnScrollListener {

}
