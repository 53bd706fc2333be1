/*
 * Turns an item count into fixed-size page ranges for a tab indicator, one tab per page, each
 * labelled with the range of item numbers it covers. The constructor derives the number of tabs
 * from the count and the shared pageSize. getView builds each label and highlights the tab whose
 * index matches the stored selection. setPosition changes that selection and refreshes the
 * indicator so the highlight moves.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.DensityUtils;
import com.shizhefei.view.indicator.Indicator;

public class AlbumRangeIndicatorAdapter extends Indicator.IndicatorAdapter {

    private Context context;
    /**
     * Number of tabs, rounded up so a partial last page still gets a tab; it is fixed at
     * construction.
     */
    private int pageCount;
    private int size;
    private int position;
    private boolean descending;

    /**
     * Shared by every instance and read on each getView call, so changing it after construction
     * changes the labels but not pageCount.
     */
    public static int pageSize = 15;

    public AlbumRangeIndicatorAdapter(Context context, int size, boolean descending) {
        this.context = context;
        this.size = size;

        // Example: size 40 leaves remainder 10, so pageCount is 40 / 15 + 1 = 3; size 30 gives
        // exactly 2, and size 0 gives no tabs.
        if (size % pageSize > 0) {
            this.pageCount = (size / pageSize + 1);
        } else {
            this.pageCount = (size / pageSize);
        }

        this.descending = descending;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * The indicator calls getView again after the notify, and that is what repaints the highlight.
     */
    public void setPosition(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumTabHolder albumTabHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.album_tab_item, null);
            albumTabHolder = new AlbumTabHolder();
            albumTabHolder.name = (TextView) convertView.findViewById(R.id.nav_name);
            convertView.setTag(albumTabHolder);
        } else {
            albumTabHolder = (AlbumTabHolder) convertView.getTag();
        }

        if (descending) {
            // ranges counting up from 1
            int start = pageSize * position + 1;
            int end = pageSize * (position + 1);
            albumTabHolder.name.setText(start + "-" + (end >= size ? size : end));
        } else {
            // ranges counting down from size
            int rest = size - pageSize * (position + 1);
            int start = pageSize + rest;
            albumTabHolder.name.setText(start + "-" + (start < pageSize ? 1 : rest + 1));
        }
        albumTabHolder.name.setPadding(DensityUtils.dip2px(16.0F), DensityUtils.dip2px(4.0F), DensityUtils.dip2px(16.0F), DensityUtils.dip2px(4.0F));
        albumTabHolder.name.setGravity(4);
        // The parameter position shadows the field, so this compares the tab being drawn with the
        // stored selection.
        if (position == this.position) {
            albumTabHolder.name.setBackgroundResource(R.drawable.album_textview_bg);
            albumTabHolder.name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            albumTabHolder.name.setBackgroundResource(R.color.white);
            albumTabHolder.name.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }


    private final class AlbumTabHolder {
        TextView name;
    }
}
