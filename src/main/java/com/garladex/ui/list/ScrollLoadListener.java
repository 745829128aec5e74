/*
 * Marker scroll listener with no added methods; LoadMoreListView tests its stored listener for
 * this type.
 */
package com.garladex.ui.list;

import android.widget.AbsListView;

public interface ScrollLoadListener extends AbsListView.OnScrollListener
		{
		}
