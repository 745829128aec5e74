/*
 * Turns Android touch events into GestureType results for one-finger touch, long touch and pan,
 * and for two-finger pinch. beginGesture must run first: it records the start time, pointer count
 * and start point or finger spread. accumulateHold, while active, turns elapsed time into
 * holdTime. updateGesture and detectTouch classify later events against that start and that
 * holdTime. Pan offset is kept in deltaPoint, and getPinchScale gives the pinch ratio.
 */
package app.util;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Classifies a touch by the pointer count seen at its start and by holdTime. Only accumulateHold
 * advances holdTime, to the time since the gesture began; motion events do not.
 */
public final class GestureTracker
{
    public boolean active;
    public GestureType gestureType;
    float currentDistance;
    /**
     * Pointer count at beginGesture; later events are classified only if they have the same count.
     */
    int pointerCount;
    /**
     * Finger spread at a two-pointer start; a one-pointer start leaves it unchanged, so
     * getPinchScale then uses an earlier value.
     */
    float startDistance;
    PointF startPoint;
    /**
     * Offset of currentPoint from startPoint, set when a pan is reported.
     */
    PointF deltaPoint;
    PointF currentPoint;
    float holdTime;
    /**
     * Event time of the start, on the same uptimeMillis clock that accumulateHold reads.
     */
    long downTime;

    public GestureTracker() {
        this.active = false;
        this.gestureType = GestureType.GESTURE_TYPE_NONE;
        this.pointerCount = 0;
        this.active = false;
        this.startPoint = new PointF();
        this.deltaPoint = new PointF();
        this.currentPoint = new PointF();
        this.holdTime = 0.0f;
    }

    /**
     * Straight-line distance between the first two pointers, or -1 unless exactly two pointers are
     * down. For example, (0,0) and (30,40) give 50.
     */
    private static float pinchDistance(final MotionEvent motionEvent) {
        float distance;
        if (motionEvent.getPointerCount() != 2) {
            distance = -1.0f;
        }
        else {
            final PointF pointF = new PointF(motionEvent.getX(0), motionEvent.getY(0));
            final PointF pointF2 = new PointF(motionEvent.getX(1), motionEvent.getY(1));
            distance = (float)Math.sqrt((pointF.x - pointF2.x) * (pointF.x - pointF2.x) + (pointF.y - pointF2.y) * (pointF.y - pointF2.y));
        }
        return distance;
    }

    /**
     * Leaves holdTime, the points and startDistance as they are; beginGesture resets the ones it
     * needs.
     */
    public final void reset() {
        this.gestureType = GestureType.GESTURE_TYPE_NONE;
        this.active = false;
        this.pointerCount = 0;
    }

    /**
     * Sets holdTime to the seconds since the gesture began, only while a gesture is active, so a
     * long frame begun before the touch does not count. Once holdTime reaches 0.2 with nothing
     * detected yet, the gesture becomes a long touch.
     */
    public final void accumulateHold(final float delta) {
        if (this.active) {
            this.holdTime = (SystemClock.uptimeMillis() - this.downTime) * 0.001f;
            if (this.holdTime >= 0.2f && this.gestureType == GestureType.GESTURE_TYPE_NONE) {
                this.gestureType = GestureType.GESTURE_TYPE_LONG_TOUCH;
            }
        }
    }

    public final void beginGesture(final MotionEvent motionEvent) {
        this.gestureType = GestureType.GESTURE_TYPE_NONE;
        this.downTime = motionEvent.getEventTime();
        this.active = true;
        this.pointerCount = motionEvent.getPointerCount();
        if (this.pointerCount == 1) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            this.startPoint.set(x, y);
            this.currentPoint.set(x, y);
        }
        else if (this.pointerCount == 2) {
            this.startDistance = pinchDistance(motionEvent);
        }
        this.holdTime = 0.0f;
    }

    /**
     * Clears gestureType first, so a long touch set by accumulateHold lasts only until the next
     * update, when accumulateHold may set it again. With one finger, PAN is reported only after
     * 0.2 s of hold; before that the call returns NONE and leaves currentPoint unchanged. A change
     * in pointer count returns NONE.
     */
    public final GestureType updateGesture(final MotionEvent motionEvent) {
        this.gestureType = GestureType.GESTURE_TYPE_NONE;
        final int pointerCount = motionEvent.getPointerCount();
        if (this.pointerCount == 1 && pointerCount == 1) {
            if (this.holdTime < 0.2f) {
                return this.gestureType;
            }
            this.currentPoint.set(motionEvent.getX(), motionEvent.getY());
            this.deltaPoint.set(this.currentPoint.x - this.startPoint.x, this.currentPoint.y - this.startPoint.y);
            this.gestureType = GestureType.GESTURE_TYPE_PAN;
        }
        else if (this.pointerCount == 2 && pointerCount == 2) {
            if (motionEvent.getPointerCount() != 2) {
                return GestureType.GESTURE_TYPE_NONE;
            }
            this.currentDistance = pinchDistance(motionEvent);
            this.gestureType = GestureType.GESTURE_TYPE_PINCH;
        }
        return this.gestureType;
    }

    public final PointF getCurrentPoint() {
        return this.currentPoint;
    }

    /**
     * Ratio of current to starting spread: for example, 200 to 300 pixels gives 1.5. A zero start
     * gives 1.
     */
    public final float getPinchScale() {
        float scale;
        if (this.startDistance == 0.0f) {
            scale = 1.0f;
        }
        else {
            scale = this.currentDistance / this.startDistance;
        }
        return scale;
    }

    /**
     * Reports a quick tap: a one-pointer gesture with holdTime of at most 0.2 s that nothing else
     * has classified. Otherwise it returns the current gestureType unchanged.
     */
    public final GestureType detectTouch(final MotionEvent motionEvent) {
        final int pointerCount = motionEvent.getPointerCount();
        if (this.pointerCount == 1 && pointerCount == 1 && this.holdTime <= 0.2f && this.gestureType == GestureType.GESTURE_TYPE_NONE) {
            this.gestureType = GestureType.GESTURE_TYPE_TOUCH;
        }
        return this.gestureType;
    }
}
