/*
 * Base for map renderers that keep the last drawn frame off screen and, after a scroll, redraw
 * only the newly exposed strips. initialize or bindData attach the MapData and Viewport and clear
 * hasCachedFrame. A subclass drawFrame renders everything when nothing is cached. Otherwise it
 * calls computeDirtyRects, which consumes the viewport's offset change and fills clipParams to
 * shift the old pixels, and destRectA and destRectB with the strips to redraw.
 */
package app.render.map;

import app.config.Canvas2;
import app.config.Image;
import app.core.GameThread;
import app.map.model.MapData;
import app.map.model.Viewport;
import app.util.Logger;

import android.graphics.RectF;

public abstract class MapRendererBase {
    public int bufferHeight = 0;
    public int bufferWidth = 0;

    public int marginLeft = 0;
    public int marginTop = 0;
    MapData mapData = null;
    boolean hasCachedFrame = false;

    /**
     * computeDirtyRects fills this in order with sourceX, sourceY, destX, destY, blitWidth and
     * blitHeight, in unzoomed buffer pixels.
     */
    int[] clipParams = new int[6];
    RectF destRectA = new RectF();

    RectF destRectB = new RectF();
    Image buffer = null;

    Viewport viewport;

    protected abstract void createBuffers();

    public final void initialize(final MapData mapData, final Viewport viewport) {
        bindData(mapData, viewport);

        bufferWidth = app.util.ScreenInfo.screenWidth;
        // Both margins are subtracted from the height after scaling. For example, screen height
        // 800, margins 0 and 40 and scale 1.5 give 800 - 60 = 740.
        bufferHeight = (int) (app.util.ScreenInfo.screenHeight - (marginLeft + marginTop) * app.util.ScreenInfo.scale);

        String widthMessage = "bufferWidth = " + bufferWidth;
        Logger.logDebug();
        String heightMessage = "bufferHeight = " + bufferHeight;
        Logger.logDebug();

        // Only software buffers are created here; GlMapRenderer creates its own on its first
        // drawFrame, while glBufferA is still null.
        if (GameThread.renderer.isSoftware()) {
            createBuffers();
        }
    }

    public abstract void drawFrame(MapScene scene, Canvas2 drawTarget);

    public abstract void drawOverlay(Canvas2 drawTarget);

    public static void renderWithClip(MapScene scene, Canvas2 canvas, RectF clip) {
        scene.drawTiles(canvas, clip);
        scene.drawObjectsIn(canvas, clip);
    }

    public final int computeDirtyRects() {
        final int dx = viewport.offsetX - viewport.lastOffsetX;
        final int dy = viewport.offsetY - viewport.lastOffsetY;

        // The last offsets are stored before the early return, so each call consumes the motion
        // and a second call with no scroll in between returns 0.
        viewport.lastOffsetX = viewport.offsetX;
        viewport.lastOffsetY = viewport.offsetY;

        if ((dx == 0) && (dy == 0)) return 0;

        float stripLeft = viewport.offsetX;
        float stripTop = viewport.offsetY;
        float stripWidth = bufferWidth;
        float stripHeight = bufferHeight;
        int sourceX = 0;
        int sourceY = 0;
        int destX = 0;
        int destY = 0;
        int blitWidth = bufferWidth;
        int blitHeight = bufferHeight;

        // Example with bufferWidth 480 and offsetX going from 100 to 130: dx is 30, the strip runs
        // from 580 to 610, destX is 30 and blitWidth is 450. With dx -30 the strip starts at the
        // new offsetX and sourceX is 30.
        if (dx > 0) {
            stripLeft = (viewport.offsetX + bufferWidth - dx);
            blitWidth -= dx;
            stripWidth = dx;
            destX = dx;
        } else if (dx < 0) {
            stripWidth = -dx;
            sourceX = -dx;
            blitWidth += dx;
        }

        if (dy > 0) {
            stripTop = (viewport.offsetY + bufferHeight - dy);
            blitHeight -= dy;
            stripHeight = dy;
            destY = dy;
        } else if (dy < 0) {
            stripHeight = -dy;
            sourceY = -dy;
            blitHeight += dy;
        }

        clipParams[0] = sourceX;
        clipParams[1] = sourceY;
        clipParams[2] = destX;
        clipParams[3] = destY;
        clipParams[4] = blitWidth;
        clipParams[5] = blitHeight;

        // When both axes moved, destRectA is a full-height column and destRectB a full-width row,
        // and the two share the corner square.
        if ((dx != 0) && (dy != 0)) {
            destRectA.left = (stripLeft * viewport.zoom);
            destRectA.top = (viewport.offsetY * viewport.zoom);
            destRectA.right = (destRectA.left + stripWidth * viewport.zoom);
            destRectA.bottom = (destRectA.top + bufferHeight * viewport.zoom);

            destRectB.left = (viewport.offsetX * viewport.zoom);
            destRectB.top = (stripTop * viewport.zoom);
            destRectB.right = (destRectB.left + bufferWidth * viewport.zoom);
            destRectB.bottom = (destRectB.top + stripHeight * viewport.zoom);

            return 2;
        }

        // When only one axis moved, the other axis keeps the offset and the full buffer size; for
        // example, dy 0 leaves top at offsetY and the height at bufferHeight. All edges are scaled
        // by viewport.zoom.
        destRectA.left = (stripLeft * viewport.zoom);
        destRectA.top = (stripTop * viewport.zoom);
        destRectA.right = ((stripLeft + stripWidth) * viewport.zoom);
        destRectA.bottom = ((stripTop + stripHeight) * viewport.zoom);

        return 1;
    }

    /**
     * Setting hasCachedFrame to false makes the next drawFrame repaint the whole map, as there is
     * no cached frame to shift yet.
     */
    public final void bindData(final MapData mapData, final Viewport viewport) {
        hasCachedFrame = false;

        this.mapData = mapData;
        this.viewport = viewport;
    }
}
