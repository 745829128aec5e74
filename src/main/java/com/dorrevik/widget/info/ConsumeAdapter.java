/*
 * Feeds a list with one consume record per row: each OrderTO from the inherited ResAdapter paging
 * becomes a ConsumeHistoryItem. getUri builds each page request from the user's mid and token plus
 * the requested index and size. Load errors go to the callback listener. The first page is
 * requested from the constructor, so building an instance starts loading.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

public class ConsumeAdapter extends ResAdapter {
	private UserTO mUser;

	private CallbackListener mListener;

	/**
	 * Fields are set before nextPage(), because getUri and onError read them for any request it
	 * triggers.
	 */
	public ConsumeAdapter(Context context, UserTO user, CallbackListener l) {
		super(context, l);
		this.mUser = user;
		this.mListener = l;
		nextPage();
	}

	@Override
	public View createItem(ResTO res) {
		// Assumes every ResTO passed in is an OrderTO; anything else fails the cast with
		// ClassCastException.
		OrderTO order = (OrderTO) res;
		ConsumeHistoryItem item = new ConsumeHistoryItem(this.mContext);
		item.setText1(order.orderNo);
		item.setText2(order.appName);
		// The amount text combines walletMoney and moneyAct with fixed labels, so 50 and 5 yield
		// "50乐豆（5元）".
		item.setText3(order.walletMoney + "乐豆（" + order.moneyAct + "元）");
		item.setText4(order.time);

		return item;
	}

	@Override
	public Uri getUri(int index, int size) {
		return UriHelper.getConsumeHistoryUri(this.mUser.mid, this.mUser.token, index, size);
	}

	@Override
	protected void onError(int code, String msg) {
		// A null listener means the error is silently ignored.
		if (this.mListener != null)
			this.mListener.onMemberCenterError(new DorrevikError(code, msg));
	}

}
