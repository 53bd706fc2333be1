package com.evrovex.aikan.widget.swipBack;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's window content. A drag that starts at the left edge moves the content to
 * the right; let go past a third of the width (or flung to the right) it slides out and the
 * activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_SIZE_DP = 20;
    private static final int MIN_FLING_VELOCITY_DP = 400;
    private static final long SETTLE_DURATION = 200L;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private final float mMinFlingVelocity;
    private float mDownX;
    private float mDownY;
    private boolean mFromEdge;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public SwipeBackLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels: 20dp at density 3 is 60px, and at density 1.5 it is 30.5, which
        // becomes 30.
        mEdgeSize = (int) (EDGE_SIZE_DP * density + 0.5f);
        // In pixels per second to match computeCurrentVelocity(1000): 400dp/s at density 2 is
        // 800px/s.
        mMinFlingVelocity = MIN_FLING_VELOCITY_DP * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's child into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A view can have only one parent, so the child is removed from the decor before it is
        // added here. The decor must already have a child.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFromEdge && isHorizontalDrag(ev)) {
                    mDragging = true;
                }
                // Moves are tracked before the take-over as well, so the fling speed covers the
                // whole drag.
                trackVelocity(ev, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFromEdge = false;
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // A down away from the edge is not claimed, so only edge touches that no child
                // took stay here.
                return mFromEdge;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!mDragging && mFromEdge && isHorizontalDrag(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Clamped at 0 so dragging back past the start never moves the content left of
                    // its place.
                    mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
                }
                return mFromEdge;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    float velocity = 0;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        velocity = mVelocityTracker.getXVelocity();
                    }
                    // A cancel always slides back. Otherwise it slides out past a third of the
                    // width (360px of 1080px) or when flung right faster than mMinFlingVelocity; a
                    // leftward fling is negative and never counts.
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (mContentView.getTranslationX() > getWidth() / 3f || velocity > mMinFlingVelocity);
                    settle(finish);
                }
                mFromEdge = false;
                mDragging = false;
                releaseVelocityTracker();
                return true;
        }
        return mFromEdge;
    }

    /**
     * A touch goes down: remembers where, and whether at the left edge.
     */
    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        // mDownX is in this layout's coordinates, so the edge is measured from its left side.
        mFromEdge = mDownX <= mEdgeSize;
        mDragging = false;
        trackVelocity(ev, true);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Only a rightward drag past the touch slop that is more horizontal than vertical counts;
        // a leftward drag never starts one.
        return dx > mTouchSlop && dx > Math.abs(dy);
    }

    private void settle(final boolean finish) {
        float target = finish ? getWidth() : 0;
        mContentView.animate().translationX(target).setDuration(SETTLE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // This guards against finishing twice. A zero transition is used because the
                // content has already slid off screen.
                if (finish && !mActivity.isFinishing()) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }
        }).start();
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            // A recycled tracker must not be used again, so it is dropped and obtained afresh on
            // the next touch.
            mVelocityTracker = null;
        }
    }
}
