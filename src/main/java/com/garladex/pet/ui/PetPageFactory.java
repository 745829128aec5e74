/*
 * Builds the two PetDetailDialog tab pages on request. Index 0 makes the info page and index 1 the
 * train page, each created with the owner's pet and canEdit flag and wired to the owner's
 * listener. Each page is stored back in the owner so its refresh and reload methods can reach it.
 */
package com.garladex.pet.ui;

import com.garladex.dialog.PanelFactory;
import com.garladex.base.PanelContainer;

final class PetPageFactory implements PanelFactory {
    final PetDetailDialog owner;

    PetPageFactory(PetDetailDialog petDetailDialog) {
        this.owner = petDetailDialog;
    }

    @Override
    public final PanelContainer createView(int i) {
        PanelContainer trainPage;
        switch (i) {
            case 0:
                this.owner.infoPage = new PetActionDialog(this.owner.getContext(), this.owner.pet, this.owner.canEdit);
                this.owner.infoPage.setActionListener(this.owner.actionListener);
                trainPage = this.owner.infoPage;
                break;
            case 1:
                this.owner.trainPage = new SkillListDialog(this.owner.getContext(), this.owner.pet, this.owner.canEdit);
                this.owner.trainPage.setActionListener(this.owner.pageSwitchListener);
                trainPage = this.owner.trainPage;
                break;
            // Any other index yields null.
            default:
                trainPage = null;
                break;
        }
        return trainPage;
    }
}
