/*
 * Click handler that sends the InfoLayout it was built with back a page by calling onBack.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class BackClickListener2 implements View.OnClickListener{
	final InfoLayout infoLayout;
	BackClickListener2(InfoLayout infoLayout){
		this.infoLayout = infoLayout;
	}

	@Override
	public void onClick(View v) {
		infoLayout.onBack();
	}

}
