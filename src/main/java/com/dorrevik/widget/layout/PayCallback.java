/*
 * Handles the reply to the direct wallet payment started by PayClickListener. A clean reply
 * reports the order number and switches the pay layout to its finish page. A server error or
 * transport failure shows a toast, closes the dialog and notifies the listener.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class PayCallback implements DataCallback<ResTO> {
	private final PayClickListener clickListener;

	PayCallback(PayClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onFailure(Throwable t) {
		Util.showToast(clickListener.payLayout.mContext, "支付失败，请重试一次...");
		clickListener.payLayout.mDialog.dismiss();
		if (null != clickListener.payLayout.mListener) {
			String message = "";
			if (null != t) {
				message = t.getMessage();
			}
			clickListener.payLayout.mListener.onError(new Error(message));
		}
		// Clearing mIsPaying in both callbacks lets PayClickListener accept another click after a
		// failure.
		clickListener.payLayout.mIsPaying = false;
	}

	@Override
	public void onSuccess(ResTO result) {
		// Clean means errorMsg is null and errorCode is zero or below; the result is then read as
		// an OrderTO for its order number.
		if (null == result.errorMsg && result.errorCode <= 0) {
			if (null != clickListener.payLayout.mListener) {
				clickListener.payLayout.mListener
						.onPaymentSuccess(((OrderTO) result).orderNo);
			}
			clickListener.payLayout.toPage(1002);
		} else {
			if (!TextUtils.isEmpty(result.errorMsg)) {
				Util.showToast(clickListener.payLayout.mContext,
						result.errorMsg);
			} else {
				Util.showToast(clickListener.payLayout.mContext, "支付失败，请重试一次...");
			}
			clickListener.payLayout.mDialog.dismiss();
			if (null != clickListener.payLayout.mListener) {
				// The server error carries no order number, so null is passed.
				clickListener.payLayout.mListener
						.onPaymentError(new DorrevikError(result.errorCode,
								result.errorMsg),
								null);
			}
		}
		clickListener.payLayout.mIsPaying = false;
	}

}
