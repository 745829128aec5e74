/*
 * Plays a marker sprite pinned to a map point rather than to the screen. setOffset sets the map
 * point, and play or setShowing start the sprite and mark it active. updatePosition converts the
 * point through the current viewport, scales by the inverse zoom and advances the sprite. Once the
 * sprite reports stopped, the marker turns itself inactive and draw paints nothing.
 */
package com.garladex.gesture;

import android.graphics.PointF;
import app.config.Canvas2;
import app.map.model.Viewport;
import app.sprite.Sprite;
import com.garladex.actor.MapHolder;

/**
 * 跟随地图位置的标志动画
 */
public final class TrackingAnimation {

    Sprite animation;

    /**
     * 地图上的位置
     */
    PointF offset;

    boolean active;

    public TrackingAnimation() {
        animation = new Sprite();
        animation.initWithFile("ani/sp_9.ani");
        animation.setCurrentAnimationID(0);
        // Built stopped and inactive, so nothing shows until play or setShowing is called.
        animation.stop();
        animation.stopAniWhenFinish = true;

        offset = new PointF(0, 0);

        active = false;
    }

    public final void updatePosition() {
        if(!active) {
            return;
        }
        if(animation == null) {
            return;
        }
        // Once the sprite has stopped, the marker deactivates itself and needs play again to show.
        if(animation.isStop()) {
            active = false;
            return;
        }

        MapHolder mapHolder = WorldManager.getInstance().mapHolder;
        if(mapHolder == null) {
            return;
        }
        Viewport view = mapHolder.getCurrentView();
        if(view == null) {
            return;
        }

        // 计算实时变化的位置
        PointF pointf = view.toScreen(offset);
        // Scale is the inverse of the view zoom, so zoom 2 draws the sprite at half size.
        float zoom = 1 / view.zoom;
        animation.setScale(zoom, zoom);
        animation.setPosition((int) pointf.x, (int) pointf.y);
        animation.update();
    }

    public final void setOffset(float dx, float dy) {
        if(offset != null)
            offset.set(dx, dy);
    }

    /**
     * 执行动画
     */
    public final void play(int loop) {
        if(animation != null) {
            animation.loopCount = loop;
            animation.play();
            active = true;
        }
    }

    public final void draw(Canvas2 g) {
        if(!active)
            return;
        if(animation != null) {
            animation.draw(g);
        }
    }

    /**
     * 显示/隐藏行为
     */
    public final void setShowing(boolean showing) {
        if(animation != null) {
            // Showing uses animation index 1 with loop count 0 and does not stop at the end.
            // Hiding uses index 2 with loop count 3 and stops when finished, which then lets
            // updatePosition deactivate the marker.
            if(showing) {
                animation.setCurrentAnimationIndex(1);
                animation.stopAniWhenFinish = false;
                play(0);
            } else {
                animation.setCurrentAnimationIndex(2);
                animation.stopAniWhenFinish = true;
                play(3);
            }
        }
    }

    public final void stop() {
        active = false;
        if(animation != null) {
            animation.stop();
        }
    }

}
