/*
 * Renders the map in software with two RGB_565 bitmaps of the buffer size: bufferBitmap, drawn
 * through bufferTarget, and cacheBitmap, drawn through cacheTarget and wrapped in the Image that
 * drawOverlay paints. The first drawFrame after a bind renders the whole view into bufferBitmap
 * and copies it to cacheBitmap. Later frames redraw only the dirty strips into cacheBitmap, blit
 * the kept part of bufferBitmap into it, and copy cacheBitmap back, so both bitmaps end each frame
 * holding the same image.
 */
package app.render.map;

import app.config.Canvas2;
import app.config.CanvasRenderer;
import app.config.Image;
import app.util.CanvasBlitter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class SoftwareMapRenderer extends MapRendererBase {
    Bitmap bufferBitmap = null;
    Canvas bufferCanvas = null;
    Paint bufferPaint = null;
    CanvasRenderer bufferTarget = null;
    Bitmap cacheBitmap = null;
    Canvas cacheCanvas = null;
    Paint cachePaint = null;
    CanvasRenderer cacheTarget = null;

    @Override
    protected final void createBuffers() {
        // On a repeat call the old bitmaps are dereferenced and a collection is requested before
        // the new pair is allocated.
        if (bufferBitmap != null) {
            bufferBitmap = null;
            bufferCanvas = null;
            bufferTarget = null;

            cacheBitmap = null;
            cacheCanvas = null;
            cacheTarget = null;

            System.gc();
        }

        bufferBitmap = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.RGB_565);
        bufferCanvas = new Canvas(bufferBitmap);
        bufferPaint = new Paint();
        bufferPaint.setColor(0xFF000000);
        // Both bitmaps start solid black, so areas not yet rendered show black.
        bufferCanvas.drawRect(0.0F, 0.0F, bufferWidth, bufferHeight, bufferPaint);
        bufferTarget = new CanvasRenderer();
        bufferTarget.canvas = bufferCanvas;

        cacheBitmap = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.RGB_565);
        cacheCanvas = new Canvas(cacheBitmap);
        cachePaint = new Paint();
        cachePaint.setColor(0xFF000000);
        cacheCanvas.drawRect(0.0F, 0.0F, bufferWidth, bufferHeight, cachePaint);
        cacheTarget = new CanvasRenderer();
        cacheTarget.canvas = cacheCanvas;

        buffer = new Image(cacheBitmap);
    }

    @Override
    public final void drawFrame(final MapScene scene, final Canvas2 unused) {
        if (!hasCachedFrame) {
            // First frame: render everything to buffer
            renderWithClip(scene, bufferTarget, viewport.bounds);
            cacheCanvas.drawBitmap(bufferBitmap, 0.0F, 0.0F, null);
            hasCachedFrame = true;
            return;
        }

        final int mode = computeDirtyRects();

        // With no scroll, both bitmaps keep the previous frame.
        if (mode == 0) return;

        // Draw to back buffer
        cacheTarget.save();
        // Translating by the negative offset maps the strip rects, which are placed at viewport
        // offsets, into buffer pixels; restore undoes this before the blit, which works in plain
        // buffer pixels.
        cacheTarget.translate(-viewport.offsetX, -viewport.offsetY);

        if (mode == 2) {
            // Two non-overlapping strips
            renderWithClip(scene, cacheTarget, destRectA);
            renderWithClip(scene, cacheTarget, destRectB);
        } else if (mode == 1) {
            // Single contiguous rect
            renderWithClip(scene, cacheTarget, destRectA);
        }

        cacheTarget.restore();

        // Shift the old frame into the back buffer, then copy the back buffer to the front buffer
        CanvasBlitter.blit(cacheCanvas, clipParams[0], clipParams[1], bufferBitmap,
                clipParams[2], clipParams[3], clipParams[4], clipParams[5]);
        // Copying back leaves bufferBitmap holding the new frame, which the next partial frame
        // shifts.
        bufferCanvas.drawBitmap(cacheBitmap, 0.0F, 0.0F, null);
    }

    @Override
    public final void drawOverlay(final Canvas2 target) {
        // buffer is set only by createBuffers, so this needs the buffers to exist; the image is
        // drawn at the target's origin.
        final Image img = buffer;
        target.drawImage(img, 0, 0, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F,
                img.getWidth(), img.getHeight(), false, false, 0.0F, 0.0F, 1.0F, -1, -1);
    }
}
