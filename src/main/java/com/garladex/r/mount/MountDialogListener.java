/*
 * Confirmation handler for MountDialog's abandon box. When box id 1 is confirmed, it queues an
 * ItemListMessage with code 141 and the mount id, then closes the dialog.
 */
package com.garladex.r.mount;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class MountDialogListener implements OnMessageBoxConfirmListener {
   final MountDialog dialog;

   MountDialogListener(MountDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onConfirm(MessageBox messageBox) {
      // Other box ids fall through to the empty default, so only the box opened with id 1 abandons
      // the mount.
      switch(messageBox.getId()) {
      case 1:
         Packet packet = new ItemListMessage(141);
         packet.param = this.dialog.mount.mountId;
         ActionPool.recycle(packet);
         this.dialog.removeFromParent();
         break;
      default:
      }
   }
}
