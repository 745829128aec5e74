/*
 * Converts positions and sizes given on a 480 x 800 reference screen into AbsoluteLayout
 * parameters for the actual screen. setScreenSize sets the per-axis factors scaleX and scaleY and
 * the uniform factor scaleUniform, which start at 1, so it must run first for the parameters to
 * match the screen. createAnchoredLayoutParams scales a box by a ScaleMode and then positions it
 * by an Anchor, using the private alignment helpers. The grid and row builders lay out fixed-size
 * cells through it.
 */
package app.util;

import android.graphics.Point;
import android.widget.AbsoluteLayout;

public final class ScreenLayout
{
    /**
     * Width and height of -1 are MATCH_PARENT, so this fills the parent from the origin.
     */
    public static final AbsoluteLayout.LayoutParams FILL_PARAMS;
    public static final AbsoluteLayout.LayoutParams SIZED_PARAMS;
    public static final AbsoluteLayout.LayoutParams FILL_PARAMS_ALT;
    public static float scaleX;
    public static float scaleY;
    public static float scaleUniform;

    static {
        FILL_PARAMS = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
        FILL_PARAMS_ALT = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
        // Sized from ScreenInfo at the moment this class loads, and not updated afterwards.
        SIZED_PARAMS = new AbsoluteLayout.LayoutParams(ScreenInfo.screenWidth, ScreenInfo.screenHeight, 0, 0);
        ScreenLayout.scaleX = 1.0f;
        ScreenLayout.scaleY = 1.0f;
        ScreenLayout.scaleUniform = 1.0f;
    }

    /**
     * Scaled x plus half the gap between the reference width scaled by scaleX and the actual width
     * scaledWidth. For example, with scaleX 1.5, x 10, width 100 and scaledWidth 120:
     * 15 + |150 - 120| / 2 = 30.
     */
    private static float horizontalCenter(final int x, final int width, final int scaledWidth) {
        return x * ScreenLayout.scaleX + Math.abs(width * ScreenLayout.scaleX - scaledWidth) / 2.0f;
    }

    public static AbsoluteLayout.LayoutParams createLayoutParams(final int width, final int height, final int x, final int y) {
        return createAnchoredLayoutParams(width, height, x, y, Anchor.LEFT_TOP, ScaleMode.FULL);
    }

    /**
     * width, height, x and y are all in reference pixels. scaleMode
     * scales the size. anchor scales the position and places the box within its slot. FULL takes
     * the default branch.
     */
    public static AbsoluteLayout.LayoutParams createAnchoredLayoutParams(final int width, final int height, final int x, final int y, final Anchor anchor, final ScaleMode scaleMode) {
        final float[] array = new float[2];
        // X and Y scale one axis and leave the other in reference pixels; AUTO applies
        // scaleUniform to both, so the box keeps its aspect ratio.
        switch (scaleMode) {
            case X_X: {
                array[0] = width * ScreenLayout.scaleX;
                array[1] = height * ScreenLayout.scaleX;
                break;
            }
            case Y_Y: {
                array[0] = width * ScreenLayout.scaleY;
                array[1] = height * ScreenLayout.scaleY;
                break;
            }
            case X: {
                array[0] = width * ScreenLayout.scaleX;
                array[1] = height;
                break;
            }
            case Y: {
                array[0] = width;
                array[1] = height * ScreenLayout.scaleY;
                break;
            }
            case NONE: {
                array[0] = width;
                array[1] = height;
                break;
            }
            case AUTO: {
                array[0] = width * ScreenLayout.scaleUniform;
                array[1] = height * ScreenLayout.scaleUniform;
                break;
            }
            default: {
                array[0] = width * ScreenLayout.scaleX;
                array[1] = height * ScreenLayout.scaleY;
                break;
            }
        }
        // The cast truncates toward zero: for example, 33 reference pixels at scale 1.5 give 49.5
        // and become 49.
        final int scaledWidth = (int)array[0];
        final int scaledHeight = (int)array[1];
        float left;
        float top;
        // The centre, bottom and right anchors shift the box by the gap between its slot, scaled
        // per axis, and its actual scaled size. With FULL scaling that gap is below one pixel, so
        // these anchors then land almost where LEFT_TOP does.
        switch (anchor) {
            case CENTER: {
                left = horizontalCenter(x, width, scaledWidth);
                top = verticalCenter(y, height, scaledHeight);
                break;
            }
            case CENTER_BOTTOM: {
                left = horizontalCenter(x, width, scaledWidth);
                top = verticalBottom(y, height, scaledHeight);
                break;
            }
            case CENTER_TOP: {
                left = horizontalCenter(x, width, scaledWidth);
                top = ScreenLayout.scaleY * y;
                break;
            }
            case LEFT_BOTTOM: {
                left = ScreenLayout.scaleX * x;
                top = verticalBottom(y, height, scaledHeight);
                break;
            }
            case LEFT_CENTER: {
                left = ScreenLayout.scaleX * x;
                top = verticalCenter(y, height, scaledHeight);
                break;
            }
            // Scales both coordinates by scaleX, which keeps the position's proportions when the
            // size uses X_X.
            case LEFT_TOP_XX: {
                left = ScreenLayout.scaleX * x;
                top = ScreenLayout.scaleX * y;
                break;
            }
            case RIGHT_BOTTOM: {
                left = rightAlignX(x, width, scaledWidth);
                top = verticalBottom(y, height, scaledHeight);
                break;
            }
            case RIGHT_CENTER: {
                left = rightAlignX(x, width, scaledWidth);
                top = verticalCenter(y, height, scaledHeight);
                break;
            }
            case RIGHT_TOP: {
                left = rightAlignX(x, width, scaledWidth);
                top = ScreenLayout.scaleY * y;
                break;
            }
            default: {
                left = ScreenLayout.scaleX * x;
                top = ScreenLayout.scaleY * y;
                break;
            }
        }
        return new AbsoluteLayout.LayoutParams(scaledWidth, scaledHeight, (int)left, (int)top);
    }

    /**
     * bounds holds width, height, x and y in that order and needs at least four entries; the box
     * uses LEFT_TOP and FULL.
     */
    public static AbsoluteLayout.LayoutParams createLayoutParamsFromArray(final int[] bounds) {
        AbsoluteLayout.LayoutParams layoutParams;
        if (bounds == null) {
            layoutParams = null;
        }
        else {
            layoutParams = createLayoutParams(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
        return layoutParams;
    }

    /**
     * For example, 720 x 1280 has ratio 1.78, at least 1.667, so scaleUniform is scaleX 1.5 rather
     * than scaleY 1.6, while 1200 x 1600 has ratio 1.33, so scaleUniform is scaleY 2.0 rather than
     * scaleX 2.5. In each case it takes the smaller factor, so an AUTO box fits both ways.
     */
    public static void setScreenSize(final int width, final int height) {
        ScreenLayout.scaleX = width / 480.0f;
        ScreenLayout.scaleY = height / 800.0f;
        ScreenLayout.scaleUniform = height / (float)width >= 1.6666666f ? ScreenLayout.scaleX : ScreenLayout.scaleY;
    }

    /**
     * Returns two points 60 apart at y 40, centred for a span of 110. For example, width 480 gives
     * x 185 and 245.
     */
    public static Point[] createPointRow(final int width) {
        final Point[][] array = new Point[1][2];
        final int startX = 0 + (width - 110) / 2;
        for (int i = 0; i <= 0; ++i) {
            int x = startX;
            for (int j = 0; j < 2; ++j) {
                array[i][j] = new Point(x, i * 80 + 40);
                x += 60;
            }
        }
        return array[0];
    }

    /**
     * One row of three 120 x 60 cells with gap gapX, centred in a width x height area offset by
     * (left, top). For example, width 480 and gapX 30 give a row width of 150 * 3 - 30 = 420, so x
     * starts at left + 30.
     */
    private static AbsoluteLayout.LayoutParams[][] createGrid(final int width, final int height, final int left, final int top, final int gapX, final int gapY) {
        final AbsoluteLayout.LayoutParams[][] array = new AbsoluteLayout.LayoutParams[1][3];
        final int startX = left + (width - ((gapX + 120) * 3 - gapX)) / 2;
        // With one row the height needed is 60, so the row sits (height - 60) / 2 below top.
        final int startY = top + (height - ((gapY + 60) * 1 - gapY)) / 2;
        for (int i = 0; i <= 0; ++i) {
            int x = startX;
            for (int j = 0; j < 3; ++j) {
                // Cells go through createLayoutParams, so the reference positions computed here
                // are then scaled by scaleX and scaleY.
                array[i][j] = createLayoutParams(120, 60, x, startY + i * (gapY + 60));
                x += gapX + 120;
            }
        }
        return array;
    }

    /**
     * Places the box at the right end of its slot: scaled x plus the whole gap. With scaleX 1.5, x
     * 10, width 100 and scaledWidth 120: 15 + 30 = 45.
     */
    private static float rightAlignX(final int x, final int width, final int scaledWidth) {
        return x * ScreenLayout.scaleX + Math.abs(width * ScreenLayout.scaleX - scaledWidth);
    }

    /**
     * Cells sit 20 below y in a 100-high band; with width 480 they land at x 20, 200 and 380.
     */
    public static AbsoluteLayout.LayoutParams[] createTopButtonRow(final int width, final int y) {
        // A gap of (width - 360) / 2 makes the row exactly width wide. For example, width 480 gives
        // gap 60, so x starts at 20.
        return createGrid(width, 100, 20, y, (width - 360) / 2, 20)[0];
    }

    /**
     * Vertical counterpart of horizontalCenter: scaled y plus half the gap between the scaled slot
     * height and scaledHeight.
     */
    private static float verticalCenter(final int y, final int height, final int scaledHeight) {
        return y * ScreenLayout.scaleY + Math.abs(height * ScreenLayout.scaleY - scaledHeight) / 2.0f;
    }

    /**
     * Three cells 30 apart in an 80-high band starting at x 0; width 480 puts them at x 30, 180
     * and 330, with top at y + 10.
     */
    public static AbsoluteLayout.LayoutParams[] createBottomButtonRow(final int width, final int y) {
        return createGrid(width, 80, 0, y, 30, 30)[0];
    }

    /**
     * Bottom-aligns the box: scaled y plus the whole gap. With scaleY 1.6, y 100, height 50 and
     * scaledHeight 75: 160 + 5 = 165.
     */
    private static float verticalBottom(final int y, final int height, final int scaledHeight) {
        return y * ScreenLayout.scaleY + Math.abs(height * ScreenLayout.scaleY - scaledHeight);
    }
}
