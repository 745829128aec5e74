/*
 * Checks the entered verification code and sends it to the server, and BindPhoneCallback handles
 * the reply. The mIsBindPhoning flag blocks new requests until that callback clears it.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class BindPhoneListener implements View.OnClickListener {
    final InfoLayout layout;
    BindPhoneListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		if(!layout.mIsBindPhoning){//not binding
			if(Util.checkNet(layout.mContext)){
				String code=layout.mBindPhoneView.getCode();
				if(TextUtils.isEmpty(code)){
					Util.showToast(layout.mContext, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801...");
				}else if(!code.matches("^[0-9]{6}$")){
					Util.showToastLong(layout.mContext, "\u8bf7\u8f93\u5165\u516d\u4f4d\u6570\u5b57...");
				}else{
					// Set before the request starts, so a second tap while it runs does nothing.
					layout.mIsBindPhoning=true;
					layout.mBindPhoneView.hideKeyboard();
					//start loading to bind the phone
					Uri uri=null;
					// Position 403 checks the code against the phone already bound, without a
					// token; other positions bind using the user's token.
					if(layout.mPosition==403){
						uri=UriHelper.getChangePhoneProvingUri(layout.mUser.mid, null, code);
					}else{
						uri=UriHelper.getBindPhoneUri(layout.mUser.mid, layout.mUser.token, code);
					}
					ResModel model=new ResModel(uri, false, new BindPhoneCallback(this));
					model.load();
				}
					
			}
			
		}

	}

}
