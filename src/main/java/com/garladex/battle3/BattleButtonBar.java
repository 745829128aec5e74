/*
 * Horizontal bar of battle buttons: four icon or labelled buttons built from ResourceIcons image
 * pairs, plus an AutoFightButton. All five share one click listener and are told apart by the ids
 * 1, 3, 4, 5 and 9. getButton maps the same ids back to their views, attachTo places the bar in a
 * parent layout, and setAutoFighting forwards the auto-fight state to the AutoFightButton.
 */
package com.garladex.battle3;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;

import app.ui.text.LabeledButton;
import app.ui.text.StateImageButton;
import app.util.ScreenLayout;

import com.garladex.ui.ResourceIcons;
import com.garladex.ui.WidgetFactory;
import com.garladex.r.social.AnimatedPanel;

public final class BattleButtonBar extends AbsoluteLayout {
    /**
     * Left x offsets of the four slots; index 2 is used by the id 5 button and index 3 by the id 4
     * button.
     */
    public static final int[] BUTTON_X = {8, 78, 337, 407};

    private AnimatedPanel mountButton;
    private AnimatedPanel detailButton;
    private AnimatedPanel infoButton;
    private LabeledButton autoFightSlot;
    private AutoFightButton autoFightButton;
    private OnClickListener clickListener;

    public BattleButtonBar(Context context, OnClickListener clickListener) {
        super(context);

        this.clickListener = clickListener;
        // Each image pair comes from getButtonImages with the same code as the button's id, and
        // its first and second entries are passed as the two images.
        int[] mountImages = ResourceIcons.getButtonImages((byte) 1);
        this.mountButton = WidgetFactory.createIconSlot(this, this.clickListener, 1,
                mountImages[0], mountImages[1], BUTTON_X[0], 2);
        int[] detailImages = ResourceIcons.getButtonImages((byte) 3);
        this.detailButton = WidgetFactory.createIconSlot(this, clickListener, 3, detailImages[0],
                detailImages[1], BUTTON_X[1], 2);
        int[] infoImages = ResourceIcons.getButtonImages((byte) 4);
        this.infoButton = WidgetFactory.createIconSlot(this, this.clickListener, 4, infoImages[0],
                infoImages[1], BUTTON_X[3], 2);
        int[] fightImages = ResourceIcons.getButtonImages((byte) 5);
        this.autoFightSlot = WidgetFactory.createButton(this, this.clickListener, 5, 3, Color.BLACK, Color.WHITE,
                "", 18, fightImages[0],
                fightImages[1], 65, 70, BUTTON_X[2], 2);
        // This button is created directly rather than through WidgetFactory, so its id and
        // listener are set here by hand; id 9 is what getButton and getButtonWidth use to find it.
        this.autoFightButton = new AutoFightButton(getContext());
        this.autoFightButton.setId(9);
        this.autoFightButton.setOnClickListener(this.clickListener);
        AutoFightButton child = this.autoFightButton;
        if (this != null) {
            // Placed 194 by 69 at (143, 1), the same size as the icon that AutoFightButton lays
            // over itself at (0, 0).
            this.addView(child, ScreenLayout.createLayoutParams(194, 69, 143, 1));
        }
    }

    /**
     * Returns a fixed number per button id and 0 for any id not listed; id 9 gives 143, which
     * equals the x at which the constructor places that button.
     */
    public static int getButtonWidth(int ID) {
        switch (ID) {
            case 1:
                return 40;
            case 3:
                return 110;
            case 4:
                return 450;
            case 5:
                return 372;
            case 9:
                return 143;
        }
        return 0;
    }

    /**
     * Returns the view for an id the shared click listener receives, or null for any other id.
     */
    public final StateImageButton getButton(int id) {
        switch (id) {
            case 1:
                return this.mountButton;
            case 3:
                return this.detailButton;
            case 4:
                return this.infoButton;
            case 5:
                return this.autoFightSlot;
            case 9:
                return this.autoFightButton;
            default:
                return null;
        }
    }

    /**
     * Adds the bar 480 by 74 at y 662 of the container; a null container leaves the bar
     * unattached.
     */
    public final void attachTo(AbsoluteLayout container) {
        if (container != null) {
            container.addView(this, ScreenLayout.createLayoutParams(480, 74, 0, 662));
        }
    }

    public final void setAutoFighting(boolean isRunning) {
        if (this.autoFightButton != null) {
            this.autoFightButton.setAutoFighting(isRunning);
        }
    }
}
