/*
 * Steps the owning VipDialog's level down on button id 1 and up on id 2, kept within 1 to 10, and
 * refreshes the dialog after each click.
 */
package com.garladex.r.vip;

import android.view.View;

final class DialogClickListener implements android.view.View.OnClickListener {
		final VipDialog dialog;

		DialogClickListener(VipDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View view) {
			switch (view.getId()) {
			case 1:
				// At level 1 a decrease only refreshes, and likewise an increase at 10 or above,
				// so the level never leaves the 1..10 range through these buttons.
				if( this.dialog.level == 1 ) {
					this.dialog.refresh();
				} else {
					this.dialog.level--;
					this.dialog.refresh();
				}
				break;
				
			case 2:
				if( this.dialog.level >= 10 ) {
					this.dialog.refresh();
				} else {
					this.dialog.level++;
					this.dialog.refresh();
				}
				break;
			}
		}
	}
