/*
 * Holds a loaded map's byte tile grid and its renderable objects, and draws them on a software
 * canvas or through OpenGL. setMapData builds a Viewport, creates or rebinds the one static
 * renderer, and splits object layers into three lists. Non-type-4 layers before the first type 4
 * layer go to mainObjects, later non-type-4 layers go to bottomObjects, and type 4 layers go to
 * topObjects. renderMap draws everything directly. renderLayer and renderSimple let the cached
 * renderer supply tiles and mainObjects, then draw the other lists over them.
 */
package app.render.map;

import app.config.Canvas2;
import app.core.GameThread;
import app.map.io.MapImageCache;
import app.map.model.MapData;
import app.map.model.MapLayer;
import app.map.model.MapRenderable;
import app.map.model.ObjectLayer;
import app.map.model.Tile;
import app.map.model.Viewport;
import app.render.GLErrorChecker;
import app.render.GlState;
import app.util.Logger;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.garladex.actor.RelationNode;
import com.garladex.gesture.WorldManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public final class MapScene {
    protected static int renderFlag = 0;
    /**
     * This renderer is static, so it is shared by every MapScene. It is created on the first
     * setMapData and afterwards only rebound.
     */
    private static MapRendererBase activeRenderer = null;
    protected MapData mapData = null;
    /**
     * When true, objects overlapping selectedObject's bounds are drawn at half scale; this needs
     * selectedObject to be non-null.
     */
    protected boolean useClipping = false;
    private int tileWidth;
    private int tileHeight;
    /**
     * Rows of tile ids, read as unsigned bytes 0 to 255, indexed row by row from the top of the
     * map.
     */
    private byte[][] tileIndices;
    private Viewport viewport;
    private java.util.List mainObjects = new java.util.ArrayList();
    private java.util.List topObjects = new java.util.ArrayList();
    private java.util.List bottomObjects = new java.util.ArrayList();
    private MapRenderable selectedObject = null;
    /**
     * Objects added through addObject; addObject uses it together with topObjects to skip repeats.
     */
    private Set activeObjects = new HashSet();
    private Comparator depthComparator;
    SparseArray tileLookup = null;
    private boolean drawTilesFlag = true;
    private boolean drawObjects = true;
    private boolean drawLabelsFlag = true;
    private byte drawMode = 1;
    private boolean showPoints = false;
    /**
     * Reset when each render entry point starts, then increased by tiles and objects drawn.
     */
    public int drawnCount = 0;
    private byte pendingMode = 1;
    /**
     * Holds only the count from the most recent drawPass.
     */
    public int lastDrawCount = 0;

    /**
     * Draws only items whose isVisible() equals nonBlocking, so false selects items reporting not
     * visible and true selects visible ones. A null clipRect draws nothing, because overlaps
     * returns false. The count includes only items whose draw call returned true.
     */
    private int drawList(Canvas2 canvas, List list, RectF clipRect, boolean nonBlocking) {
        if (canvas == null || list == null) return 0;

        int count = 0;
        Iterator it = list.iterator();

        while (it.hasNext()) {
            MapRenderable item = (MapRenderable) it.next();
            if (item.isVisible() ^ nonBlocking) continue;
            if (!overlaps(item, clipRect)) continue;

            boolean drawn;
            // With useClipping on, items overlapping selectedObject's bounds go through drawScaled
            // at 0.5 instead of draw.
            if (!useClipping || !overlaps(item, selectedObject.getBounds())) {
                drawn = item.draw(canvas);
            } else {
                drawn = item.drawScaled(canvas, 0.5F);
            }

            if (drawn) count++;

            // showPoints adds a marker at each drawn item's center for inspection.
            if (showPoints) {
                PointF pt = item.getCenter();
                if (pt != null) drawDot(canvas, pt.x, pt.y);
            }
        }

        return count;
    }

    /**
     * A null viewport becomes a null clip, so nothing is drawn.
     */
    private int drawListWithView(Canvas2 canvas, List list, boolean nonBlocking) {
        return drawList(canvas, list, viewport == null ? null : viewport.bounds, nonBlocking);
    }

    private static void collectGroup(ObjectLayer layer, List list) {
        list.addAll(layer.getDrawables());
    }

    private static void drawDot(Canvas2 canvas, float x, float y) {
        canvas.drawMarker((int) x, (int) y);
    }

    private void drawTile(Canvas2 canvas, int index, int x, int y) {
        Tile tile = mapData.getTile(index);
        if (tile != null) {
            if (GameThread.renderer.isSoftware()) {
                if (tile.bitmap == null) return;
                canvas.drawImage(tile.bitmap, x, y, 1.0F, 1.0F, tile.layer, 1.0F);
            } else if (GameThread.renderer.isOpenGl()) {
                canvas.drawImage(MapImageCache.getInstance().getImage(tile.imageId), x, y, 1.0F, 1.0F, tile.layer, tile.x, tile.y, mapData.tileWidth, mapData.tileHeight, 1.0F);
            }

            drawnCount++;
        }
    }

    /**
     * When updateVisibility is set, it resets WorldManager.dailyCount, then copies canAct() into
     * visible2 for each in-view RelationNode before drawing. topLayer is passed on as the
     * nonBlocking filter, so renderMap's two calls draw disjoint subsets of topObjects.
     */
    private void drawPass(Canvas2 canvas, boolean topLayer, boolean updateVisibility) {
        if (updateVisibility) {
            java.util.List list = topObjects;
            WorldManager.dailyCount = 0;
            RectF bounds = viewport == null ? null : viewport.bounds;
            Iterator it = list.iterator();

            while (it.hasNext()) {
                MapRenderable item = (MapRenderable) it.next();
                if (!overlaps(item, bounds)) continue;
                if (item instanceof RelationNode) {
                    RelationNode node = (RelationNode) item;
                    boolean actionable = node.canAct();
                    node.visible2 = actionable;
                }
            }
        }

        int drawn = drawListWithView(canvas, topObjects, topLayer);
        lastDrawCount = drawn;
        drawnCount += drawn;
    }

    /**
     * Edges are strict, so a tile only touching the clip is skipped. With tileWidth 32, a tile at
     * left 64 spans 64 to 96, and clip left 96 fails 96 < 96.
     */
    private boolean isTileVisible(int left, int top, RectF clipRect) {
        return clipRect.left < (left + tileWidth)
                && left < clipRect.right
                && clipRect.top < (top + tileHeight)
                && top < clipRect.bottom;
    }

    /**
     * Objects without bounds count as overlapping; RectF.intersects does not count rects that only
     * share an edge.
     */
    private static boolean overlaps(MapRenderable obj, RectF clip) {
        boolean result;
        if (obj == null || clip == null) {
            result = false;
        } else {
            RectF bounds = obj.getBounds();
            if (bounds == null) {
                result = true;
            } else {
                result = RectF.intersects(clip, bounds);
            }
        }

        return result;
    }

    /**
     * Makes the next drawFrame render the whole map again instead of shifting the cached one.
     */
    public static void invalidateRenderer() {
        if (activeRenderer != null) {
            activeRenderer.hasCachedFrame = false;
        }
    }

    public static void resetGl(GL10 gl) {
        GlState.setClip(gl, GlState.defaultClip);
    }

    /**
     * On a software canvas it calls restore, matching the save made by renderMap's software path
     * and by renderSimple; on OpenGL it puts back the default clip that applyClip replaced.
     */
    public static void clearDevice(Canvas2 canvas) {
        if (canvas.isSoftware()) {
            canvas.restore();
        } else if (canvas.isOpenGl()) {
            GlState.setClip(canvas.gl, GlState.defaultClip);
        }
    }

    public static void setRenderFlag() {
        renderFlag = 1;
    }

    /**
     * Draws layers 1 and 2 of each in-view topObject, whatever its visibility.
     */
    private void drawHighlights(Canvas2 canvas) {
        if (viewport != null) {
            RectF clip = viewport.bounds;
            Iterator it = topObjects.iterator();

            while (it.hasNext()) {
                MapRenderable obj = (MapRenderable) it.next();
                if (overlaps(obj, clip)) {
                    obj.drawLayer(canvas, (byte) 1);
                    obj.drawLayer(canvas, (byte) 2);
                }
            }
        }
    }

    public static int getRenderFlag() {
        return renderFlag;
    }

    private void drawFixed(Canvas2 canvas) {
        drawTiles(canvas, viewport.bounds);
    }

    private void drawSprites(Canvas2 canvas) {
        drawnCount += drawListWithView(canvas, mainObjects, false);
    }

    /**
     * Unlike drawSprites, the labels drawn here are not added to drawnCount.
     */
    private void drawLabels(Canvas2 canvas) {
        drawListWithView(canvas, bottomObjects, false);
    }

    public final void clearObjects() {
        activeObjects.clear();
        mainObjects.clear();
        topObjects.clear();
        bottomObjects.clear();
        if (tileLookup != null) {
            tileLookup.clear();
        }
    }

    /**
     * A null argument is ignored. The three lists are appended to, not cleared, so a second call
     * without clearObjects keeps the previous map's objects as well.
     */
    public final void setMapData(MapData data) {
        if (data != null) {
            mapData = data;
            viewport = new Viewport(mapData);

            // Later maps only rebind, which resets hasCachedFrame but keeps the buffer size set by
            // the first initialize.
            if (activeRenderer == null) {
                if (GameThread.renderer.isSoftware()) {
                    activeRenderer = new SoftwareMapRenderer();
                } else {
                    activeRenderer = new GlMapRenderer();
                }

                activeRenderer.initialize(mapData, viewport);
            } else {
                activeRenderer.bindData(mapData, viewport);
            }

            int tw = mapData.tileWidth;
            int th = mapData.tileHeight;
            tileWidth = tw;
            tileHeight = th;
            tileLookup = mapData.getTiles();
            tileIndices = mapData.getTileLayerData();
            if (mapData != null) {
                ArrayList bottom = new ArrayList();
                ArrayList top = new ArrayList();
                ArrayList overlay = new ArrayList();
                boolean inFirstGroup = true;

                // Example: object layers of types 1, 4, 2, 4 in that order put type 1 in
                // mainObjects, both type 4 layers in topObjects and type 2 in bottomObjects.
                // Non-object layers are skipped.
                for (int i = 0; i < mapData.getLayerCount(); i++) {
                    MapLayer layer = mapData.getLayer(i);
                    if (layer != null && layer instanceof ObjectLayer) {
                        ObjectLayer objLayer = (ObjectLayer) layer;
                        // layer type 4 holds the overlay objects
                        if (layer.type == 4) {
                            collectGroup(objLayer, overlay);
                            inFirstGroup = false;
                        } else if (inFirstGroup) {
                            collectGroup(objLayer, bottom);
                        } else {
                            collectGroup(objLayer, top);
                        }
                    }
                }

                mainObjects.addAll(bottom);
                bottomObjects.addAll(top);
                topObjects.addAll(overlay);
            }
        }
    }

    /**
     * Null is ignored. An object already in topObjects is added again unless it is also in
     * activeObjects; for example, one loaded from a type 4 layer gets a second entry. Selection
     * changes only when the object is actually added.
     */
    public final void addObject(MapRenderable object, boolean isSelected) {
        boolean shouldAdd = true;
        if (object == null) {
            shouldAdd = false;
        } else if (object == null || !topObjects.contains(object)) {
            shouldAdd = true;
        } else {
            shouldAdd = !activeObjects.contains(object);
        }

        if (shouldAdd) {
            topObjects.add(object);
            activeObjects.add(object);

            if (isSelected) {
                selectedObject = object;
            }
        }
    }

    /**
     * Full redraw with no cache. The software path shifts the canvas by the negative viewport
     * offset, the OpenGL path clips to the viewport, and drawTilesFlag gates both tiles and
     * mainObjects.
     */
    public final void renderMap(Canvas2 canvas) {
        if (!GameThread.renderer.isOpenGl()) {
            Logger.logError();
            drawnCount = 0;
            canvas.save();
            canvas.translate(-viewport.offsetX, -viewport.offsetY);

            if (drawTilesFlag) {
                drawFixed(canvas);
                drawSprites(canvas);
            }

            if (drawObjects) {
                drawPass(canvas, false, true);
            }

            if (drawLabelsFlag) {
                drawLabels(canvas);
            }

            if (drawObjects) {
                drawPass(canvas, true, false);
            }

            drawHighlights(canvas);
        } else {
            drawnCount = 0;
            GL10 gl = canvas.gl;
            applyClip(gl);

            if (drawTilesFlag) {
                drawFixed(canvas);
                drawSprites(canvas);
            }

            if (drawObjects) {
                drawPass(canvas, false, true);
            }

            GLErrorChecker.begin();
            GLErrorChecker.verify();

            if (drawLabelsFlag) {
                drawLabels(canvas);
            }

            GLErrorChecker.begin().verify(gl);

            if (drawObjects) {
                drawPass(canvas, true, false);
            }

            drawHighlights(canvas);
        }
    }

    /**
     * Walks the whole grid, advancing x and y by tile size, so a tile's map position is its column
     * and row times tileWidth and tileHeight. Masking with 255 turns byte -1 into id 255, and a
     * null tile is neither drawn nor counted.
     */
    public final void drawTiles(Canvas2 canvas, RectF clipRect) {
        if (tileIndices == null) {
            Logger.logError();
            return;
        }

        if (tileLookup == null) {
            Logger.logError();
            return;
        }

        int y = 0;

        for (int row = 0; row < tileIndices.length; row++) {
            byte[] rowData = tileIndices[row];
            int x = 0;

            for (int col = 0; col < rowData.length; col++) {
                if (isTileVisible(x, y, clipRect)) {
                    int tileId = rowData[col] & 255;
                    drawTile(canvas, tileId, x, y);
                }

                x += tileWidth;
            }

            y += tileHeight;
        }
    }

    public final void drawTilesClipped(Canvas2 canvas, RectF clipA, RectF clipB) {
        if (tileIndices == null) {
            Logger.logError();
            return;
        }

        if (tileLookup == null) {
            Logger.logError();
            return;
        }

        int y = 0;

        for (int row = 0; row < tileIndices.length; row++) {
            byte[] rowData = tileIndices[row];
            int x = 0;

            for (int col = 0; col < rowData.length; col++) {
                // A tile inside both strips passes the OR once, so it is drawn a single time.
                if (isTileVisible(x, y, clipA) || isTileVisible(x, y, clipB)) {
                    int tileId = rowData[col] & 255;
                    drawTile(canvas, tileId, x, y);
                }

                x += tileWidth;
            }

            y += tileHeight;
        }
    }

    /**
     * Does nothing until setMapData has created a viewport.
     */
    public final void applyClip(GL10 gl) {
        if (viewport != null) {
            GlState.setClip(gl, viewport.bounds);
        }
    }

    public final void setDrawObjects(boolean draw) {
        drawObjects = draw;
    }

    /**
     * Returns true for any non-null object, even one not held. List.remove drops only the first
     * match, so an object added twice stays in topObjects once.
     */
    public final boolean removeObject(MapRenderable object) {
        boolean result;
        if (object == null) {
            result = false;
        } else {
            topObjects.remove(object);
            activeObjects.remove(object);
            result = true;
        }

        return result;
    }

    // Draws the cached map through the active renderer, then the objects on top (OpenGL path)
    public final void renderLayer(Canvas2 canvas) {
        // activeRenderer exists only after a setMapData call, so before that nothing is drawn.
        if (activeRenderer != null) {
            drawnCount = 0;

            if (drawTilesFlag) {
                // drawFrame updates the cached tiles and mainObjects, and drawOverlay paints that
                // cache onto the canvas.
                activeRenderer.drawFrame(this, canvas);
                activeRenderer.drawOverlay(canvas);
            }

            GL10 gl = canvas.gl;
            applyClip(gl);

            if (drawObjects) {
                drawPass(canvas, false, true);
            }

            GLErrorChecker.begin();
            GLErrorChecker.verify();

            if (drawLabelsFlag) {
                drawLabels(canvas);
            }

            GLErrorChecker.begin().verify(gl);

            if (drawObjects) {
                drawPass(canvas, true, false);
            }

            drawHighlights(canvas);
        }
    }

    public final void drawObjectsIn(Canvas2 canvas, RectF clip) {
        drawnCount += drawList(canvas, mainObjects, clip, false);
    }

    /**
     * Unlike drawList, this skips the isVisible filter and counts every overlapping object
     * whatever draw returns. An object in both strips is drawn once.
     */
    public final void drawObjectsClipped(Canvas2 canvas, RectF clipA, RectF clipB) {
        java.util.List objects = mainObjects;
        if (canvas != null && objects != null) {
            Iterator it = objects.iterator();

            while (it.hasNext()) {
                MapRenderable obj = (MapRenderable) it.next();
                if (!overlaps(obj, clipA) && !overlaps(obj, clipB)) continue;

                if (!useClipping) {
                    obj.draw(canvas);
                } else if (overlaps(obj, selectedObject.getBounds())) {
                    obj.drawScaled(canvas, 0.5F);
                } else {
                    obj.draw(canvas);
                }

                drawnCount++;

                if (showPoints) {
                    PointF pt = obj.getCenter();
                    if (pt != null) drawDot(canvas, pt.x, pt.y);
                }
            }
        }
    }

    /**
     * The comparator is created on first use and then reused. Collections.sort is stable, so
     * objects with equal centers keep their current order.
     */
    public final void sortObjects() {
        java.util.List topList = topObjects;
        Comparator comp;
        if (depthComparator != null) {
            comp = depthComparator;
        } else {
            depthComparator = new DepthComparator(this);
            comp = depthComparator;
        }

        Collections.sort(topList, comp);
    }

    /**
     * No null checks: it needs activeRenderer and viewport. After the first topObjects pass and
     * the labels it stops, with no second pass and no highlights, and it leaves its save and
     * translate in place.
     */
    public final void renderSimple(Canvas2 canvas) {
        drawnCount = 0;

        if (drawTilesFlag) {
            activeRenderer.drawFrame(this, canvas);
            activeRenderer.drawOverlay(canvas);
        }

        canvas.save();
        canvas.translate(-viewport.offsetX, -viewport.offsetY);

        if (drawObjects) {
            drawPass(canvas, false, true);
        }

        if (drawLabelsFlag) {
            drawLabels(canvas);
        }
    }

    /**
     * Null until setMapData has run.
     */
    public final Viewport getViewport() {
        return viewport;
    }
}
