/*
 * Backs a list of category tag rows, each with a title and a horizontally scrolling strip of type
 * tabs built by the inner TypeTabAdapter. Selecting a tab reports the row's searchprams and the
 * tab's name to the CategoryFragment through onResult. When created with a searchParam and name,
 * the row whose searchprams match marks the tab of that name as current. The first such match also
 * reports it through onResult, once only, guarded by pendingSelect. The two-argument constructor
 * leaves both values null.
 */
package com.evrovex.aikan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.CategoryTagEntity;
import com.evrovex.aikan.ui.home.CategoryFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryTopAdapter extends BaseAdapter {

    private List<CategoryTagEntity.DataBean> items = new ArrayList<>();
    private CategoryFragment listener;
    /**
     * Both sizes are 15, so tab text keeps one size whichever tab is selected and only the colors
     * change.
     */
    float unSelectSize = 15;
    float selectSize = unSelectSize;
    int themeColor;
    int textColor;
    private String searchParam;
    private String name;
    /**
     * Starts true and is cleared after the first onResult from the preset match, so rebinding rows
     * as the list scrolls does not report the preset selection again.
     */
    private boolean pendingSelect = true;

    public CategoryTopAdapter(CategoryFragment listener, List<CategoryTagEntity.DataBean> items) {
        this.listener = listener;
        this.items =  items;
        themeColor = MyApp.getInstance().getResources().getColor(R.color.app_theme);
        textColor = MyApp.getInstance().getResources().getColor(R.color.second_page_textcolor);
    }

    /**
     * searchParam and name preset which row and which tab start out selected; getView applies
     * them.
     */
    public CategoryTopAdapter(CategoryFragment listener, List<CategoryTagEntity.DataBean> items,String searchParam, String name) {
        this.listener = listener;
        this.items =  items;
        themeColor = MyApp.getInstance().getResources().getColor(R.color.app_theme);
        textColor = MyApp.getInstance().getResources().getColor(R.color.second_page_textcolor);
        this.searchParam = searchParam;
        this.name = name;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CategoryTagEntity.DataBean tag = items.get(position);
        ViewHolder holder;
        // A new row is inflated and its holder stored as the view's tag; a reused convertView
        // returns its holder from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApp.getInstance()).inflate(
                    R.layout.category_header_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.equals is true when both sides are null, so with the two-argument constructor
        // a tag with null searchprams also enters here, and a null name then matches tabs whose
        // name is null.
        if (TextUtils.equals(searchParam, tag.searchprams)) {
            // If several tabs share the name, each match sets the current item in turn, leaving
            // the last match current.
            for (int i = 0; i < tag.typelist.size(); i++) {
                if (TextUtils.equals(name, tag.typelist.get(i).name)) {
                    holder.indicator.setCurrentItem(i);
                    if (pendingSelect && listener != null) {
                        listener.onResult(searchParam, name);
                        pendingSelect = false;
                    }
                }
            }
        }

        // A fresh TypeTabAdapter and fresh listeners are attached on every getView, replacing
        // those left by the row's previous item.
        holder.indicator.setAdapter(new TypeTabAdapter(tag.typelist));

        holder.indicator.setOnTransitionListener(new OnTransitionTextListener(unSelectSize, selectSize, themeColor, textColor));

        holder.indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // These locals shadow the fields and read from the captured tag, so the report
                // names the row and tab that were tapped, not the preset.
                String searchParam = tag.searchprams;
                String name = tag.typelist.get(select).name;
                if (listener != null) {
                    listener.onResult(searchParam, name);
                }
            }
        });
        holder.name.setText(tag.title);

        return convertView;
    }

    private class TypeTabAdapter extends Indicator.IndicatorAdapter {

        private List<CategoryTagEntity.DataBean.TypelistBean> list;

        public TypeTabAdapter(List<CategoryTagEntity.DataBean.TypelistBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabTitleHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the layout attributes on the root of
                // category_tab_title are not applied.
                convertView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.category_tab_title, null);
                holder = new TabTitleHolder();
                holder.name = (TextView) convertView.findViewById(R.id.nav_name);
                // A right padding of 41 pixels spaces the tabs apart; setPadding takes pixels, not
                // dp.
                holder.name.setPadding(0,0,41,0);
                convertView.setTag(holder);
            } else {
                holder = (TabTitleHolder) convertView.getTag();
            }

            holder.name.setText(list.get(position).name);

            return convertView;
        }

        private final class TabTitleHolder {
            TextView name;
        }
    }

    static class ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.indicator)
        ScrollIndicatorView indicator;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
