package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shizhefei ViewPagerIndicator library (not served by any registry): a
 * horizontally scrolling row of tabs from an IndicatorAdapter. Tapping a tab selects it and calls
 * the OnItemSelectedListener; the transition listener restyles selected and unselected tabs; a
 * ColorBar is drawn under the selected tab.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private final Paint barPaint = new Paint();
    private IndicatorAdapter adapter;
    private OnItemSelectedListener itemSelectedListener;
    private OnTransitionListener transitionListener;
    private ColorBar colorBar;
    private int currentItem;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs(true);
        }
    };

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerObserver(observer);
        buildTabs(false);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        updateTabs();
    }

    public void setScrollBar(ColorBar bar) {
        colorBar = bar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        currentItem = item;
        updateTabs();
        View tab = item >= 0 && item < tabs.getChildCount() ? tabs.getChildAt(item) : null;
        if (tab != null) {
            int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (anim) {
                smoothScrollTo(x, 0);
            } else {
                scrollTo(x, 0);
            }
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    /** keepViews: hand the old tab views back to the adapter as convertView. */
    private void buildTabs(boolean keepViews) {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            old.add(tabs.getChildAt(i));
        }
        tabs.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = keepViews && i < old.size() ? old.get(i) : null;
            View tab = adapter.getView(i, convertView, tabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    setCurrentItem(position, true);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            tabs.addView(tab);
        }
        if (currentItem >= count) {
            currentItem = 0;
        }
        updateTabs();
    }

    private void updateTabs() {
        if (transitionListener != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                transitionListener.onTransition(tabs.getChildAt(i), i, i == currentItem ? 1f : 0f);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (colorBar == null || currentItem < 0 || currentItem >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(currentItem);
        int width = colorBar.getWidth(tab.getWidth());
        int left = tabs.getLeft() + tab.getLeft() + (tab.getWidth() - width) / 2;
        int bottom = getHeight();
        barPaint.setColor(colorBar.getColor());
        canvas.drawRect(left, bottom - colorBar.getHeight(), left + width, bottom, barPaint);
    }
}
