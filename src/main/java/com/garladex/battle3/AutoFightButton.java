/*
 * Image button that shows an auto-fight label and an icon over its state images. setAutoFighting
 * switches the label text, shows or hides the icon and swaps the pair of state images together, so
 * all three follow the same on or off state.
 */
package com.garladex.battle3;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.util.ViewFactory;

import com.garladex.R;

public final class AutoFightButton extends StateImageButton {
    private ShadowTextLayout autoLabel;
    private ImageView autoIcon;

    public AutoFightButton(Context context) {
        super(context, R.drawable.auto_fight_on, 2130837709);

        autoLabel = ViewFactory.addPanelWithSize(this, 4, -15201012, -671147, 22, "自动战斗", Gravity.CENTER, 126, 28, 35, 25);
        autoLabel.setSingleLine();
        autoIcon = ViewFactory.addImage(this, R.drawable.skeleton, 194, 69, 0, 0);

        // The icon starts hidden, yet the initial state images are the same pair that
        // setAutoFighting uses for the on state.
        autoIcon.setVisibility(GONE);
    }

    public final void setAutoFighting(boolean isFighting) {
        String fightText = isFighting ? "自动战斗中" : "开启自动";
        if (autoLabel != null) {
            autoLabel.setText(fightText);
        }
        // The image swap sits inside the autoIcon null checks, so without an icon only the label
        // text changes.
        if (isFighting) {
            if (autoIcon != null) {
                autoIcon.setVisibility(VISIBLE);
                this.setStateImages(R.drawable.auto_fight_on, 2130837709);
            }
        } else {
            if (autoIcon != null) {
                autoIcon.setVisibility(GONE);
                this.setStateImages(R.drawable.task_button, R.drawable.task_button);
            }
        }
    }
}
