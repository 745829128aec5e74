/*
 * Back handler for the proving-question view that hides its keyboard first, then calls the
 * layout's onBack.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class HideKeyboardBackListener implements View.OnClickListener{
    final InfoLayout layout;
    HideKeyboardBackListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.mProvingQuestionView.hideKeyboard();
		layout.onBack();
	}

}
