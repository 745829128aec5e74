/*
 * Click handler that switches the shared layout to page 2 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage2Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage2Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(2);
	}

}
