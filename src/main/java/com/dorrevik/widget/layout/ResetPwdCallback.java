/*
 * Handles the reply to the login-password change that ResetPwdClickListener sends. On success it
 * stores the new password for mUser.mid through DatabaseUtil, hides the keyboard and returns to
 * page 0. On failure it shows a toast and notifies mListener. Every path clears mIsResetViewing.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class ResetPwdCallback implements DataCallback {
	final ResetPwdClickListener clickListener;
	final String newPwd;

	ResetPwdCallback(ResetPwdClickListener listener, String newPwd) {
		clickListener = listener;
		this.newPwd = newPwd;
	}

	@Override
	public void onFailure(Throwable e) {
		Util.showToast(clickListener.infoLayout.mContext, "很抱歉，修改失败,请重新尝试一次");
		if (clickListener.infoLayout.mListener != null) {
			String msg = e != null ? e.getMessage() : "";
			clickListener.infoLayout.mListener.onError(new Error(msg));
		}
		clickListener.infoLayout.mIsResetViewing = false;
	}

	public void onSuccess(ResTO to) {
		// Success means a null errorMsg and an errorCode of zero or less. For example, errorCode 0
		// with an empty message takes the failure path.
		if (to.errorMsg == null && to.errorCode <= 0) {
			Util.showToast(clickListener.infoLayout.mContext, "密码已修改成功！");
			// The local copy changes only after the server accepts, so a rejected change leaves
			// the stored password as it was.
			DatabaseUtil.getInstance(clickListener.infoLayout.mContext).updateUserPassword(clickListener.infoLayout.mUser.mid, newPwd);
			clickListener.infoLayout.mResetView.hideKeyboard();
			clickListener.infoLayout.toPage(0);
		} else {
			if (!TextUtils.isEmpty(to.errorMsg)) {
				Util.showToastLong(clickListener.infoLayout.mContext, " " + to.errorMsg);
			} else {
				Util.showToast(clickListener.infoLayout.mContext, "很抱歉，修改失败,请重新尝试一次...");
			}
			if (clickListener.infoLayout.mListener != null) {
				clickListener.infoLayout.mListener.onMemberCenterError(new DorrevikError(to.errorCode, to.errorMsg));
			}
		}
		clickListener.infoLayout.mIsResetViewing = false;
	}

	@Override
	public void onSuccess(Object m) {
		ResTO to = (ResTO) m;
		onSuccess(to);
	}
}
