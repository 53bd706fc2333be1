/*
 * A RecyclerView that also reports it can scroll up whenever its first attached child's top lies
 * above the view; for example, a child at top -4 gives true even when the base class says false.
 * Downward queries are left to the base class.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 第一个子项顶部被滚出时，也视为可以向上滚动
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean canScrollVertically(int direction) {

        // A direction below 1 is an upward check; if neither test holds, the answer is false.
        if (direction < 1) {

            boolean original = super.canScrollVertically(direction);

            boolean realCanSwitchOff = original || (getChildAt(0) != null && getChildAt(0).getTop() < 0);

            if (realCanSwitchOff) {
                return true;
            } else if (!original) {
                return false;
            }
        }
        return super.canScrollVertically(direction);
    }
}
