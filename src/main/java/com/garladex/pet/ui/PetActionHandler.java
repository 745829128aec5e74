/*
 * Routes the pet actions picked on a PetDetailDialog page to their follow-up. Five of them open a
 * new panel on the owning dialog, built from its context and the pet. Rename and rest send a
 * switch request with the flag on or off. Release first shows a confirm box wired to the owner's
 * confirmListener. The handler holds only its owner and reads the owner's pet when no pet is
 * passed in.
 */
package com.garladex.pet.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.data.PetData;
import app.util.StringUtil;

final class PetActionHandler implements PetActionListener {
    final PetDetailDialog owner;

    PetActionHandler(PetDetailDialog petDetailDialog) {
        this.owner = petDetailDialog;
    }

    @Override
    public final void onRelease(PetData pet) {
        // On acceptance the confirm box calls the owner's confirmListener; a null return from
        // showConfirm skips the show call.
        MessageBox messageBox = Dialogs.showConfirm(this.owner, "提示", ("是否确认" + StringUtil.colorize("放生", Colors.red)) + "宠物?", 0, true, this.owner.confirmListener);
        if (messageBox != null) {
            messageBox.show();
        }
    }

    @Override
    public final void onTrain(PetData petData) {
        PetResetTalentDialog petResetTalentDialog = new PetResetTalentDialog(this.owner.getContext(), petData);
        this.owner.addPanel(petResetTalentDialog);
    }

    @Override
    public final void onFeed(PetData petData) {
        EnhanceDialog enhanceDialog = new EnhanceDialog(this.owner.getContext(), petData);
        this.owner.addPanel(enhanceDialog);
    }

    @Override
    public final void onClose() {
        // onClose receives no pet, so it uses the dialog's current pet and does nothing when there
        // is none.
        PetData petData = this.owner.pet;
        if (petData != null) {
            PetResetLevelDialog petResetLevelDialog = new PetResetLevelDialog(this.owner.getContext(), petData.id);
            this.owner.addPanel(petResetLevelDialog);
        }
    }

    @Override
    public final void onRename(PetData petData) {
        PetDetailDialog.requestPetSwitch(petData.id, true);
    }

    @Override
    public final void onRest(PetData petData) {
        PetDetailDialog.requestPetSwitch(petData.id, false);
    }

    @Override
    public final void onSkill(PetData petData) {
        ItemPickDialog itemPickDialog = new ItemPickDialog(this.owner.getContext(), petData);
        this.owner.addPanel(itemPickDialog);
    }

    @Override
    public final void onEvolve(PetData petData) {
        PetUpgradeDialog petUpgradeDialog = new PetUpgradeDialog(this.owner.getContext(), petData);
        this.owner.addPanel(petUpgradeDialog);
    }
}
