package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shizhefei ViewPagerIndicator library (not served by any registry): a row of
 * tabs built by an IndicatorAdapter, one of them selected.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /** Builds the tab views; notifyDataSetChanged makes the indicator build them again. */
    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    /** Called when a tab is tapped, with the tab's view, its position and the one before. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Restyles a tab as it becomes selected (selectPercent 1) or not (0). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
