/*
 * Sends the upgrade packet once the material-loss confirmation is accepted. The packet has code
 * 156, the pet id in arg1 and the whole selectedIds array, empty slots included, as payload,
 * matching UpgradeButtonListener's direct send.
 */
package com.garladex.pet.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.util.StringUtil;
import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

final class UpgradeConfirmListener implements OnMessageBoxConfirmListener {
    final PetUpgradeDialog owner;

    UpgradeConfirmListener(PetUpgradeDialog petUpgradeDialog) {
        this.owner = petUpgradeDialog;
    }

    @Override
    public final void onConfirm(MessageBox messageBox) {
        String message = "###petlevleup:" + this.owner.pet.id + StringUtil.join(this.owner.selectedIds, ",");
        Logger.logDebug();
        Packet packet = new Packet(156);
        packet.arg1 = this.owner.pet.id;
        packet.payload = this.owner.selectedIds;
        ActionPool.recycle(packet);
    }
}
