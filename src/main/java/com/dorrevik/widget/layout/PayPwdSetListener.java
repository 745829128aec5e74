/*
 * Checks the pay password and its repeat from the set view, then sends the password with the
 * user's mid and token through a ResModel. PayPwdSetCallback answers the reply.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class PayPwdSetListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	PayPwdSetListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		// Ignored while mIsPaySeting shows an earlier request is still pending, or when there is
		// no network.
		if (infoLayout.mIsPaySeting || !Util.checkNet(infoLayout.mContext)) {
			return;
		}
		String pwd = infoLayout.mPayPasswordSetView.getPwd();
		String rePwd = infoLayout.mPayPasswordSetView.getRePwd();

		// The checks run in order and stop at the first failure: empty password, shorter than 6,
		// empty repeat, then mismatch.
		if (TextUtils.isEmpty(pwd)) {
			Util.showToast(infoLayout.mContext, "请输入支付密码...");
		} else if (pwd.length() < 6) {
			Util.showToast(infoLayout.mContext, "请输入6位以上的支付密码...");
		} else if (TextUtils.isEmpty(rePwd)) {
			Util.showToast(infoLayout.mContext, "请输入重复密码...");
		} else if (!rePwd.equals(pwd)) {
			Util.showToast(infoLayout.mContext, "两次输入不同...");
		} else {
			infoLayout.mIsPaySeting = true;
			infoLayout.mPayPasswordSetView.hideKeyboard();
			Util.showToast(infoLayout.mContext, "正在设置支付密码，请稍候...");

			Uri uri = UriHelper.getSetPayPasswordUri(infoLayout.mUser.mid, infoLayout.mUser.token, pwd);
			ResModel model = new ResModel(uri, false, new PayPwdSetCallback(this));
			model.load();
		}
	}
}
