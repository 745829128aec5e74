/*
 * Reads the phone number from the bind view, checks it, and requests a verification code for it,
 * and SendPhoneCodeCallback handles the reply. mIsPhoning blocks repeat sends until that callback
 * resets it.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class SendPhoneCodeListener implements View.OnClickListener {
    final InfoLayout layout;
    SendPhoneCodeListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		if(!layout.mIsPhoning){//not sending
			if(Util.checkNet(layout.mContext)){
			    // Stored on the layout before validation, so BindPhoneCallback later masks this
			    // number; an invalid entry still overwrites the stored value.
			    layout.mPhone=layout.mBindPhoneView.getPhone();
				if(TextUtils.isEmpty(layout.mPhone)){
					Util.showToast(layout.mContext, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801...");
				}else if(!Util.isPhone(layout.mPhone)){
					Util.showToast(layout.mContext, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801...");
				}else{
					layout.mIsPhoning=true;
					Util.showToast(layout.mContext, "\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u5019...");
					//send proving code to the phone
					Uri uri=null;
					// At 403 the code goes to the phone already bound, without a token; other
					// positions send with the user's token.
					if(layout.mPosition==403){
						uri=UriHelper.getBindedPhoneCodeUri(layout.mUser.mid, layout.mPhone);
					}else{
						uri=UriHelper.getPhoneCodeUri(layout.mUser.mid, layout.mPhone, layout.mUser.token);
					}
					ResModel model=new ResModel(uri, false, new SendPhoneCodeCallback(this));
					model.load();
				}
					
			}
		}
	}

}
