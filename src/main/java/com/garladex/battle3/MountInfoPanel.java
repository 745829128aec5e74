/*
 * Info strip for one BattleOption inside a BattleFrame: an icon on the left, name, level and stat
 * labels in the middle, and a toggle button on the right. The constructor lays these out from the
 * frame's width and top values. bind fills them from BattleUtil.describeAction and the option's
 * icon. setClickListener routes taps on both the button and the whole layout to one listener, and
 * getMount returns the option last bound.
 */
package com.garladex.battle3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.battle.BattleUtil;
import com.garladex.dialog.ImageLayer;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;

public final class MountInfoPanel extends BattleFrame {


    private BattleOption currentMount;

    private TextView nameLabel;
    private TextView levelLabel;
    private TextView statLabel;
    private TextLabel actionButton;
    private ImageLayer mountIcon;


    public MountInfoPanel(Context context) {
        super(context, 60, 582);


        final int iconSize = 50, iconPadding = 5;
        final int labelWidth = 60;
        final int labelHeight = 20;
        final int buttonWidth = 100;
        final int buttonHeight = 70;
        final int buttonPadding = 5;

        ImageLayer i = new ImageLayer(this.getContext());
        this.addToLayout(i, ScreenLayout.createLayoutParams(iconSize, iconSize, iconPadding, iconPadding));
        mountIcon = i;
        // Labels start at x 60, right of the 50-unit icon with its 5-unit padding, and all use the
        // middle width from labelWidth().
        nameLabel = ViewFactory.addTextWithBounds(this.getLayout(), Colors.gold, 16, "", this.labelWidth(),
                labelHeight, labelWidth, 0);
        nameLabel.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        // Same 20-high box as the name label; right-top gravity keeps the level text apart from
        // the name's left-bottom text.
        levelLabel = ViewFactory.addTextWithBounds(this.getLayout(), Color.WHITE, 16, "", this.labelWidth(), labelHeight, labelWidth, 0);
        levelLabel.setGravity(Gravity.RIGHT | Gravity.TOP);

        // The stat label takes the rest of the height below the first row, from y 20 down to top.
        statLabel = ViewFactory.addTextWithBounds(this.getLayout(), Color.WHITE, 16, "",
                this.labelWidth(), top - labelHeight, labelWidth, labelHeight);
        statLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


        // The button sits 5 units from the right edge and is centred vertically: with width 400
        // and top 90, x is 295 and y is 10.
        final int buttonX = this.width - buttonWidth - buttonPadding;
        final int buttonY = (top - buttonHeight) / 2;
        // The listener is null here; setClickListener attaches one later.
        actionButton = WidgetFactory.createSizedToggle(this.getLayout(), null,
                0, R.drawable.change_target_on, R.drawable.change_target_off, true, "", buttonWidth, buttonHeight, buttonX, buttonY);

    }

    /**
     * Middle width is the frame width minus the 50 icon, the 100 button and a 20 margin, so a
     * width of 400 gives 230. These constants repeat the ones in the constructor and must change
     * together with them.
     */
    private int labelWidth() {
        final int iconSize = 50;
        final int buttonWidth = 100;
        final int textMargin = 20;
        return this.width - iconSize - buttonWidth - textMargin;
    }

    @Override
    public final void render(Canvas2 g) {
    }

    public final void setClickListener(View.OnClickListener listener) {
        // Without the button, the layout gets no listener either.
        if (actionButton == null) return;
        actionButton.setOnClickListener(listener);
        AbsoluteLayout a = getLayout();
        if (a != null) a.setOnClickListener(listener);
    }

    /**
     * mountInfo must not be null, since its icon is read directly. The describeAction strings are
     * set as HTML, and the failure code from the fourth string goes to the image layer together
     * with the icon.
     */
    public final void bind(BattleOption mountInfo, boolean showPrice) {
        currentMount = mountInfo;
        String[] info = BattleUtil.describeAction(currentMount, showPrice);
        String name = info[0];
        String lvText = info[1];
        String staminaCost = info[2];
        String costText = info[3];
        int icon = currentMount.getIconRes();
        int disable = BattleUtil.getFailureCode(costText);
        mountIcon.setImageResources(icon, disable);

        ViewFactory.setHtmlText(nameLabel, name);
        ViewFactory.setHtmlText(statLabel, staminaCost);
        ViewFactory.setHtmlText(levelLabel, lvText);

    }

    @Override
    public final void release() {
    }

    public final BattleOption getMount() {
        return this.currentMount;
    }
}
