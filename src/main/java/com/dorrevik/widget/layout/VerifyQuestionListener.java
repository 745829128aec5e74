/*
 * Sends the typed security answer for checking, and VerifyQuestionCallback handles the reply.
 * mIsProvingQuestioning blocks repeat taps until that callback clears it.
 */
package com.dorrevik.widget.layout;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;

class VerifyQuestionListener implements View.OnClickListener {
    final InfoLayout layout;
    VerifyQuestionListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		if(!layout.mIsProvingQuestioning){
			String answer=layout.mProvingQuestionView.getAnswer();
			if(TextUtils.isEmpty(answer)){
				Util.showToast(layout.mContext, "\u8bf7\u8f93\u5165\u5bc6\u4fdd\u7b54\u6848...");
			}else{
				//to verify question, show waiting toast
				Util.showToast(layout.mContext, "\u6b63\u5728\u9a8c\u8bc1\u5bc6\u4fdd\uff0c\u8bf7\u7a0d\u5019...");
				// Set before the request starts, so taps during loading are ignored.
				layout.mIsProvingQuestioning=true;
				//start loading
				Uri uri=null;
				// Position 404 uses the change-phone proving builder with the answer and no code;
				// BindPhoneListener calls the same builder with a code at 403.
				if(layout.mPosition==404){
					uri=UriHelper.getChangePhoneProvingUri(layout.mUser.mid, answer, null);
				}else{
					uri=UriHelper.getVerifyQuestionUri(layout.mUser.mid, layout.mUser.token, answer);
				}
				ResModel model=new ResModel(uri, false, new VerifyQuestionCallback(this));
				model.load();
			}
		}
	}

}
