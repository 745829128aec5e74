/*
 * Builds the content of a LoginScreen tab from its index. Index 0 gives a LoginDialog and 1 a
 * RegisterPopup. Index 2 calls ActionPool.obtain(218) and then creates a LoginPopup, which it also
 * stores in the screen's currentTab. Any other index yields null.
 */
package com.garladex.login2;

import app.core.ActionPool;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PanelFactory;

final class LoginTabFactory implements PanelFactory {
   final LoginScreen owner;

   LoginTabFactory(LoginScreen screen) {
      this.owner = screen;
   }

   @Override
   public final PanelContainer createView(int tabIndex) {
      PopupBase view;
      switch(tabIndex) {
      case 0:
         view = new LoginDialog(this.owner.getContext());
         break;
      case 1:
         view = new RegisterPopup(this.owner.getContext());
         break;
      case 2:
         ActionPool.obtain(218);
         this.owner.currentTab = new LoginPopup(this.owner.getContext());
         view = this.owner.currentTab;
         break;
      default:
         view = null;
         break;
      }

      return view;
   }
}
