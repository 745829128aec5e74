/*
 * Flips the owning ExpandablePanel between EXPAND and COLLAPSE on each click by writing its
 * package-visible state field, then calls applyState to redraw.
 */
package com.garladex.r.ad.hud;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	
   final ExpandablePanel owner;
   
   ToggleClickListener(final ExpandablePanel owner){
	   super();
	   this.owner = owner;
   }
   
   @Override
   public final void onClick(View v){
	   if(this.owner.state == ExpandState.EXPAND){
			this.owner.state = ExpandState.COLLAPSE;
		}else if(this.owner.state == ExpandState.COLLAPSE){
			this.owner.state = ExpandState.EXPAND;
		}
		this.owner.applyState();
   }

}
