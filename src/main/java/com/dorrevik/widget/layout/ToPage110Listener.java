/*
 * Click handler that switches the shared layout to page 110 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage110Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage110Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(110);
	}

}
