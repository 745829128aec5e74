/*
 * Click handler that switches the shared layout to page 3 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage3Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage3Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(3);
	}

}
