/*
 * Orders renderables by their center point: smaller y comes first, and on equal y smaller x comes
 * first. MapScene.sortObjects sorts its topObjects list with it.
 */
package app.render.map;

import app.map.model.MapRenderable;

import android.graphics.PointF;

import java.util.Comparator;

final class DepthComparator implements Comparator {
    final MapScene owner;

    DepthComparator(MapScene scene) {
        owner = scene;
    }

    @Override
    public final int compare(Object a, Object b) {
        MapRenderable objA = (MapRenderable) a;
        MapRenderable objB = (MapRenderable) b;

        PointF centerA = objA.getCenter();
        float gx = centerA.x;
        float gy = centerA.y;
        PointF centerB = objB.getCenter();
        float hx = centerB.x;
        float hy = centerB.y;

        // Example: centers (5,3) and (2,7) give -1 because 3 < 7, while centers (5,3) and (2,3)
        // tie on y and give 1 because 5 > 2.
        return !(gy > hy)
                ? (gy < hy ? -1 : (!(gx > hx) ? (gx < hx ? -1 : 0) : 1))
                : 1;
    }
}
