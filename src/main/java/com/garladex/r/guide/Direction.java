/*
 * Lists the four corner directions an ArrowTip can point from.
 */
package com.garladex.r.guide;

public enum Direction {
    LEFT_UP,
    LEFT_DOWN,
    RIGHT_UP,
    RIGHT_DOWN,
}
