/*
 * Click handler that forwards every click on its view to the shared layout's onBack.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class BackListener implements View.OnClickListener{
    final InfoLayout layout;
    BackListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.onBack();
	}

}
