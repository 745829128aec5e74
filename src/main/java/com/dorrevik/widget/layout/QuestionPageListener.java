/*
 * Opens page 402 when the captured user has a non-empty question, otherwise page 403; it reads the
 * user passed in at construction, not layout.mUser.
 */
package com.dorrevik.widget.layout;

import android.text.TextUtils;
import android.view.View;

import com.dorrevik.to.UserTO;

class QuestionPageListener implements View.OnClickListener {
    final InfoLayout layout;
    final UserTO user;
    QuestionPageListener(InfoLayout layout,UserTO user){
        this.layout=layout;
        this.user=user;
    }
	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(user.question)){
			//has proving question
			layout.toPage(402);
		}else{
			layout.toPage(403);
		}

	}

}
