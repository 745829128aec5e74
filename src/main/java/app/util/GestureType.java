/*
 * Kinds of gesture that GestureTracker reports, NONE meaning none detected.
 */
package app.util;

public enum GestureType
{
    GESTURE_TYPE_NONE,
    GESTURE_TYPE_TOUCH,
    GESTURE_TYPE_LONG_TOUCH,
    GESTURE_TYPE_PAN,
    GESTURE_TYPE_PINCH;
}
