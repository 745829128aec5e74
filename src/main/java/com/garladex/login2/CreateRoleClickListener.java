/*
 * Routes clicks from the buttons of CreateRoleScreen by view id. Id 1 is the close button: it
 * dispatches event 1 and returns to the menu. Id 11 is the create button: it dispatches event 2
 * and submits the owner's form. Any other id is ignored.
 */
package com.garladex.login2;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class CreateRoleClickListener implements View.OnClickListener {
   final CreateRoleScreen owner;

   CreateRoleClickListener(CreateRoleScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void onClick(View view) {
      EventDispatcher dispatcher;
      switch(view.getId()) {
      case 1:
         dispatcher = EventDispatcher.getInstance();
         dispatcher.dispatch(1);
         LayoutHelper.returnToMenu();
         break;
      case 11:
         dispatcher = EventDispatcher.getInstance();
         dispatcher.dispatch(2);
         this.owner.submit();
         break;
      default:
         break;
      }
   }
}
