/*
 * Handles both MessageBox buttons: it hides the soft keyboard, dispatches event 2, then calls the
 * confirm listener for id 0 or the close listener for any other id.
 */
package com.garladex.dialog;

import android.view.View;

import app.core.GameThread;
import app.engine.util.InputHelper;
import app.util.Logger;
import com.garladex.bgm.EventDispatcher;

final class MessageBoxClickListener implements android.view.View.OnClickListener
{
  final MessageBox owner;
  
  MessageBoxClickListener(MessageBox messageBox) {
    owner = messageBox;
  }
  
  @Override
  public final void onClick(View v)
  {
    InputHelper.hideKeyboard(GameThread.activity);
    EventDispatcher.getInstance().dispatch(2);
    
    // A null view is logged and leaves the box open.
    if (v == null) {
      Logger.logDebug();
      return;
    }
    
    // removeFromParent the dialog anyway.
    if (v.getId() == 0)
    {
      // call the confirm callback.
      if (owner.confirmListener != null) {
        owner.confirmListener.onConfirm(owner);
      }
    }
    else {
      if (owner.closeListener != null) {
        owner.closeListener.onClose(owner);
      }
    }
    
    // Removal happens after either callback, so listeners still run while the box is attached.
    owner.removeFromParent();
  }
}
