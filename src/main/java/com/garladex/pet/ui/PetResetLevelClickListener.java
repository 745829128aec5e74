/*
 * Handles the reset-level button of PetResetLevelDialog. A click plays effect 2. A click on the
 * view with id 0 then opens a red-highlighted confirm box, and the dialog's dialogListener
 * receives the answer.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.dialog.MessageBox;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;
import app.util.StringUtil;

/**
 *  宠物还童
 *
 */
final class PetResetLevelClickListener implements View.OnClickListener {
    final PetResetLevelDialog dialog;
    PetResetLevelClickListener(PetResetLevelDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().playEffect(2);
        int id = v.getId();
        if(id == 0) {
            StringBuffer message = new StringBuffer();
            message.append("是否确认").append(StringUtil.colorize("宠物还童？", Colors.red));
            message.append("<br/>宠物的等级将降回").append(StringUtil.colorize("1级", Colors.indigo));
            // The confirm box also gets id 0, the only id PetResetLevelDialogListener acts on, so
            // confirming this box sends the reset request.
            MessageBox box = Dialogs.showConfirmWithListener(dialog, "提示", message.toString(), 0, true, dialog.dialogListener);
            // showConfirmWithListener can return null, so the button mode is set only when a box
            // came back.
            if(box != null) box.setButtonMode(8);
        }
    }
}
