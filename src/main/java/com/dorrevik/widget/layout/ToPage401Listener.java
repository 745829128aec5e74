/*
 * Click handler that switches the shared layout to page 401 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage401Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage401Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(401);
	}

}
