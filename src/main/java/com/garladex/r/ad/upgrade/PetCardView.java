/*
 * A 384-wide card that shows a sprite with a frame, a title under it and a description text box.
 * Only the sprite panel is painted through render.
 */
package com.garladex.r.ad.upgrade;

import app.config.Canvas2;
import app.core.GameView;
import app.sprite.Sprite;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ViewFactory;

import android.content.Context;
import android.view.Gravity;

import com.garladex.dialog.SpriteView;
import com.garladex.sprite.MountSprite;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

public final class PetCardView extends GameView {

    private Sprite sprite;
    private String title;
    private String description;
    private SpriteView spriteView;

    public PetCardView(Context context, Sprite sprite, String title, String description) {
        super(context);
        this.sprite = sprite;
        this.title = title;
        this.description = description;

        // 边框-外
        ViewFactory.addAnchoredImage(this, 2130837655, 89, 43, 51, 117, Anchor.CENTER, ScaleMode.AUTO);

        // 图
        byte direction = 2;
        // MountSprite instances face direction 3, and any other or null sprite faces 2.
        if (sprite != null && (sprite instanceof MountSprite)) {
            direction = 3;
        }
        int x = 0;
        // The sprite panel is 192x138 at (0,15), and the title below at y=133 is the same 192
        // wide.
        spriteView = UiHelper.addPanel(this, sprite, 192, 138, x, 15, direction);

        // 标题
        ViewFactory.addPanelWithSize(this, 2, Colors.darkBrown,
                -1, 18, title, 17, 192, 30, 0, 133);

        // 描述
        int descH = 20;
        // The text box starts at x=172 and is 384-172 = 212 wide. Gravity.BOTTOM pins the
        // description to the bottom of the box.
        ViewFactory.addTextWithBounds(this, -1, 18, description,
                172, 130, 384 - 172, descH).setGravity(Gravity.BOTTOM);
    }

    /**
     * Nothing is held that needs resetting or releasing, so both hooks are empty.
     */
    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public void render(Canvas2 canvas) {
        // PlayerLevelupView.render calls this to draw the sprite panel.
        if (spriteView != null)
            spriteView.paint(canvas);
    }
}
