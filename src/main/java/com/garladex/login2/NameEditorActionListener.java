/*
 * Listens for editor actions on the name field. On the done action it copies the typed text into
 * NameInputView as a confirmed name, so later gender changes keep it.
 */
package com.garladex.login2;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.Logger;

final class NameEditorActionListener implements TextView.OnEditorActionListener {
   final NameInputView owner;

   NameEditorActionListener(NameInputView view) {
      this.owner = view;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
      String output = "editorAction: v=" + view + " actionID=" + actionID + " event=" + event;
      Logger.logDebug();
      // 6 is EditorInfo.IME_ACTION_DONE; other actions are only logged.
      if (6 == actionID) {
         String name = NameInputView.textOf(view);
         output = "inputText=" + name;
         Logger.logDebug();
         // Typing back the name already stored leaves the confirmed flag as it was.
         if (!name.equals(this.owner.name)) {
            this.owner.nameConfirmed = true;
            this.owner.setName(name);
         }
      }

      // Returning false leaves the action unconsumed, so the system's default handling still runs.
      return false;
   }
}
