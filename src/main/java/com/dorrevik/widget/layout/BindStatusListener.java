package com.dorrevik.widget.layout;

import android.view.View;

class BindStatusListener implements View.OnClickListener {
    final InfoLayout layout;
    BindStatusListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		// Reads layout.mUser at click time; bound goes to 202, unbound to 204.
		if(layout.mUser.isBindMobile){//phone bind
			//go to page 202
			layout.toPage(202);
		}else{
			//no phone bind
			layout.toPage(204);
		}

	}

}
