/*
 * Feeds a list of search keywords to an AdapterView, one row per keyword showing its title.
 * getView inflates search_keyword_layout only when no recycled row is offered and keeps the holder
 * in the row's tag; on reuse it only resets the text.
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
import com.evrovex.aikan.entity.SearchKeywordEntity;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, which is read directly, so the count
     * and the rows follow later changes to that list.
     */
    private ArrayList<SearchKeywordEntity.DataBean> keywords = new ArrayList<>();

    public KeywordAdapter(ArrayList<SearchKeywordEntity.DataBean> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation uses the application instance as its context, not the parent's.
            convertView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.search_keyword_layout, parent, false);
            holder = new ViewHolder(convertView);
            holder.keyword = (TextView) convertView.findViewById(R.id.search_keyword);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a ViewHolder tag, because the tag is set each time a
            // row is inflated here.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.keyword.setText(keywords.get(position).title);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.search_keyword) TextView keyword;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
