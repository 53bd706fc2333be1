/*
 * Draws a divider to the right of each attached RecyclerView child and reserves room for it
 * through item offsets. The divider is the theme's listDivider unless a drawable is passed in.
 * With skipFirst set, adapter position 0 is treated as a header that gets only a bottom gap, and
 * later positions are shifted down by one before the column check. The span count is read from a
 * GridLayoutManager or a StaggeredGridLayoutManager.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格列表的分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute list for obtainStyledAttributes. Index 0 of the result is the theme's list divider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    //滚动视图的头部局是否需要分隔符
    private boolean mSkipFirst = false;

    /**
     * Default divider will be used
     */
    public GridDividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read from it.
        styledAttributes.recycle();
    }

    /**
     * Custom divider will be used
     */
    public GridDividerDecoration(Context context, boolean skipFirst, Drawable divider) {
        // The default constructor runs first and loads the theme divider, which is then replaced.
        // The passed divider must be non-null, since its sizes are read without a check.
        this(context);
        this.mSkipFirst = skipFirst;
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    /**
     * Returns -1 when the layout manager is neither grid type.
     */
    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip runs from the child's right margin edge outward by the divider's intrinsic
            // width, over the child's height plus its vertical margins. For example, a child with
            // right 300, right margin 0 and a 2 px divider gets x from 300 to 302.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            // In a vertical grid, a position is last in its row when pos+1 is a multiple of
            // spanCount. With 4 spans, that is positions 3, 7, 11 and so on.
            if ((pos + 1) % spanCount == 0) {// 最后一列
                return true;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                if ((pos + 1) % spanCount == 0)// 最后一列
                {
                    return true;
                }
            } else {
                // For a horizontal staggered grid, the item count is rounded down to a multiple of
                // spanCount, and positions at or past it count as last. For example, 10 items in 3
                // spans gives 9, so only position 9 qualifies.
                childCount = childCount - childCount % spanCount;
                // 最后一列
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returns RecyclerView.NO_POSITION (-1) for a view that is being removed.
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount2(parent);
        // Counts all adapter items, not just the attached children, so the adapter must already be
        // set.
        int childCount = parent.getAdapter().getItemCount();

        if (mSkipFirst) {

            // The header gets no side gap, only a divider-height gap below it.
            if (itemPosition == 0) {
                //列头的上边距 和 下边距
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
                return;
            }
            // Shifting the position makes the first real item position 0 for the column math.
            itemPosition--;
        }

        // Both branches reserve the divider's width on the right and its height below the item.
        if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                    mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                    mDivider.getIntrinsicHeight());
        }
    }
}
