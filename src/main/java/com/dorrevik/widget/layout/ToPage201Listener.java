/*
 * Click handler that switches the shared layout to page 201 through toPage.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ToPage201Listener implements View.OnClickListener {
    final InfoLayout layout;
    ToPage201Listener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.toPage(201);
	}

}
