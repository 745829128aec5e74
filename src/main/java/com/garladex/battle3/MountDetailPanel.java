/*
 * Small 169 by 69 status card for one battle unit: a portrait SpriteView, two ProgressView bars
 * and a text panel over a background image. bind stores the unit, loads the portrait from the
 * player's or the companion's sprite held by WorldManager, and shows the unit's name. It then
 * calls refresh, which pushes the unit's hp, mp, sp and ep into the bars. refresh can be called
 * again later to update only the bars.
 */
package com.garladex.battle3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.ui.text.ShadowTextLayout;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.core.GameView;

import com.garladex.R;
import com.garladex.actor.CompanionSprite;
import com.garladex.actor.PlayerView;
import com.garladex.battle.BattleUnit;
import com.garladex.dialog.ProgressView;
import com.garladex.dialog.SpriteView;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.UiHelper;

public final class MountDetailPanel extends GameView {


    private ProgressView hpMpBar;
    private ProgressView spEpBar;
    private SpriteView portrait;
    private BattleUnit mountData;
    private ShadowTextLayout  testButton;
    private int width = 169;
    private int height = 69;

    public MountDetailPanel(Context context) {
        this(context, (byte) 0);
    }

    private MountDetailPanel(Context context, byte UI) {
        super(context);

        ViewFactory.addImage(this, R.drawable.note, width, height, 0, 0);


        SpriteView wb = new SpriteView(this.getContext());


        // 54 by 54 portrait at (10, 10); setSprite later loads the actual sprite into it.
        this.addView(wb, ScreenLayout.createLayoutParams(54, 54, 10, 10));


        wb.setSprite(null, (byte) 1, true);

        this.portrait = wb;

        // Two 90 by 10 bars at x 75, at y 26 and y 35; createBar adds each one to this view before
        // returning it.
        this.hpMpBar = createBar(0, 26);
        this.spEpBar = createBar(1, 35);

        // Text panel 100 by 60 at (75, 6); it keeps its placeholder text until bind finds a unit
        // name.
        testButton = UiHelper.createTextPanel(this
                , 1, Color.BLACK, Color.WHITE
                , 16, "TEST"
                , Gravity.LEFT | Gravity.TOP
                , 100, 60
                , 75, 6);


    }

    private ProgressView createBar(int type, int top) {

        final int barWidth = 90;
        final int barHeight = 10;
        final int left = 75;
        ProgressView r = new ProgressView(this.getContext(), barWidth, barHeight, type, 8, false);
        this.addView(r, ScreenLayout.createLayoutParams(barWidth, barHeight, left, top));
        return r;
    }

    private void setSprite(Sprite empty) {
        if (this.portrait != null) {
            portrait.loadSprite(empty);
        }
    }

    /**
     * The portrait source depends only on isPlayer, not on the unit passed in. If the player or
     * companion is missing, an error is logged and the previous portrait stays.
     */
    public final void bind(BattleUnit unit, boolean isPlayer) {
        mountData = unit;


        if (isPlayer) {
            WorldManager manager = WorldManager.getInstance();
            PlayerView player = manager.player;
            if (player == null) {
                Logger.logError();
            } else {
                setSprite(player.sprite);
            }
        } else {
            WorldManager worldManager = WorldManager.getInstance();
            CompanionSprite companion = worldManager.getCompanion();
            if (companion == null) {
                Logger.logError();
            } else {
                setSprite(companion.sprite);
            }
        }
        // Without unit data the name text keeps its previous value.
        if (mountData != null && mountData.unitData != null) {
            testButton.setText(mountData.unitData.name);
        }
        refresh();

    }

    /**
     * Does nothing until a unit is bound. hpMpBar gets hp/mp and spEpBar gets sp/ep as value pairs.
     */
    public final void refresh() {
        if (mountData == null) return;
        this.hpMpBar.setValue(this.mountData.hp, this.mountData.mp);
        this.spEpBar.setValue(this.mountData.sp, this.mountData.ep);
    }

    /**
     * Places the card at (5, 5) at its fixed width and height.
     */
    public final AbsoluteLayout.LayoutParams getDefaultLayoutParams() {

        return ScreenLayout.createLayoutParams(width, height
                , 5, 5);
    }

    @Override
    public final void reset() {

    }

    /**
     * True after bind with a non-null unit; bind(null) makes it false again.
     */
    public final boolean hasMount() {
        return mountData != null;
    }

    @Override
    public final void render(Canvas2 g) {
        // Only the portrait is drawn by this method; the bars and the text panel are not drawn
        // here.
        if (portrait != null) {
            portrait.renderChildren(g);
        }
    }

    @Override
    public final void release() {
        // The portrait reference is kept after release.
        if (portrait != null) portrait.release();
    }
}
