/*
 * Handles the reply to the security-question request that BindQuestionListener starts, working on
 * that listener's InfoLayout. On success it writes the question into mUser, refreshes the user
 * info, hides the keyboard and shows page 0. On failure it shows a toast and reports to mListener.
 * Every path clears mIsQuestioning, which the listener sets to block a second request while this
 * one is pending.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class BindQuestionCallback implements DataCallback {
	final BindQuestionListener clickListener;
	/**
	 * The submitted question, written into mUser only once the server accepts it.
	 */
	final String question;

	BindQuestionCallback(BindQuestionListener bindQuestionListener, String question) {
		this.clickListener = bindQuestionListener;
		this.question = question;
	}

	@Override
	public void onFailure(Throwable e) {
		// The toast text depends on mPosition: 201 and 205 each get their own text, and any other
		// position shows no toast.
		switch (clickListener.infoLayout.mPosition) {
			case 201:
			Util.showToast(clickListener.infoLayout.mContext, "很抱歉，绑定失败，请重试一次...");
			break;
			case 205:
			Util.showToast(clickListener.infoLayout.mContext, "很抱歉，修改失败，请重试一次...");
			break;
		}
		if (clickListener.infoLayout.mListener != null) {
			String msg = e != null ? e.getMessage() : "";
			clickListener.infoLayout.mListener.onError(new Error(msg));
		}
		clickListener.infoLayout.mIsQuestioning = false;
	}

	public void onSuccess(ResTO to) {
		// Success needs both a null errorMsg and an errorCode of zero or less. For example,
		// errorCode 0 with errorMsg "" counts as a failure, and because that message is empty it
		// falls through to the position-based toast.
		if (to.errorMsg == null && to.errorCode <= 0) {
			switch (clickListener.infoLayout.mPosition) {
			case 201:
				Util.showToast(clickListener.infoLayout.mContext, "绑定成功!");
				break;
			case 205:
				Util.showToast(clickListener.infoLayout.mContext, "修改成功!");
				break;
			}
			clickListener.infoLayout.mUser.question = question;
			clickListener.infoLayout.onUserInfoLoaded(clickListener.infoLayout.mUser);
			clickListener.infoLayout.mBindQuestionView.hideKeyboard();
			clickListener.infoLayout.toPage(0);
		} else {
			if (!TextUtils.isEmpty(to.errorMsg)) {
				Util.showToast(clickListener.infoLayout.mContext, to.errorMsg);
			} else {
				switch (clickListener.infoLayout.mPosition) {
				case 201:
					Util.showToast(clickListener.infoLayout.mContext, "很抱歉，绑定失败，请重试一次...");
					break;
				case 205:
					Util.showToast(clickListener.infoLayout.mContext, "很抱歉，修改失败，请重试一次...");
					break;
				}
			}
			if (clickListener.infoLayout.mListener != null) {
				clickListener.infoLayout.mListener.onMemberCenterError(new DorrevikError(to.errorCode, to.errorMsg));
			}
		}
		clickListener.infoLayout.mIsQuestioning = false;
	}

	@Override
	public void onSuccess(Object m) {
		ResTO to = (ResTO) m;
		onSuccess(to);
	}
}
