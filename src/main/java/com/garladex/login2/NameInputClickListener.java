/*
 * Handles the button beside the name field: it dispatches event 2 and replaces the name with a
 * newly generated, unconfirmed one.
 */
package com.garladex.login2;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class NameInputClickListener implements View.OnClickListener {
   final NameInputView owner;

   NameInputClickListener(NameInputView view) {
      this.owner = view;
   }

   @Override
   public final void onClick(View view) {
      EventDispatcher dispatcher = EventDispatcher.getInstance();
      dispatcher.dispatch(2);
      this.owner.randomizeName();
   }
}
