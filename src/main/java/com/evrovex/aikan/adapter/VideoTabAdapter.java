/*
 * Lists tag groups, each row showing a group name and a scrollable indicator of that group's
 * titles. getView reuses recycled rows through a ButterKnife-bound ViewHolder. It then gives the
 * indicator a new CategoryTabAdapter, a transition listener and a selection listener for the
 * current group. When a title is selected, the group's type and the chosen title go to the
 * ResultCallback, with the literal title 全部 sent as "all".
 */
package com.evrovex.aikan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoTagEntity;
import com.evrovex.aikan.listener.ResultCallback;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

public class VideoTabAdapter extends BaseAdapter {
    private List<VideoTagEntity.DataBean> tagList;
    /**
     * May be null; selections are then ignored.
     */
    private ResultCallback tagSelectListener;
    float selectSize;
    float unSelectSize;
    int selectColor, unSelectColor;

    public VideoTabAdapter(List<VideoTagEntity.DataBean> tagList, ResultCallback tagSelectListener) {
        this.tagList = tagList;
        this.tagSelectListener = tagSelectListener;
        // Selected and unselected sizes are the same, so switching tabs changes only the text
        // colour, not the size.
        selectSize = unSelectSize = 15;
        selectColor = MyApp.getInstance().getResources().getColor(R.color.app_theme);
        unSelectColor = MyApp.getInstance().getResources().getColor(R.color.second_page_textcolor);
    }

    @Override
    public int getCount() {
        return tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoTagEntity.DataBean tagItem = tagList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApp.getInstance())
                    .inflate(R.layout.category_header_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set again on every call, so a recycled row shows the current group's titles rather than
        // those of its previous group.
        holder.indicator.setAdapter(new CategoryTabAdapter(tagItem.titles));

        holder.indicator.setOnTransitionListener(new OnTransitionTextListener(selectSize, unSelectSize, selectColor, unSelectColor));

        // Replaced on each bind so the callback captures this row's tagItem, not the group the
        // recycled view held earlier.
        holder.indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int currentSelectItem, int preSelectItem) {
                // Reads the title from the list that backs this row's indicator, so
                // currentSelectItem indexes it directly.
                String title = tagItem.titles.get(currentSelectItem);
                if ("全部".equals(title)) {
                    title = "all";
                }
                String type = tagItem.type;
                if (tagSelectListener != null) {
                    tagSelectListener.onResult(type, title);
                }
            }
        });

        holder.name.setText(tagItem.name);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.indicator)
        ScrollIndicatorView indicator;

        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Tab adapter for one group's titles; it creates one tab per string in the list it is given.
     */
    private class CategoryTabAdapter extends Indicator.IndicatorAdapter {

        private List<String> list;

        public CategoryTabAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabTitleHolder tabTitleHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(MyApp.getInstance())
                        .inflate(R.layout.category_tab_title, null);
                tabTitleHolder = new TabTitleHolder();
                tabTitleHolder.name = (TextView) convertView.findViewById(R.id.nav_name);
                // The right padding of 41 is in raw pixels, not dp, and is applied only when a
                // view is first inflated.
                tabTitleHolder.name.setPadding(0, 0, 41, 0);
                convertView.setTag(tabTitleHolder);
            } else {
                tabTitleHolder = (TabTitleHolder) convertView.getTag();
            }

            tabTitleHolder.name.setText(list.get(position));

            return convertView;
        }

        private final class TabTitleHolder {
            TextView name;
        }

    }


}
