/*
 * Feeds a list with one charge record per row: each OrderTO that the inherited ResAdapter paging
 * hands to createItem becomes a ChargeHistoryItem. getUri builds each page request from the user's
 * mid and token plus the requested index and size. Load errors go to the callback listener. The
 * constructor requests the first page itself, so an instance starts loading as soon as it is
 * built.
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

public class ChargeAdapter extends ResAdapter {
	private CallbackListener mListener;

	private UserTO mUser;

	/**
	 * nextPage() is called only after mUser and mListener are assigned, because getUri and onError
	 * read those fields for any request it starts.
	 */
	public ChargeAdapter(Context context, UserTO user, CallbackListener l) {
		super(context, l);
		this.mListener = l;
		this.mUser = user;
		nextPage();
	}

	@Override
	public View createItem(ResTO res) {
		// The cast assumes every ResTO given here is an OrderTO; any other subtype throws
		// ClassCastException.
		OrderTO order = (OrderTO) res;
		ChargeHistoryItem item = new ChargeHistoryItem(this.mContext);
		item.setText0(order.orderNo);
		// The amount line joins walletMoney and moneyAct with fixed label text, so 100 and 10 give
		// "100乐豆（10元）".
		item.setText1(order.walletMoney + "乐豆（" + order.moneyAct + "元）");
		item.setText2(order.payChannelName);
		item.setText3(order.time);
		return item;
	}

	@Override
	public Uri getUri(int index, int size) {
		return UriHelper.getChargeHistoryUri(this.mUser.mid, this.mUser.token, index, size);
	}

	@Override
	protected void onError(int code, String msg) {
		// With a null listener, errors are dropped without notice.
		if (this.mListener != null)
			this.mListener.onMemberCenterError(new DorrevikError(code, msg));
	}
}
