/*
 * Draws either a row of star images or a single overlay image, centered in the view. setState
 * picks the mode and the count and invalidates the view, and onDraw draws from those fields. The
 * two bitmaps are static: the first instance decodes them and all later instances share them.
 */
package com.garladex.pet.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.garladex.R;
import app.util.FileUtils;
import app.util.Logger;
import app.util.ScreenLayout;

/**
 * 星标栏
 *
 */
public final class StarBarView extends View {
    /**
     * Shared by every instance and decoded in the constructor only while still null.
     */
    public static Bitmap starBitmap = null;
    public static Bitmap overlayBitmap = null;
    protected int count = 0;
    protected boolean overlayShown = false;

    public StarBarView(Context context) {
        super(context);
        if(starBitmap == null) starBitmap = FileUtils.decodeResource(R.drawable.s_22);
        if(overlayBitmap == null) overlayBitmap = FileUtils.decodeResource(R.drawable.maintain2);
    }

    private void drawStars(Canvas c) {
        if(starBitmap == null) {
            Logger.logDebug();
        } else {
            // Stars are 20 wide on a 22 pitch, so the row is count * 22 - 2 wide. For example, 3
            // stars at scale 1 span 64, and in a 100-wide view they start at 18, 40 and 62.
            float fw = (float) (count * 22 - 2) * ScreenLayout.scaleUniform;
            float fh = 20*ScreenLayout.scaleUniform;
            int[] pos = new int[2];
            pos[0] = (int) ((getWidth() - fw) / 2);
            pos[1] = (int) ((getHeight() - fh) / 2);
            int left = pos[0];
            int top = pos[1];
            int w = (int) (20*ScreenLayout.scaleUniform);
            int h = (int) (20*ScreenLayout.scaleUniform);
            int step = (int) (22 * ScreenLayout.scaleUniform);
            // One Rect is shifted right by step for each star instead of building a new one.
            final Rect rect = new Rect(left, top, left + w, top + h);
            for(int i = 0; i < count; i++) {
                c.drawBitmap(starBitmap, null, rect, null);
                rect.left += step;
                rect.right += step;
            }
        }
    }

    /**
     * 设置状态：type为1时显示遮盖图，否则显示arg个星标
     */
    public void setState(byte type, int arg) {
        // While the overlay shows, count keeps its earlier value. Any type other than 1 sets count
        // to arg.
        this.overlayShown = type == 1;
        if(!overlayShown) count = arg;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(overlayShown) {
            if(overlayBitmap == null) Logger.logDebug();
            else {
                // The overlay is a fixed 90 by 25 box, scaled and centered like the star row.
                float fw = 90 * ScreenLayout.scaleUniform;
                float fh = 25 * ScreenLayout.scaleUniform;
                int x = (int)(getWidth() - fw) / 2;
                int y = (int)(getHeight() - fh) / 2;
                Rect r = new Rect(x, y, x + (int)fw, y + (int)fh);
                canvas.drawBitmap(overlayBitmap, null, r, null);
            }
        } else if(count > 0) {
            drawStars(canvas);
        }
    }
}
