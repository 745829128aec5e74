/*
 * Checks the new pay password and its repeat from the change view, then submits the password with
 * the user's mid and token. PayPwdChangeCallback applies the reply.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class PayPwdChangeListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	PayPwdChangeListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		if (infoLayout.mIsPayChangeing || !Util.checkNet(infoLayout.mContext)) {
			return;
		}
		String payPwd = infoLayout.mPayPasswordChangeView.getPayPwd();
		String payPwdReset = infoLayout.mPayPasswordChangeView.getPayPwdReset();

		// An empty password skips the length rule, so it can still be submitted. A non-empty one
		// needs at least 6 characters, so "12345" is rejected.
		if (!TextUtils.isEmpty(payPwd) && payPwd.length() < 6) {
			Util.showToast(infoLayout.mContext, "请输入6位以上的支付密码...");
		} else if (!payPwd.equals(payPwdReset)) {
			Util.showToast(infoLayout.mContext, "两次输入不同...");
		} else {
			infoLayout.mIsPayChangeing = true;
			Util.showToast(infoLayout.mContext, "正在修改支付密码，请稍候...");
			
			Uri uri = UriHelper.getSetPayPasswordUri(infoLayout.mUser.mid, infoLayout.mUser.token, payPwd);
			ResModel model = new ResModel(uri, false, new PayPwdChangeCallback(this, payPwd));
			model.load();
		}
	}
}
