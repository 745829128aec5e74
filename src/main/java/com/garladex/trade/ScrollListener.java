/*
 * Marker subtype of AbsListView.OnScrollListener that adds no methods.
 */
package com.garladex.trade;

import android.widget.AbsListView;

public interface ScrollListener extends AbsListView.OnScrollListener {

}
