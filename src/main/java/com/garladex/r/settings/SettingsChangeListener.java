package com.garladex.r.settings;

import com.garladex.actor.GameSettings;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.InfoText;

/**
 * Receives picks from the list dialogs opened by SettingsClickListener.
 */
final class SettingsChangeListener implements SelectionCallback {
    final AccountSettingsDialog owner;

    SettingsChangeListener(final AccountSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final SelectionDialog selectionDialog) {
        // A null dialog is ignored.
        if (selectionDialog != null) {
            // The chosen index is narrowed to a byte, stored as the setting, and shown as the
            // row's label at once.
            final byte b = (byte)selectionDialog.getSelectedIndex();
            // The dialog id names the setting. An unknown id changes nothing.
            switch (selectionDialog.getId()) {
                case 1: {
                    GameSettings.getInstance().setPlayerCount(b);
                    AccountSettingsDialog.setRowText(this.owner.showPlayerRow, InfoText.getTypeLabel(b));
                    break;
                }
                case 2: {
                    GameSettings.getInstance().setPvpSetting(b);
                    AccountSettingsDialog.setRowText(this.owner.nameRow, InfoText.getKindLabel(b));
                    break;
                }
                case 3: {
                    GameSettings.getInstance().setJoinSetting(b);
                    AccountSettingsDialog.setRowText(this.owner.teamRow, InfoText.getLevelLabel(b));
                    break;
                }
                case 4: {
                    GameSettings.getInstance().setInviteSetting(b);
                    AccountSettingsDialog.setRowText(this.owner.inviteRow, InfoText.getLevelLabel(b));
                    break;
                }
            }
        }
    }
}
