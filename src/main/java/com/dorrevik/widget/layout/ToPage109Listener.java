/*
 * Click handler that switches the shared layout to page 109 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage109Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage109Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(109);
	}

}
