package app.util;

import android.graphics.Point;
import android.widget.AbsoluteLayout;

/**
 * Converts boxes laid out for a 480 x 800 reference screen into AbsoluteLayout params for the real
 * screen.
 */
public final class ScreenLayout
{
    public static final AbsoluteLayout.LayoutParams FILL_PARAMS;
    public static final AbsoluteLayout.LayoutParams SIZED_PARAMS;
    public static final AbsoluteLayout.LayoutParams FILL_PARAMS_ALT;
    public static float scaleX;
    public static float scaleY;
    public static float scaleUniform;

    static {
        FILL_PARAMS = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
        FILL_PARAMS_ALT = new AbsoluteLayout.LayoutParams(-1, -1, 0, 0);
        // Reads ScreenInfo when this class first loads, so the screen size must already be set by
        // then.
        SIZED_PARAMS = new AbsoluteLayout.LayoutParams(ScreenInfo.screenWidth, ScreenInfo.screenHeight, 0, 0);
        ScreenLayout.scaleX = 1.0f;
        ScreenLayout.scaleY = 1.0f;
        ScreenLayout.scaleUniform = 1.0f;
    }

    /**
     * Scaled x plus half the gap between the reference width scaled by scaleX and the actual width
     * n3. For example, with scaleX 1.5, x 10, width 100 and n3 120: 15 + |150 - 120| / 2 = 30.
     */
    private static float horizontalCenter(final int n, final int n2, final int n3) {
        return n * ScreenLayout.scaleX + Math.abs(n2 * ScreenLayout.scaleX - n3) / 2.0f;
    }

    public static AbsoluteLayout.LayoutParams createLayoutParams(final int n, final int n2, final int n3, final int n4) {
        return createAnchoredLayoutParams(n, n2, n3, n4, Anchor.LEFT_TOP, ScaleMode.FULL);
    }

    /**
     * n and n2 are width and height, and n3 and n4 are x and y, all in reference pixels. scaleMode
     * scales the size. anchor scales the position and places the box within its slot. FULL takes
     * the default branch.
     */
    public static AbsoluteLayout.LayoutParams createAnchoredLayoutParams(final int n, final int n2, final int n3, final int n4, final Anchor anchor, final ScaleMode scaleMode) {
        final float[] array = new float[2];
        switch (scaleMode) {
            case X_X: {
                array[0] = n * ScreenLayout.scaleX;
                array[1] = n2 * ScreenLayout.scaleX;
                break;
            }
            case Y_Y: {
                array[0] = n * ScreenLayout.scaleY;
                array[1] = n2 * ScreenLayout.scaleY;
                break;
            }
            case X: {
                array[0] = n * ScreenLayout.scaleX;
                array[1] = n2;
                break;
            }
            case Y: {
                array[0] = n;
                array[1] = n2 * ScreenLayout.scaleY;
                break;
            }
            case NONE: {
                array[0] = n;
                array[1] = n2;
                break;
            }
            case AUTO: {
                array[0] = n * ScreenLayout.scaleUniform;
                array[1] = n2 * ScreenLayout.scaleUniform;
                break;
            }
            default: {
                array[0] = n * ScreenLayout.scaleX;
                array[1] = n2 * ScreenLayout.scaleY;
                break;
            }
        }
        final int n5 = (int)array[0];
        final int n6 = (int)array[1];
        final float n7 = n3;
        final float n8 = n4;
        float n10;
        float n11;
        switch (anchor) {
            case CENTER: {
                n10 = horizontalCenter(n3, n, n5);
                n11 = verticalCenter(n4, n2, n6);
                break;
            }
            case CENTER_BOTTOM: {
                n10 = horizontalCenter(n3, n, n5);
                n11 = verticalBottom(n4, n2, n6);
                break;
            }
            case CENTER_TOP: {
                n10 = horizontalCenter(n3, n, n5);
                n11 = ScreenLayout.scaleY * n8;
                break;
            }
            case LEFT_BOTTOM: {
                n10 = ScreenLayout.scaleX * n7;
                n11 = verticalBottom(n4, n2, n6);
                break;
            }
            case LEFT_CENTER: {
                n10 = ScreenLayout.scaleX * n7;
                n11 = verticalCenter(n4, n2, n6);
                break;
            }
            case LEFT_TOP_XX: {
                n10 = ScreenLayout.scaleX * n7;
                // This anchor scales y by scaleX, not scaleY.
                n11 = ScreenLayout.scaleX * n8;
                break;
            }
            case RIGHT_BOTTOM: {
                n10 = rightAlignX(n3, n, n5);
                n11 = verticalBottom(n4, n2, n6);
                break;
            }
            case RIGHT_CENTER: {
                n10 = rightAlignX(n3, n, n5);
                n11 = verticalCenter(n4, n2, n6);
                break;
            }
            case RIGHT_TOP: {
                n10 = rightAlignX(n3, n, n5);
                n11 = ScreenLayout.scaleY * n8;
                break;
            }
            default: {
                n10 = ScreenLayout.scaleX * n7;
                n11 = ScreenLayout.scaleY * n8;
                break;
            }
        }
        final float[] array2 = { n10, n11 };
        return new AbsoluteLayout.LayoutParams(n5, n6, (int)array2[0], (int)array2[1]);
    }

    public static AbsoluteLayout.LayoutParams createLayoutParamsFromArray(final int[] array) {
        AbsoluteLayout.LayoutParams layoutParams;
        if (array == null) {
            layoutParams = null;
        }
        else {
            layoutParams = createLayoutParams(array[0], array[1], array[2], array[3]);
        }
        return layoutParams;
    }

    public static void setScreenSize(final int n, final int n2) {
        ScreenLayout.scaleX = n / 480.0f;
        ScreenLayout.scaleY = n2 / 800.0f;
        // 800 / 480 is about 1.667, so screens taller than that ratio use the width scale. For
        // example, 720 x 1280 gives scaleX 1.5, scaleY 1.6 and a ratio of 1.78, so scaleUniform is
        // 1.5.
        ScreenLayout.scaleUniform = n2 / (float)n >= 1.6666666f ? ScreenLayout.scaleX : ScreenLayout.scaleY;
    }

    /**
     * Returns two points 60 apart at y 40, centred for a span of 110. For example, n 480 gives x
     * 185 and 245.
     */
    public static Point[] createPointRow(final int n) {
        final Point[][] array = new Point[1][2];
        final int n2 = 0 + (n - 110) / 2;
        for (int i = 0; i <= 0; ++i) {
            int n3 = n2;
            for (int j = 0; j < 2; ++j) {
                final Point pt = new Point(n3, i * 80 + 40);
                array[i][j] = pt;
                n3 += 60;
            }
        }
        return array[0];
    }

    /**
     * One row of three 120 x 60 cells with gap n5, centred in an n x n2 area offset by (n3, n4).
     * For example, n 480 and n5 30 give a row width of 150 * 3 - 30 = 420, so x starts at n3 + 30.
     */
    private static AbsoluteLayout.LayoutParams[][] createGrid(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        final AbsoluteLayout.LayoutParams[][] array = new AbsoluteLayout.LayoutParams[1][3];
        final int n7 = n3 + (n - ((n5 + 120) * 3 - n5)) / 2;
        final int n8 = n4 + (n2 - ((n6 + 60) * 1 - n6)) / 2;
        for (int i = 0; i <= 0; ++i) {
            int n9 = n7;
            for (int j = 0; j < 3; ++j) {
                final AbsoluteLayout.LayoutParams layoutParams = createLayoutParams(120, 60, n9, n8 + i * (n6 + 60));
                array[i][j] = layoutParams;
                n9 += n5 + 120;
            }
        }
        return array;
    }

    /**
     * Like horizontalCenter, but shifts by the whole gap, not half of it.
     */
    private static float rightAlignX(final int n, final int n2, final int n3) {
        return n * ScreenLayout.scaleX + Math.abs(n2 * ScreenLayout.scaleX - n3);
    }

    public static AbsoluteLayout.LayoutParams[] createTopButtonRow(final int n, final int n2) {
        // A gap of (n - 360) / 2 makes the row exactly n wide. For example, n 480 gives gap 60, so
        // x starts at 20.
        return createGrid(n, 100, 20, n2, (n - 360) / 2, 20)[0];
    }

    private static float verticalCenter(final int n, final int n2, final int n3) {
        return n * ScreenLayout.scaleY + Math.abs(n2 * ScreenLayout.scaleY - n3) / 2.0f;
    }

    public static AbsoluteLayout.LayoutParams[] createBottomButtonRow(final int n, final int n2) {
        return createGrid(n, 80, 0, n2, 30, 30)[0];
    }

    /**
     * Like verticalCenter, but shifts by the whole gap, not half of it.
     */
    private static float verticalBottom(final int n, final int n2, final int n3) {
        return n * ScreenLayout.scaleY + Math.abs(n2 * ScreenLayout.scaleY - n3);
    }
}
