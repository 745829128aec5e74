/*
 * Closes the hosting dialog on click; PayLayout attaches it to the finish page's button.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final PayLayout payLayout;
	
	DismissClickListener(PayLayout payLayout) {
		super();
		this.payLayout = payLayout;
	}

	@Override
	public void onClick(View v) {
		payLayout.mDialog.dismiss();
	}

}
