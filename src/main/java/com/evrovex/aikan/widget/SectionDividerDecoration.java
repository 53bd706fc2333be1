/*
 * Decorates a RecyclerView whose adapter must be a HomeAdapter. getItemOffsets asks the adapter
 * for each position's section item view type and section index to choose side insets. onDraw
 * paints a divider strip to the right of every child. onDrawOver paints an extra strip inside the
 * right edge of some children. The divider is the theme's listDivider unless one is passed in, and
 * its intrinsic width is cached as the inset.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovex.aikan.adapter.HomeAdapter;

/**
 * 分区列表的分割线
 */
public class SectionDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    /**
     * Intrinsic width of mDivider, used as the left and right inset. It is recomputed whenever the
     * divider is replaced.
     */
    private int mDividerWidth;

    // 滚动视图的头部局是否需要分隔符
    private boolean mSkipFirst = false;

    /**
     * Default divider will be used
     */
    public SectionDividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        mDividerWidth = mDivider.getIntrinsicWidth();
        styledAttributes.recycle();
    }

    /**
     * Custom divider will be used
     */
    public SectionDividerDecoration(Context context, boolean skipFirst, Drawable divider) {
        // Chains to the theme constructor and then replaces both the divider and its cached width.
        // The passed divider must be non-null.
        this(context);
        this.mSkipFirst = skipFirst;
        mDivider = divider;
        mDividerWidth = mDivider.getIntrinsicWidth();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so these strips appear on top of item
        // content.
        super.onDrawOver(c, parent, state);
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Only a child whose right edge is exactly 1080 px and whose left edge is not 0 gets a
            // strip. The strip sits just inside the child's right edge and spans its height plus
            // its vertical margins.
            if (child.getRight() == 1080 && child.getLeft() != 0) {
                final int left = child.getRight() - mDivider.getIntrinsicWidth();
                final int right = child.getRight();
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same strip geometry as the grid decoration. Because onDraw runs before the children
            // are drawn, the strip sits beneath them.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Any other adapter type makes this cast throw ClassCastException.
        HomeAdapter adapter = (HomeAdapter) parent.getAdapter();
        int type = adapter.getSectionItemViewType(itemPosition);


        // Type 6 items and every item in section 0 get no inset.
        if (type == 6 || adapter.getSectionIndex(itemPosition) == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Types 2 and 3 get the divider width on both sides. Other types leave outRect as
            // RecyclerView passed it in, which is zeroed.
            if (type == 3) {
                outRect.set(mDividerWidth, 0, mDividerWidth, 0);
            } else if (type == 2) {
                outRect.set(mDividerWidth, 0, mDividerWidth, 0);
            }
        }
    }
}
