/*
 * Shows one mercenary in the hire popup's header. onDataBound takes a ShopSoldier and sets its
 * sprite, description and cost, then builds or updates the hire button. refresh rebuilds only the
 * description and the button state, so hired status and the helper count can change without
 * rebinding. The soldier field is shared with HireButtonListener, which reads it on click. render
 * forwards the canvas to the sprite panel once that panel exists.
 */
package com.garladex.r.hire;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.config.Canvas2;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.StringUtil;
import app.util.ViewFactory;
import com.garladex.actor.NpcSprite;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.FrameKind;
import com.garladex.dialog.FrameView;
import com.garladex.dialog.ScrollingText;
import com.garladex.dialog.SpriteView;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.PlayerSprite;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

import empire.common.data.ShopSoldier;

public final class HireDetailView extends FrameView {
    private SpriteView spriteView;
    private ScrollingText descText;
    private TextView costText;
    private StateImageButton hireButton;
    /**
     * Null until onDataBound accepts a ShopSoldier. While it is null, refreshInfo shows empty text
     * and refreshButton does nothing.
     */
    ShopSoldier soldier;
    final HireDialog dialog;

    private View.OnClickListener clickListener = new HireButtonListener(this);

    public HireDetailView(HireDialog hireDialog, Context context) {
        super(context, FrameKind.POPUP_SMALL, (byte) 0);
        this.dialog = hireDialog;
        ViewFactory.addAnchoredImage(this, 2130838438, this.width, 14, 0, 150, Anchor.CENTER, ScaleMode.X);
    }

    /**
     * Builds markup text joined by <br/>: the name, then the level and a hired or hireable tag in
     * gold, then the time limit, then the description. With no soldier or no player, the label is
     * set to empty text.
     */
    private void refreshInfo() {
        String resourceString;
        ScrollingText scrollingText = this.descText;
        if (this.soldier == null) {
            resourceString = "";
        } else {
            PlayerView playerView = WorldManager.getInstance().player;
            if (playerView == null) {
                resourceString = "";
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(this.soldier.name + "<br/>");
                stringBuffer.append(StringUtil.colorize("Lv " + ((int) this.soldier.level), Colors.gold));
                if (playerView.isHired(this.soldier)) {
                    stringBuffer.append(StringUtil.colorize("（已雇佣）", Colors.gold));
                } else {
                    stringBuffer.append(StringUtil.colorize("（可雇佣）", Colors.gold));
                }
                stringBuffer.append("<br/>");
                stringBuffer.append("时限：");
                long j = this.soldier.expireDate;
                // A positive expireDate shows the formatted date. Otherwise a positive
                // expireMinutes shows minutes; for example, expireDate 0 and expireMinutes 30
                // gives 30 followed by the minute unit. If both are non-positive, the permanent
                // label is shown.
                if (j <= 0) {
                    if (this.soldier.expireMinutes <= 0) {
                        stringBuffer.append(StringUtil.colorize("永久", Colors.gold));
                    } else {
                        stringBuffer.append(StringUtil.colorize(((int) this.soldier.expireMinutes) + "分钟", Colors.gold));
                    }
                } else {
                    stringBuffer.append(StringUtil.colorize(Descriptions.formatDate(j), Colors.gold));
                }
                stringBuffer.append("<br/>");
                stringBuffer.append("介绍：" + this.soldier.info);
                resourceString = stringBuffer.toString();
            }
        }
        // The label returned by updateTextLabel is stored so the next call passes it back in. The
        // text is placed in the right half, starting at width/2 + 20 with width width/2 - 25.
        this.descText = UiHelper.updateTextLabel(this, scrollingText, resourceString, (this.width / 2) + 20, 140, (this.width / 2) - 25, 5);
    }

    private void refreshButton() {
        ButtonState buttonState2;
        // With no soldier bound, no button is created, so the hire button first appears on the
        // first accepted onDataBound.
        if (this.soldier != null) {
            PlayerView playerView;
            // Hiring is possible only below four helpers and when not yet hired
            if (this.soldier != null && (playerView = WorldManager.getInstance().player) != null && playerView.getBuffCount() < 4 && !playerView.isHired(this.soldier)) {
                buttonState2 = ButtonState.NORMAL;
            } else {
                buttonState2 = ButtonState.DISABLE;
            }
            // The button is created once. Later calls only apply the new state, so the same click
            // listener stays attached.
            if (this.hireButton == null) {
                this.hireButton = WidgetFactory.createStateToggle(this, this.clickListener, 0, buttonState2, "雇佣", 122, 61, this.width - 150, 165);
            } else {
                WidgetFactory.applyState(this.hireButton, buttonState2);
            }
        }
    }

    @Override
    public final void onDataBound(Object obj) {
        // Any other object is ignored, and the previous soldier stays displayed.
        if (obj == null || !(obj instanceof ShopSoldier)) {
            return;
        }
        this.soldier = (ShopSoldier) obj;
        PlayerSprite createSprite = NpcSprite.createSprite(this.soldier.spirit);
        // If no sprite exists for the soldier's spirit, the panel keeps its previous sprite, if it
        // has one.
        if (createSprite != null) {
            if (this.spriteView == null) {
                // The 128-pixel panel is centered in the left half. For example, with width 400, x
                // = ((400 / 2) - 128) / 2 = 36.
                this.spriteView = UiHelper.addDefaultPanel(this, createSprite, 128, 128, ((this.width / 2) - 128) / 2, 6);
            }
            this.spriteView.setSprite(createSprite);
        }
        refreshInfo();
        // The cost line joins the soldier's three currency amounts.
        this.costText = UiHelper.createOrSetTextView(this, this.costText, "费用：" + Descriptions.joinStats(this.soldier.money1, this.soldier.money2, this.soldier.money3, -1), -1, 18, 360, 50, 20, 180);
        refreshButton();
    }

    @Override
    public final void refresh() {
        refreshInfo();
        refreshButton();
    }

    @Override
    public final void render(Canvas2 canvas) {
        // There is nothing to draw until onDataBound has created the sprite panel.
        if (this.spriteView != null) {
            this.spriteView.loadSprite(canvas);
        }
    }
}
