/*
 * Receives the result of a picker opened from AccountSettingsDialog, stores the chosen index in
 * GameSettings and relabels the matching row. The picker's id, set by SettingsClickListener,
 * selects the setting. Id 1 sets player count, 2 the pvp setting, 3 the join setting and 4 the
 * invite setting. Other ids and a null dialog are ignored.
 */
package com.garladex.r.settings;

import com.garladex.actor.GameSettings;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.InfoText;

final class SettingsChangeListener implements SelectionCallback {
    final AccountSettingsDialog owner;

    SettingsChangeListener(final AccountSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final SelectionDialog selectionDialog) {
        if (selectionDialog != null) {
            // The index is cast to byte, so only 0 to 127 keep their value; for example, 130
            // becomes -126.
            final byte value = (byte)selectionDialog.getSelectedIndex();
            switch (selectionDialog.getId()) {
                case 1: {
                    GameSettings.getInstance().setPlayerCount(value);
                    AccountSettingsDialog.setRowText(this.owner.showPlayerRow, InfoText.getTypeLabel(value));
                    break;
                }
                case 2: {
                    GameSettings.getInstance().setPvpSetting(value);
                    AccountSettingsDialog.setRowText(this.owner.nameRow, InfoText.getKindLabel(value));
                    break;
                }
                case 3: {
                    GameSettings.getInstance().setJoinSetting(value);
                    // The join and invite rows share getLevelLabel, matching the shared options of
                    // TitledListDialog.
                    AccountSettingsDialog.setRowText(this.owner.teamRow, InfoText.getLevelLabel(value));
                    break;
                }
                case 4: {
                    GameSettings.getInstance().setInviteSetting(value);
                    AccountSettingsDialog.setRowText(this.owner.inviteRow, InfoText.getLevelLabel(value));
                    break;
                }
            }
        }
    }
}
