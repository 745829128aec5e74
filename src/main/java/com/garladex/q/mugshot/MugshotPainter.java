/*
 * Draws a sprite's portrait as a Drawable2, with the size fixed once in the constructor and the
 * drawing path chosen by the portrait type. Type 4 draws the whole sprite at a fixed point and
 * reports 300 by 300. Any other type takes its size from the sprite's portrait setting and draws
 * through renderMugshot.
 */
package com.garladex.q.mugshot;

import app.config.Canvas2;
import app.config.Drawable2;
import app.sprite.Sprite;

import android.graphics.Point;

/**
 * 头身像渲染器
 * 
 */
public final class MugshotPainter implements Drawable2 {

    private Sprite sprite = null;
    private byte mugshotId = -1;// 头身像类型
    /**
     * Stays 10 by 10 when the sprite is null or its setting array is null or empty.
     */
    private Point size = new Point(10, 10);// 保存头身像尺寸信息

    public MugshotPainter(Sprite sprite, byte mugshotId) {
        this.sprite = sprite;
        this.mugshotId = mugshotId;
        if (this.sprite != null) {
            // 计算头身像尺寸
            if (this.mugshotId == 4) {
                // 全身像
                size.x = size.y = 300;
            } else {
                int[] ms = this.sprite.getMugshotSetting(this.mugshotId);
                if (ms != null && ms.length > 0) {
                    // Only the first setting entry is read, and it is used for both sides; e.g. a
                    // setting starting with 64 gives 64 by 64.
                    size.x = size.y = ms[0]; // 一般头身像都是正方形
                }
            }
        }
    }

    @Override
    public Point getSize() {
        // Returns the field itself, so a caller that changes this Point changes the painter's
        // size.
        return size;
    }

    @Override
    public void draw(Canvas2 g) {
        if (sprite != null) {
            switch (mugshotId) {
                case 4:
                    // 全身像
                    if (g == null || sprite == null) {
                        return;
                    }
                    // Drawn at the fixed point (150, 225) at scale 1, inside the 300 by 300 area
                    // reported by getSize.
                    sprite.draw(g, 150, 225, 1.0f, 1.0f);
                    break;
                default:
                    sprite.renderMugshot(g, mugshotId);
                    break;
            }
        }
    }

}
