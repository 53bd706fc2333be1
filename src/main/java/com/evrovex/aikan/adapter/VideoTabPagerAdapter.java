/*
 * Supplies the tab views and pages for an indicator view pager, one page per entry in the tabs
 * list. Each tab label shows the entry's title at 17 sp. Each page is a CategoryFragment built
 * from the entry's type, and only tabs whose type equals the constructor's type also receive the
 * given id and name.
 */
package com.evrovex.aikan.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoTabEntity;
import com.evrovex.aikan.ui.home.CategoryFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class VideoTabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Activity mActivity;
    private VideoTabEntity tabsEntity;
    /**
     * Fixed at construction, so tabs added or removed later do not change the page count.
     */
    private int size = 0;
    private final String id;
    private final String name;
    private final String type;

    public VideoTabPagerAdapter(FragmentManager fragmentManager, VideoTabEntity tabsEntity, Activity activity, String id, String name, String type) {
        super(fragmentManager);
        this.tabsEntity = tabsEntity;
        this.size = tabsEntity.tabs.size();
        this.mActivity = activity;
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused, and only a missing one is inflated.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.video_title_item, container, false);
        }
        TextView text = (TextView) view.findViewById(R.id.video_title_text);
        text.setText(tabsEntity.tabs.get(position).title);
        text.setTextSize(17.0f);
        return view;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        // The tab type is turned into a string before comparing. For example, with type "3" and
        // tab types 1 and 3, only the second page gets id and name, and the first gets empty
        // strings.
        return TextUtils.equals(("" + tabsEntity.tabs.get(position).type), type)
                ? CategoryFragment.newInstance("" + tabsEntity.tabs.get(position).type, id, name)
                : CategoryFragment.newInstance("" + tabsEntity.tabs.get(position).type, "", "");

    }
}
