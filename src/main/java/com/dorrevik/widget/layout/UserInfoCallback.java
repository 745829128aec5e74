/*
 * Handles the reply to the user-info request. On an error the failure is reported and the info
 * view shows its retry state. On success the reply replaces layout.mUser and the info is shown.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;

import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

class UserInfoCallback implements DataCallback<ResTO> {
    final InfoLayout layout;
    UserInfoCallback(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onFailure(Throwable error) {
		if(layout.mListener!=null){
			String errMsg=error==null?"":error.getMessage();
			layout.mListener.onError(new Error(errMsg));
		}
		layout.mInfoView.showRetry();
	}

	@Override
	public void onSuccess(ResTO t) {
		if(t.errorMsg!=null||t.errorCode>0){
			if(!TextUtils.isEmpty(t.errorMsg)){
				Util.showToast(layout.mContext, t.errorMsg);
			}
			if(layout.mListener!=null){
				layout.mListener.onMemberCenterError(new DorrevikError(t.errorCode, t.errorMsg));
			}
			layout.mInfoView.showRetry();
		}else{
			//success
			UserTO user=(UserTO)t;
			user.nickName=layout.mUser.nickName;
			user.token=layout.mUser.token;
			layout.mUser=user;
			layout.onUserInfoLoaded(layout.mUser);
			//show info page
			layout.mInfoView.showInfo();
		}

	}

}
