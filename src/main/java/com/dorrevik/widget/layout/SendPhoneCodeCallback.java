/*
 * Handles the reply to a verification-code send started by SendPhoneCodeListener and shows a toast
 * for the outcome. Errors go to the layout's mListener when one is set. mIsPhoning is cleared at
 * the end of both methods so that another send is allowed.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.LOG;
import com.dorrevik.util.Util;

class SendPhoneCodeCallback implements DataCallback<ResTO> {
    final SendPhoneCodeListener listener;
    SendPhoneCodeCallback(SendPhoneCodeListener listener){
        this.listener=listener;
    }
	@Override
	public void onFailure(Throwable error) {
		Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
		if(listener.layout.mListener!=null){
			// A null Throwable gives an empty message.
			String errMsg=error==null?"":error.getMessage();
			listener.layout.mListener.onError(new Error(errMsg));
		}
		listener.layout.mIsPhoning=false;

	}

	@Override
	public void onSuccess(ResTO t) {
		// A non-null errorMsg, even if empty, or a positive errorCode marks failure; the code and
		// message are logged before the toast.
		if(t.errorMsg!=null||t.errorCode>0){
			LOG.hj("proving", t.errorCode+"_"+t.errorMsg);
			if(!TextUtils.isEmpty(t.errorMsg)){
				Util.showToast(listener.layout.mContext, t.errorMsg);
			}else {
				Util.showToast(listener.layout.mContext, "\u5f88\u62b1\u6b49\uff0c\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u4e00\u6b21...");
			}
			if(listener.layout.mListener!=null){
				listener.layout.mListener.onMemberCenterError(new DorrevikError(t.errorCode, t.errorMsg));
			}
		}else{
			Util.showToast(listener.layout.mContext, "\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\u3002");
		}
		listener.layout.mIsPhoning=false;

	}

}
