/*
 * Handles the reply to the pay-password change that PayPwdChangeListener sends. On success it
 * records on mUser whether a pay password now exists, refreshes the user info and returns to page
 * 0. On failure it shows a toast and reports to mListener. Every path clears mIsPayChangeing so
 * the listener will accept a new request.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class PayPwdChangeCallback implements DataCallback {
	final PayPwdChangeListener clickListener;
	/**
	 * The password that was sent; whether it is empty decides the isPayPassword flag after
	 * success.
	 */
	final String payPwd;

	PayPwdChangeCallback(PayPwdChangeListener payPwdChangeListener, String payPwd) {
		this.clickListener = payPwdChangeListener;
		this.payPwd = payPwd;
	}

	@Override
	public void onFailure(Throwable e) {
		Util.showToast(clickListener.infoLayout.mContext, "很抱歉，修改失败,请重新尝试一次...");
		if (clickListener.infoLayout.mListener != null) {
			String msg = e != null ? e.getMessage() : "";
			clickListener.infoLayout.mListener.onError(new Error(msg));
		}
		clickListener.infoLayout.mIsPayChangeing = false;
	}

	public void onSuccess(ResTO to) {
		// Only a null errorMsg together with an errorCode of zero or less counts as success.
		if (to.errorMsg == null && to.errorCode <= 0) {
			// An empty pay password removes it
			clickListener.infoLayout.mUser.isPayPassword = !TextUtils.isEmpty(payPwd);
			if (clickListener.infoLayout.mUser.isPayPassword) {
				Util.showToast(clickListener.infoLayout.mContext, "支付密码已修改成功！");
			} else {
				Util.showToast(clickListener.infoLayout.mContext, "支付密码已注销成功！");
			}
			clickListener.infoLayout.onUserInfoLoaded(clickListener.infoLayout.mUser);
			clickListener.infoLayout.mPayPasswordChangeView.hideKeyboard();
			clickListener.infoLayout.toPage(0);
		} else {
			if (!TextUtils.isEmpty(to.errorMsg)) {
				// A message from the server is shown as a long toast with a leading space; an
				// empty message falls back to the generic failure text.
				Util.showToastLong(clickListener.infoLayout.mContext, " " + to.errorMsg);
			} else {
				Util.showToast(clickListener.infoLayout.mContext, "很抱歉，修改失败,请重新尝试一次...");
			}
			if (clickListener.infoLayout.mListener != null) {
				clickListener.infoLayout.mListener.onMemberCenterError(new DorrevikError(to.errorCode, to.errorMsg));
			}
		}
		clickListener.infoLayout.mIsPayChangeing = false;
	}

	@Override
	public void onSuccess(Object m) {
		ResTO to = (ResTO) m;
		onSuccess(to);
	}
}
