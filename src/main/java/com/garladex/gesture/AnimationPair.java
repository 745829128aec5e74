/*
 * Holds two sprites loaded from the same animation file, one playing animation index 0 and the
 * other index 1, kept at one screen position. update and setPosition act on both layers together.
 * drawFirst and drawSecond draw each layer on its own, so a caller can paint other content between
 * them.
 */
package com.garladex.gesture;

import app.config.Canvas2;
import app.sprite.Sprite;

/**
 * 同一位置上的两层动画
 */
public final class AnimationPair {
    private Sprite firstAnim;
    private Sprite secondAnim;

    public AnimationPair() {
        firstAnim = new Sprite();
        firstAnim.initWithFile("ani/sp_16.ani");
        firstAnim.setCurrentAnimationIndex(0);
        secondAnim = new Sprite();
        secondAnim.initWithFile("ani/sp_16.ani");
        secondAnim.setCurrentAnimationIndex(1);
    }

    public final void update() {
        if(firstAnim != null) {
            firstAnim.update();
        }
        if(secondAnim != null) {
            secondAnim.update();
        }
    }

    /**
     * 屏幕位置
     */
    public final void setPosition(int x, int y) {
        if(firstAnim != null) {
            firstAnim.setPosition(x, y);
        }
        if(secondAnim != null) {
            secondAnim.setPosition(x, y);
        }
    }

    public final void drawFirst(Canvas2 g) {
        if(firstAnim != null) {
            firstAnim.draw(g);
        }
    }

    public final void drawSecond(Canvas2 g) {
        if(secondAnim != null) {
            secondAnim.draw(g);
        }
    }
}
