/*
 * Click handler that switches the shared layout to page 100 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage100Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage100Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(100);
	}

}
