/*
 * Applies the reply to a pay-password set that PayPwdSetListener sends. On success it marks
 * mUser.isPayPassword true, refreshes the user info, hides the keyboard and shows page 0. On
 * failure it shows the server message, or a generic toast when there is none, and reports to
 * mListener. Each path clears mIsPaySeting.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class PayPwdSetCallback implements DataCallback {
	final PayPwdSetListener clickListener;

	PayPwdSetCallback(PayPwdSetListener payPwdSetListener) {
		this.clickListener = payPwdSetListener;
	}

	@Override
	public void onFailure(Throwable e) {
		Util.showToast(clickListener.infoLayout.mContext, "很抱歉，设置失败,请重新尝试一次...");
		if (clickListener.infoLayout.mListener != null) {
			String msg = e != null ? e.getMessage() : "";
			clickListener.infoLayout.mListener.onError(new Error(msg));
		}
		clickListener.infoLayout.mIsPaySeting = false;
	}

	public void onSuccess(ResTO to) {
		// Success requires errorMsg to be null and errorCode to be at most 0. Any other reply,
		// even errorCode 0 with an empty message, is treated as a failure.
		if (to.errorMsg == null && to.errorCode <= 0) {
			Util.showToast(clickListener.infoLayout.mContext, "支付密码已设置成功！");
			clickListener.infoLayout.mUser.isPayPassword = true;
			clickListener.infoLayout.onUserInfoLoaded(clickListener.infoLayout.mUser);
			clickListener.infoLayout.mPayPasswordSetView.hideKeyboard();
			clickListener.infoLayout.toPage(0);
		} else {
			if (!TextUtils.isEmpty(to.errorMsg)) {
				Util.showToastLong(clickListener.infoLayout.mContext, " " + to.errorMsg);
			} else {
				Util.showToast(clickListener.infoLayout.mContext, "很抱歉，设置失败,请重新尝试一次...");
			}
			if (clickListener.infoLayout.mListener != null) {
				clickListener.infoLayout.mListener.onMemberCenterError(new DorrevikError(to.errorCode, to.errorMsg));
			}
		}
		clickListener.infoLayout.mIsPaySeting = false;
	}

	@Override
	public void onSuccess(Object m) {
		ResTO to = (ResTO) m;
		onSuccess(to);
	}
}
