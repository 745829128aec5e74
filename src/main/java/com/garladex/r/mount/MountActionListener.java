/*
 * Handles MountDialog's three action buttons, told apart by view id. Id 1 only opens a
 * confirmation box, whose confirm MountDialogListener handles. Ids 2 and 3 each queue an
 * ItemListMessage carrying the mount id and then close the dialog.
 */
package com.garladex.r.mount;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.text.Descriptions;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

final class MountActionListener implements View.OnClickListener {
   final MountDialog dialog;

   MountActionListener(MountDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
	   switch(view.getId()) {
	   case 1:
		   String mountName = MountDialog.getMountName(this.dialog.mount);
		   String message = "是否确认" + Descriptions.colorize(Colors.red, "遗弃") + "你的坐骑" + mountName + "?";
		   // MountDialogListener acts only on box id 1; with any other id, confirming would do
		   // nothing.
		   MessageBox messageBox = Dialogs.showConfirmBox(this.dialog, "提示", message, 1, true, this.dialog.listener);
		   if(messageBox != null) {
			   messageBox.hideMessage();
		   }
	   break;
	   case 2:
		   // The disabled summon button in MountDialog still has this listener attached, so the
		   // level is checked again here.
		   if(!this.dialog.canSummon()) {
			   Dialogs.showToast("玩家等级不足，无法召唤");
			   return;
		   }

		   Packet packet = new ItemListMessage(139);
		   packet.param = this.dialog.mount.mountId;
		   ActionPool.recycle(packet);
		   // The dialog closes right after the message is handed over, without waiting for a
		   // reply.
		   this.dialog.removeFromParent();
	   break;
	   case 3:
		   Packet callbackPacket = new ItemListMessage(140);
		   callbackPacket.param = this.dialog.mount.mountId;
		   ActionPool.recycle(callbackPacket);
		   this.dialog.removeFromParent();
	   break;
	   default:
	   }
   }
}
