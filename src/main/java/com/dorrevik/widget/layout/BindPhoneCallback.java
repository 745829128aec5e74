/*
 * Handles the server reply to a verification-code request started by BindPhoneListener, choosing
 * toasts and the next page from the layout's current mPosition. Both onFailure and onSuccess end
 * by clearing mIsBindPhoning, which BindPhoneListener checks to block repeat requests. Errors are
 * reported to the layout's mListener when one is set. On success, positions 401 and 405 update the
 * stored user and return to page 0, while 203, 303 and 403 move on to their follow-up page.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class BindPhoneCallback implements DataCallback<ResTO> {
    final BindPhoneListener listener;
    BindPhoneCallback(BindPhoneListener listener){
        this.listener=listener;
    }
	@Override
	public void onFailure(Throwable error) {
		// The position picks the toast text; any other position shows no toast but still reports
		// the error below.
		switch (listener.layout.mPosition) {
			case 401:
				Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
				break;
			case 405:
				Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u6362\u7ed1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
				break;
			case 403:
			case 203:
			case 303:
				Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u6362\u7ed1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
				break;
		}
		if(listener.layout.mListener!=null){
			// A null Throwable yields an empty message instead of a NullPointerException.
			String errMsg=error==null?"":error.getMessage();
			listener.layout.mListener.onError(new Error(errMsg));
		}
		// Cleared last, so another bind click is accepted only after this reply is handled.
		listener.layout.mIsBindPhoning=false;

	}

	@Override
	public void onSuccess(ResTO t) {
		// A reply counts as an error when errorMsg is present, even if empty, or errorCode is
		// positive; a non-empty server message is shown instead of the position-based text.
		if(t.errorMsg!=null||t.errorCode>0){
			if(!TextUtils.isEmpty(t.errorMsg)){
				Util.showToast(listener.layout.mContext, t.errorMsg);
			}else{
				switch (listener.layout.mPosition) {
					case 401:
						Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
						break;
					case 405:
						Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u6362\u7ed1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
						break;
					case 403:
					case 203:
					case 303:
						Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u6362\u7ed1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
						break;
				}
			}
			if(listener.layout.mListener!=null){
				listener.layout.mListener.onMemberCenterError(new DorrevikError(t.errorCode, t.errorMsg));
			}
		}else{
			switch (listener.layout.mPosition) {
				case 401:
					Util.showToast(listener.layout.mContext, "\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\u6210\u529f\uff01");
					listener.layout.mUser.isBindMobile=true;
					// Masks the number for display by keeping characters 0-2 and 7-10, so
					// 12345678901 becomes 123****8901; mPhone needs at least 11 characters or
					// substring throws.
					listener.layout.mUser.memberNum=listener.layout.mPhone.substring(0, 3)+"****"+listener.layout.mPhone.substring(7, 11);
					listener.layout.mBindPhoneView.hideKeyboard();
					// Hands the updated user to onUserInfoLoaded before switching to page 0.
					listener.layout.onUserInfoLoaded(listener.layout.mUser);
					listener.layout.toPage(0);
					break;
				// Verification-only positions go on to their follow-up page and leave the user
				// unchanged.
				case 203:
					Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u7ee7\u7eed\u6362\u7ed1\u65b0\u5bc6\u4fdd\u95ee\u9898\uff01");
					listener.layout.toPage(205);
					break;
				case 405:
					Util.showToast(listener.layout.mContext, "\u6362\u7ed1\u624b\u673a\u53f7\u7801\u6210\u529f\uff01");
					listener.layout.mUser.isBindMobile=true;
					listener.layout.mUser.memberNum=listener.layout.mPhone.substring(0, 3)+"****"+listener.layout.mPhone.substring(7, 11);
					listener.layout.mBindPhoneView.hideKeyboard();
					listener.layout.onUserInfoLoaded(listener.layout.mUser);
					listener.layout.toPage(0);
					break;
				case 303:
					Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u7ee7\u7eed\u4fee\u6539\u652f\u4ed8\u5bc6\u7801\uff01");
					listener.layout.toPage(305);
					break;
				case 403:
					Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u7ee7\u7eed\u7ed1\u5b9a\u65b0\u624b\u673a\u53f7\u7801\uff01");
					listener.layout.toPage(405);
					break;

			}
		}
		// Reached after every branch, including positions that match no case.
		listener.layout.mIsBindPhoning=false;

	}

}
