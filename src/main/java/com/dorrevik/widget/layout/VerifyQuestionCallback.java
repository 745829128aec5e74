/*
 * Handles the reply to a security-answer check sent by VerifyQuestionListener. On success the
 * current mPosition picks the next page, each with a toast: 204 goes to 205, 304 to 305, and 404
 * to 405. Other positions do nothing. On failure it shows the server message or a fallback toast
 * and reports to mListener when one is set. Both methods clear mIsProvingQuestioning so the answer
 * can be sent again.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;

class VerifyQuestionCallback implements DataCallback<ResTO> {
    final VerifyQuestionListener listener;
    VerifyQuestionCallback(VerifyQuestionListener listener){
        this.listener=listener;
    }
	@Override
	public void onFailure(Throwable error) {
		Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u9a8c\u8bc1\u5931\u8d25,\u8bf7\u91cd\u65b0\u5c1d\u8bd5\u4e00\u6b21...");
		if(listener.layout.mListener!=null){
			String errMsg=error==null?"":error.getMessage();
			listener.layout.mListener.onError(new Error(errMsg));
		}
		listener.layout.mIsProvingQuestioning=false;
	}

	@Override
	public void onSuccess(ResTO t) {
		// Success needs both a null errorMsg and a non-positive errorCode; an empty but non-null
		// message still counts as failure.
		if(t.errorMsg==null && t.errorCode<=0){
			if(listener.layout.mPosition==204){
				//to verify question success
				Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u7ee7\u7eed\u6362\u7ed1\u65b0\u5bc6\u4fdd\u95ee\u9898\uff01");
				//switch to page 205
				listener.layout.toPage(205);
			}else if(listener.layout.mPosition==304){
				Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u7ee7\u7eed\u4fee\u6539\u652f\u4ed8\u5bc6\u7801\uff01");
				//switch to page 305
				listener.layout.toPage(305);
			}else if(listener.layout.mPosition==404){
				Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u6210\u529f\uff0c\u7ee7\u7eed\u7ed1\u5b9a\u65b0\u624b\u673a\u53f7\u7801\uff01");
				listener.layout.toPage(405);
			}
		}else{
			//to verify question failure
			if(!TextUtils.isEmpty(t.errorMsg)){
				// The server message is shown as a long toast, prefixed with a space.
				Util.showToastLong(listener.layout.mContext, " "+t.errorMsg);
			}else{
				Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u9a8c\u8bc1\u5931\u8d25,\u8bf7\u91cd\u65b0\u5c1d\u8bd5\u4e00\u6b21...");
			}
			if(listener.layout.mListener!=null){
				listener.layout.mListener.onMemberCenterError(new DorrevikError(t.errorCode, t.errorMsg));
			}
		}
		//to verify question finished
		listener.layout.mIsProvingQuestioning=false;
	}

}
