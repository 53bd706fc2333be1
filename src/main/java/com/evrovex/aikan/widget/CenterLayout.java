package com.evrovex.aikan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the player and its overlays: every child is measured within the layout's padding and
 * placed at its centre, so a video smaller than the area sits in the middle.
 */
public class CenterLayout extends ViewGroup {

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChildren skips GONE children and measures the rest within the parent's specs,
        // less this layout's padding.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        // The size is the largest child plus padding, but never below the suggested minimum.
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        // resolveSize gives the spec's size when it is EXACTLY and caps the size at it when it is
        // AT_MOST.
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                // A child larger than the inner area gets a negative offset and overhangs both
                // sides equally. For example, an inner width of 1080 and a child of 1200 give left
                // = paddingLeft - 60.
                int left = getPaddingLeft() + (innerWidth - width) / 2;
                int top = getPaddingTop() + (innerHeight - height) / 2;
                child.layout(left, top, left + width, top + height);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without its own params fills the layout.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
