/*
 * Checks the old and new login passwords from the reset view, then submits both with the user's
 * mid and token. ResetPwdCallback receives the result along with the new password.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class ResetPwdClickListener implements View.OnClickListener {
	final InfoLayout infoLayout;

	ResetPwdClickListener(InfoLayout infoLayout) {
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		// Skipped while mIsResetViewing marks a pending request, or when there is no network.
		if (infoLayout.mIsResetViewing || !Util.checkNet(infoLayout.mContext)) {
			return;
		}
		
		String oldPwd = infoLayout.mResetView.getOldPwd();
		String newPwd = infoLayout.mResetView.getNewPwd();

		// Both passwords must be at least 6 characters and must differ, so an old "abcdef" with a
		// new "abcdef" is rejected.
		if (TextUtils.isEmpty(oldPwd)) {
			Util.showToast(infoLayout.mContext, "请输入旧密码...");
		} else if (oldPwd.length() < 6) {
			Util.showToast(infoLayout.mContext, "请输入6位以上的旧密码...");
		} else if (TextUtils.isEmpty(newPwd)) {
			Util.showToast(infoLayout.mContext, "请输入新密码...");
		} else if (newPwd.length() < 6) {
			Util.showToast(infoLayout.mContext, "请输入6位以上的新密码...");
		} else if (newPwd.equals(oldPwd)) {
			Util.showToast(infoLayout.mContext, "请不要输入相同的密码...");
		} else {
			// Set before loading so that repeat taps wait for the callback to clear it.
			infoLayout.mIsResetViewing = true;
			infoLayout.mResetView.hideKeyboard();
			Util.showToast(infoLayout.mContext, "正在修改密码，请稍候...");
			
			Uri uri = UriHelper.getResetPasswordUri(infoLayout.mUser.mid, infoLayout.mUser.token, oldPwd, newPwd);
			ResModel model = new ResModel(uri, false, new ResetPwdCallback(this, newPwd));
			model.load();
		}

	}
}
