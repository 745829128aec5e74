/*
 * Back handler for the feedback view that hides its keyboard first, then calls the layout's
 * onBack.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class HideFeedbackKeyboardBackListener implements View.OnClickListener {
    final InfoLayout layout;
    HideFeedbackKeyboardBackListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.mFreedbackView.hideKeyboard();
		layout.onBack();
	}

}
