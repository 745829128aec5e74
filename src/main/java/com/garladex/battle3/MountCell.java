/*
 * List row for one BattleOption in a mount list. bindData turns the option into four display
 * strings via BattleUtil.describeAction and fills the title, the right-hand title and the value.
 * It then sets a 64-unit icon scaled by the panel scale, and adds an overlay image when the fourth
 * string yields a positive failure code.
 */
package com.garladex.battle3;

import android.content.Context;
import android.graphics.Color;

import com.garladex.R;
import com.garladex.battle.BattleUtil;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;

public final class MountCell extends InfoPanel {
    public static final PanelSize FULLSCREEN_MODE = PanelSize.FULLSCREEN_FULL;
    /**
     * Passed to describeAction as its second argument; MountListAdapter sets it from its canSelect
     * flag.
     */
    private boolean showPrice = true;

    private MountCell(Context context) {
        super(context, R.drawable.list_bg_1, R.drawable.info_icon, FULLSCREEN_MODE, true, true, false);
    }

    public MountCell(Context context, boolean showPrice) {
        this(context);
        this.showPrice = showPrice;

    }

    @Override
    public final void bindData(Object data) {

        // Null or non-BattleOption data leaves the row showing whatever it showed before.
        if (data == null || !(data instanceof BattleOption)) {

            return;
        }

        BattleOption current = (BattleOption) data;

        String[] info = BattleUtil.describeAction(current, showPrice);
        String name = info[0];
        String lvText = info[1];
        String staminaCost = info[2];
        String costText = info[3];
        this.setTitle(name);
        this.setRightTitleAt(lvText, this.getTextWidth());
        this.setRightValue(staminaCost);
        final int titleColor = Color.WHITE;
        this.setTitleColor(titleColor);
        this.setValueWhite();
        this.setRightTitleSmall();
        this.setSmallScale();
        this.iconSize = 64;
        // Icon side in pixels, cast down after multiplying: with a scale of 1.5 this is 96.
        int W = (int) (64.0F * this.scale);
        this.setContentImageSized(current.getIconRes(), W, W);

        // Zero or negative codes mean no overlay is added.
        int disable = BattleUtil.getFailureCode(costText);

        if (disable > 0) {
            this.addImage(disable);
        }
    }


}
