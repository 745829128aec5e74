/*
 * Handles the wallet balance reply requested by PayLayout.load. A clean reply is stored as the
 * layout's order and triggers onLoaded. A server error or transport failure shows a toast, closes
 * the whole dialog and notifies the listener.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class WalletLoadCallback implements DataCallback<ResTO> {
	private final PayLayout payLayout;

	WalletLoadCallback(PayLayout payLayout) {
		super();
		this.payLayout = payLayout;
	}

	@Override
	public void onFailure(Throwable t) {
		// The progress dialog is dismissed first on both paths, since onShow or
		// PayEditClickListener may have opened it.
		this.payLayout.dissmissProgress();
		Util.showToast(payLayout.mContext, "余额加载失败，请重试...");
		payLayout.mDialog.dismiss();
		if (null != payLayout.mListener) {
			String message = "";
			if (null != t) {
				message = t.getMessage();
			}
			payLayout.mListener.onError(new Error(message));
		}
	}

	@Override
	public void onSuccess(ResTO result) {
		this.payLayout.dissmissProgress();
		if (null == result.errorMsg && result.errorCode <= 0) {
			// The clean reply is cast to OrderTO; onLoaded then fills the pay page if one is
			// showing.
			payLayout.mOrder = (OrderTO) result;
			payLayout.onLoaded();
		} else {
			if (!TextUtils.isEmpty(result.errorMsg)) {
				Util.showToast(payLayout.mContext, result.errorMsg);
			} else {
				Util.showToast(payLayout.mContext, "余额加载失败，请重试...");
			}
			payLayout.mDialog.dismiss();
			if (null != payLayout.mListener) {
				payLayout.mListener.onPaymentError(new DorrevikError(result.errorCode,
						result.errorMsg), null);
			}
		}
	}

}
