/*
 * Marker subtype of the list scroll listener, adding no methods.
 */
package com.garladex.r.mail;

import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {
}
