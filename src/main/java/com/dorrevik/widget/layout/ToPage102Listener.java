/*
 * Click handler that switches the shared layout to page 102 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage102Listener implements View.OnClickListener{
    final InfoLayout layout;
    ToPage102Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(102);
	}

}
