/*
 * Positions that createAnchoredLayoutParams uses to scale a box's position and align it within its
 * slot.
 */
package app.util;

public enum Anchor
{
    LEFT_TOP, 
    LEFT_BOTTOM, 
    LEFT_CENTER, 
    RIGHT_TOP, 
    RIGHT_BOTTOM, 
    RIGHT_CENTER, 
    CENTER_TOP, 
    CENTER_BOTTOM, 
    CENTER, 
    LEFT_TOP_XX;
}
