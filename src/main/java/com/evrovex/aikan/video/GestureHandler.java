/*
 * Turns raw touch events from an activity into player gestures for one GestureListener: single,
 * double and long taps, pinch scaling, vertical drags at the screen edges and horizontal drags.
 * onTouchEvent passes each event to the tap detector, then to the scale detector for multi-touch,
 * then to the scroll detector, and stops at the first one that consumes it. The three private
 * listener classes share the outer listener and the listenerEnabled flag. Until setGestureListener
 * supplies a listener, onTouchEvent dispatches nothing and returns false.
 */
package com.evrovex.aikan.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.evrovex.aikan.utils.ScreenUtils;

@SuppressLint("NewApi")
public class GestureHandler {

    private Activity activity;

    private GestureDetectorCompat scrollDetector;
    private GestureDetectorCompat tapDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * When false, the scroll, double-tap, long-press and scale callbacks are suppressed, but
     * single taps and onScrollEnd are still delivered.
     */
    private boolean listenerEnabled;

    private GestureListener listener;

    public GestureHandler(Activity activity) {
        this.activity = activity;
        scrollDetector = new GestureDetectorCompat(this.activity, new ScrollListener());
        tapDetector = new GestureDetectorCompat(this.activity, new TapListener());
        scaleDetector = new ScaleGestureDetector(this.activity, new ScaleListener());
    }

    /**
     * With a listener set, returns true when a detector consumed the event; otherwise it returns
     * true only on API 23 and above, so newer devices always see the event as handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean retVal = false;
        if (listener != null) {

            if (tapDetector.onTouchEvent(event)) {
                retVal = true;
            } else {
                // The scale detector only sees events with two or more pointers, so a one-finger
                // drag never reaches it; when it consumes the event, the scroll detector is
                // skipped.
                if (event.getPointerCount() > 1) {
                    try {
                        if (scaleDetector != null && scaleDetector.onTouchEvent(event)) {
                            return true;
                        }
                    } catch (Exception e) {
                        // An exception from the scale detector is printed and the event falls
                        // through to the scroll detector.
                        e.printStackTrace();
                    }
                }

                if (scrollDetector.onTouchEvent(event)) {
                    retVal = true;
                } else {

                    // An up event that the scroll detector did not consume ends the drag; the mask
                    // strips the pointer-index bits, and a secondary finger lifting is
                    // ACTION_POINTER_UP, so it does not match.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            listener.onScrollEnd();
                            break;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        retVal = true;
                    }
                }
            }
        }
        return retVal;
    }

    public void setGestureListener(GestureListener gestureListener, boolean enable) {
        listener = gestureListener;
        listenerEnabled = enable;
    }

    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Set on each down event so that onScrollStart fires once, at the first onScroll of a
         * gesture.
         */
        private boolean scrollStarted = false;
        @Override
        public boolean onDown(MotionEvent e) {
            scrollStarted = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (listener != null && listenerEnabled && e1 != null && e2 != null) {
                if (scrollStarted) {
                    listener.onScrollStart();
                    scrollStarted = false;
                }
                // Positions are measured from the gesture's first down event (e1), so each
                // callback gets the total drag since touch-down, not the step since the last
                // onScroll.
                float startx = e1.getX();
                float starty = e1.getY();

                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int screenHeight = ScreenUtils.getScreenHeight(activity);

                // A drag counts as vertical when its vertical span is more than half its
                // horizontal span; e.g. on 1080x1920, from (100, 500) to (130, 400): 200 > 30 and
                // 100 < 216, so onLeftScroll gets 100/1920 ≈ 0.052. Upward drags give positive
                // values, and vertical drags in the middle three fifths report nothing.
                if (Math.abs(e2.getY(0) - starty) * 2 > Math.abs(e2.getX(0) - startx)) {
                    //音量或者亮度
                    if (startx > screenWidth * 4.0 / 5) {
                        listener.onRightScroll((starty - e2.getY(0)) / screenHeight);
                    } else if (startx < screenWidth / 5.0) {
                        listener.onLeftScroll((starty - e2.getY(0)) / screenHeight);
                    }
                } else if (Math.abs(e2.getX(0) - startx) * 2 > Math.abs(e2.getY(0) - starty)) {
                    //快进或者快退
                    if (e2.getX(0) > startx) {
                        listener.onSeekForward((e2.getX(0) - startx) / screenWidth);
                    } else {
                        listener.onSeekBackward((e2.getX(0) - startx) / screenWidth);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Double taps are reported from this listener; TapListener does not override onDoubleTap.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null && listenerEnabled) {
                listener.onDoubleTapEvent();
            }
            return super.onDoubleTap(e);
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Reported even when listenerEnabled is false, and the event is always marked as
            // consumed.
            if (listener != null) {
                listener.onSingleTap();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null && listenerEnabled) {
                listener.onLongPress();
            }
        }
    }

    /**
     * Maps the scale detector's begin, ongoing and end callbacks to stages 0, 1 and 2; only stage
     * 1 passes a real scale factor (the span ratio since the previous event), and begin and end
     * pass 0.
     */
    @SuppressLint("NewApi")
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (listener != null && listenerEnabled) {
                listener.onScaleStateChanged(detector.getScaleFactor(), 1);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (listener != null && listenerEnabled) {
                listener.onScaleStateChanged(0, 2);
            }
        }

        /**
         * Returning true lets the detector go on to send onScale and onScaleEnd for this gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (listener != null && listenerEnabled) {
                listener.onScaleStateChanged(0, 0);
            }
            return true;
        }
    }

    public interface GestureListener {

        void onLeftScroll(float distance);

        void onRightScroll(float distance);

        void onSeekForward(float distance);

        void onSeekBackward(float distance);

        void onSingleTap();

        void onDoubleTapEvent();

        void onLongPress();

        void onScrollStart();

        void onScrollEnd();

        // stage: 0 = begin, 1 = scaling, 2 = end
        void onScaleStateChanged(float distance, int stage);
    }
}
