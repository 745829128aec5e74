package app.render.map;

import app.config.Canvas2;
import app.render.FramebufferCapture;
import app.render.GLErrorChecker;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public final class GlMapRenderer extends MapRendererBase {
    FramebufferCapture glBufferA = null;
    FramebufferCapture glBufferB = null;

    /**
     * Renders the whole scene into A, then copies A into B. It records zoom and offsets so
     * drawFrame can detect a later zoom change.
     */
    private void drawWithTextures(MapScene scene, Canvas2 drawTarget) {
        GL10 gl = drawTarget.gl;

        scene.applyClip(gl);

        glBufferA.clearToColor(0);
        renderWithClip(scene, drawTarget, viewport.bounds);
        glBufferA.endCapture();

        MapScene.resetGl(gl);

        glBufferB.clearToColor(0);
        glBufferA.texture.drawAtOrigin(gl);
        glBufferB.endCapture();

        // drawFrame compares viewport.zoom with previousZoom, so it must be stored here after every
        // full render.
        viewport.previousZoom = viewport.zoom;
        viewport.lastOffsetX = viewport.offsetX;
        viewport.lastOffsetY = viewport.offsetY;
    }

    @Override
    protected final void createBuffers() {
        glBufferA = new FramebufferCapture();
        glBufferA.allocateWith(bufferWidth, bufferHeight, Bitmap.Config.RGB_565);

        glBufferB = new FramebufferCapture();
        glBufferB.allocateWith(bufferWidth, bufferHeight, Bitmap.Config.RGB_565);
    }

    @Override
    public final void drawFrame(final MapScene scene, final Canvas2 drawTarget) {
        if (!hasCachedFrame) {
            // First frame: render to texture
            if (glBufferA == null) {
                createBuffers();
            }
            drawWithTextures(scene, drawTarget);
            hasCachedFrame = true;
            return;
        }

        // Pixels cached at the old zoom cannot be shifted, so the whole scene is rendered again.
        // hasCachedFrame stays true.
        if (viewport.zoom != viewport.previousZoom) {
            // Zoom changed, must re-render entire scene
            drawWithTextures(scene, drawTarget);
            return;
        }

        final int mode = computeDirtyRects();

        if (mode == 0) return;

        // Capture to back buffer
        glBufferB.beginCapture();

        final GL10 gl = drawTarget.gl;
        scene.applyClip(gl);
        GLErrorChecker.begin();
        GLErrorChecker.verify();

        if (mode == 2) {
            scene.drawTilesClipped(drawTarget, destRectA, destRectB);
            scene.drawObjectsClipped(drawTarget, destRectA, destRectB);
        } else if (mode == 1) {
            renderWithClip(scene, drawTarget, destRectA);
        }

        GLErrorChecker.begin().verify(gl);
        MapScene.resetGl(gl);

        // Paste shifted front buffer content into back buffer
        glBufferA.texture.drawTransformed(gl, clipParams[0], clipParams[1],
                0.0F, 1.0F, 1.0F, clipParams[2], clipParams[3],
                clipParams[4], clipParams[5], 0.0F, 0.0F, false, false);

        // End capture to back buffer
        glBufferB.endCapture();

        // Begin capture to front buffer (to re-draw content from back buffer)
        glBufferA.beginCapture();
        // copy back buffer content to front buffer
        glBufferB.texture.draw(gl, bufferWidth / 2, bufferHeight / 2);
        // End capture to front buffer
        glBufferA.endCapture();
    }

    @Override
    public final void drawOverlay(final Canvas2 target) {
        // Drawing centered at half the buffer size puts the top-left corner at 0,0. Example:
        // 480x725 is centered at (240, 362). glBufferB exists only after the first drawFrame.
        glBufferB.texture.draw(target.gl, bufferWidth / 2, bufferHeight / 2);
    }
}
