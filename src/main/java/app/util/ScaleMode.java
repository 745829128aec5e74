/*
 * How createAnchoredLayoutParams scales a box's width and height.
 */
package app.util;

public enum ScaleMode
{
    X_X,
    Y_Y,
    X,
    Y,
    FULL,
    AUTO,
    NONE;
}
