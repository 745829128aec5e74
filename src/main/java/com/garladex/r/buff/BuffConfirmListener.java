/*
 * When the player confirms the purchase box, sends a buy request for the dialog's pending shop
 * buff.
 */
package com.garladex.r.buff;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class BuffConfirmListener implements OnMessageBoxConfirmListener {
   final WorldBuffDialog dialog;

   BuffConfirmListener(WorldBuffDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onConfirm(MessageBox messageBox) {
      // confirmBuffBuy sets pendingBuff before it opens the box; null means no buy question has
      // been shown yet.
      if (this.dialog.pendingBuff != null) {
         WorldBuffDialog.sendBuyRequest(this.dialog.pendingBuff);
      }

   }
}
