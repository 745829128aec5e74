/*
 * Routes clicks in AccountSettingsDialog by view id after dispatching event 2. Ids 5 and 6 reset
 * GameSettings to the dialog's snapshot or save it. Ids 1 to 4 each open a picker, give it the
 * same id and the dialog's SelectionCallback, and add it to the dialog's parent panel. That shared
 * id lets SettingsChangeListener tell which row the answer belongs to.
 */
package com.garladex.r.settings;

import android.view.View;

import com.garladex.actor.GameSettings;
import com.garladex.base.PanelContainer;
import com.garladex.bgm.EventDispatcher;
import com.garladex.text.Descriptions;

final class SettingsClickListener implements View.OnClickListener {
    final AccountSettingsDialog owner;

    SettingsClickListener(final AccountSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        EventDispatcher.getInstance().dispatch(2);
        switch (view.getId()) {
            case 5: {
                // Reset restores GameSettings in memory only and does not save; onShow then brings
                // rows and sliders into line.
                GameSettings.getInstance().applyBytes(this.owner.settingsData);
                this.owner.onShow();
                break;
            }
            case 6: {
                // Saves whatever GameSettings holds now, including volume changes applied while a
                // slider was dragged.
                GameSettings.getInstance().save();
                break;
            }
            case 1: {
                final TeamListDialog teamListDialog = new TeamListDialog(this.owner.getContext());
                // This id must match the case in SettingsChangeListener that writes the player
                // count.
                teamListDialog.setId(1);
                teamListDialog.setListener(this.owner.sliderListener);
                final PanelContainer parentPanel = this.owner.getParentPanel();
                // With no parent panel the picker is built but never added.
                if (parentPanel != null) {
                    parentPanel.addPanel(teamListDialog);
                }
                break;
            }
            case 2: {
                final InviteListDialog inviteListDialog = new InviteListDialog(this.owner.getContext());
                inviteListDialog.setId(2);
                inviteListDialog.setListener(this.owner.sliderListener);
                final PanelContainer parentPanel2 = this.owner.getParentPanel();
                if (parentPanel2 != null) {
                    parentPanel2.addPanel(inviteListDialog);
                }
                break;
            }
            case 3: {
                // Ids 3 and 4 both use TitledListDialog with the same options; only the title
                // resource differs.
                final TitledListDialog titledListDialog = new TitledListDialog(this.owner.getContext(), Descriptions.resourceString(2131100631));
                titledListDialog.setId(3);
                titledListDialog.setListener(this.owner.sliderListener);
                final PanelContainer parentPanel3 = this.owner.getParentPanel();
                if (parentPanel3 != null) {
                    parentPanel3.addPanel(titledListDialog);
                }
                break;
            }
            case 4: {
                final TitledListDialog titledListDialog2 = new TitledListDialog(this.owner.getContext(), Descriptions.resourceString(2131100632));
                titledListDialog2.setId(4);
                titledListDialog2.setListener(this.owner.sliderListener);
                final PanelContainer parentPanel4 = this.owner.getParentPanel();
                if (parentPanel4 != null) {
                    parentPanel4.addPanel(titledListDialog2);
                }
                break;
            }
        }
    }
}
