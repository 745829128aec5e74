/*
 * Picks the verification route from the user captured at construction. With both a question and a
 * bound phone it goes to choice page 302, with a phone only to 303, and with a question only to
 * 304. With neither, it shows a toast and stays on the current page.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;
import android.view.View;

import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

class SecurityPageListener implements View.OnClickListener {
    final InfoLayout layout;
    final UserTO user;
    SecurityPageListener(InfoLayout layout,UserTO user){
        this.layout=layout;
        this.user=user;
    }
	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(user.question) && user.isBindMobile){//both bind
			//go to page 302, choose proving type
			layout.toPage(302);
		}else if(user.isBindMobile){
			//phone bind
			layout.toPage(303);
		}else if(!TextUtils.isEmpty(user.question)){
			//question bind
			layout.toPage(304);
		}else{
			//both not bind
			Util.showToast(layout.mContext, "\u8bf7\u5148\u7ed1\u5b9a\u5bc6\u4fdd\u6216\u624b\u673a\u53f7\u7801...");
		}
			

	}

}
