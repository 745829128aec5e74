/*
 * Routes from a choose-type page to its next step. With the phone option, 302, 402 and 202 lead to
 * 303, 403 and 203; otherwise they lead to 304, 404 and 204. Other positions do nothing.
 */
package com.dorrevik.widget.layout;

import android.view.View;

class ChooseTypeListener implements View.OnClickListener {
    final InfoLayout layout;
    ChooseTypeListener(InfoLayout layout){
        this.layout=layout;
    }
	@Override
	public void onClick(View v) {
		if(layout.mChooseView.isPhone()){
			if(layout.mPosition==302){
				layout.toPage(303);
			}else if(layout.mPosition==402){
				layout.toPage(403);
			}else if(layout.mPosition==202){
				layout.toPage(203);
			}
			
		}else{
			if(layout.mPosition==302){
				layout.toPage(304);
			}else if(layout.mPosition==402){
				layout.toPage(404);
			}else if(layout.mPosition==202){
				layout.toPage(204);
			}
		}

	}

}
