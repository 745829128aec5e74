/*
 * Click handler that switches the shared layout to page 301 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage301Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage301Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(301);
	}

}
