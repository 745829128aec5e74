/*
 * Click handler that restarts loading of the layout's data through loadDate.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ReloadListener implements View.OnClickListener {
    final InfoLayout layout;
    ReloadListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		layout.loadDate();
	}
}
