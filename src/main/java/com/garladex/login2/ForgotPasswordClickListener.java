/*
 * Handles the confirm button, id 1, of ForgotPasswordScreen. It reads the email field and shows a
 * toast if the field is empty. Otherwise it hands ActionPool a packet with action 223 whose name
 * holds the trimmed address.
 */
package com.garladex.login2;

import android.text.Editable;
import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.base.ItemListMessage;
import com.garladex.ui.Dialogs;

final class ForgotPasswordClickListener implements View.OnClickListener {
   final ForgotPasswordScreen owner;

   ForgotPasswordClickListener(ForgotPasswordScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case 1:
         String message;
         // With no email field, this case falls through to default and the click does nothing.
         if (this.owner.emailInput != null) {
            Editable editable = this.owner.emailInput.getText();
            if (editable == null) {
               Dialogs.showToast("请输入邮箱地址");
               return;
            }

            // Because of the trim, an address made only of spaces counts as empty.
            String emailAddress = editable.toString().trim();
            if (emailAddress != null && !"".equals(emailAddress)) {
               Packet request = new ItemListMessage(223);
               request.name = emailAddress;
               ActionPool.recycle(request);
               return;
            }

            message = "邮箱地址不能为空";
            Dialogs.showToast(message);
            return;
         }
      default:
         break;
      }

   }
}
