/*
 * Receives the result of the feedback request sent by FreedbackClickListener and reports it on the
 * owning InfoLayout. Success only shows a toast. A server error shows its message or a fallback
 * and goes to onMemberCenterError. A transport failure goes to onError.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class FreedbackCallback implements DataCallback<ResTO> {
	private final FreedbackClickListener clickListener;

	FreedbackCallback(FreedbackClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onFailure(Throwable t) {
		// Transport failures show no toast; a null throwable yields an empty message.
		if (null != clickListener.infoLayout.mListener) {
			String message = "";
			if (null != t) {
				message = t.getMessage();
			}
			clickListener.infoLayout.mListener.onError(new Error(message));
		}
	}

	@Override
	public void onSuccess(ResTO result) {
		// Success means a null error message and an error code of zero or below; for example, code
		// 0 with a null message counts as sent.
		if (null == result.errorMsg && result.errorCode <= 0) {
			Util.showToast(clickListener.infoLayout.mContext, "反馈信息发送成功！");
		} else {
			if (!TextUtils.isEmpty(result.errorMsg)) {
				Util.showToast(clickListener.infoLayout.mContext,
						result.errorMsg);
			} else {
				Util.showToast(clickListener.infoLayout.mContext,
						"很抱歉，反馈信息发送失败...");
			}
			if (null != clickListener.infoLayout.mListener) {
				clickListener.infoLayout.mListener
						.onMemberCenterError(new DorrevikError(result.errorCode,
								result.errorMsg));
			}
		}
		// The busy flag is cleared after either branch of onSuccess.
		clickListener.infoLayout.mIsFreedbacking = false;
	}

}
