/*
 * A home-page section whose header is a flow of category tags taken from homeEntity.cataData and
 * whose body is one empty placeholder row. Tapping a tag opens VideoLibraryActivity, filtered by
 * the section's mType together with the tag's type and name. bindHeader builds the tag views,
 * setting a new TagAdapter and a new click listener each time the header is bound.
 */
package com.evrovex.aikan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.sectioned.BaseSection;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.ui.activity.VideoLibraryActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeFilterSection extends BaseSection {
    private Context mContext;
    private HomeEntity homeEntity;
    private String mType;

    public HomeFilterSection(Context context, HomeEntity entity, String type) {
        super(R.layout.layout_home_filter, R.layout.layout_home_empty);
        mContext = context;
        homeEntity = entity;
        mType = type;
    }

    @Override
    public int getContentCount() {
        // One content row is reported so the section has a body; it uses layout_home_empty, and
        // bindItem fills nothing in it.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new FilterViewHolder(view);
    }

    @Override
    public void bindHeader(final RecyclerView.ViewHolder holder) {
        final FilterViewHolder filterHolder = (FilterViewHolder)holder;
        // cataData is handed straight to the TagAdapter, so tag positions match indexes in that
        // list.
        filterHolder.tagFlowLayout.setAdapter(new TagAdapter(homeEntity.cataData) {
            @Override
            public View getView(FlowLayout parent, int p, Object obj) {
                View convertView = LayoutInflater.from(mContext).
                        inflate(R.layout.flowlayout_item, filterHolder.tagFlowLayout, false);
                ImageView filterImg = (ImageView)convertView.findViewById(R.id.filter_img);
                TextView filterName = (TextView)convertView.findViewById(R.id.filter_name);
                HomeEntity.CataData data = (HomeEntity.CataData)obj;
                // Only the tag named 全部 (all) shows the filter icon; every other tag shows just
                // its name.
                if ("全部".equals(data.name)) {
                    filterImg.setVisibility(View.VISIBLE);
                } else {
                    filterImg.setVisibility(View.GONE);
                }
                filterName.setText(data.name);
                return convertView;
            }
        });
        filterHolder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position given by the flow layout indexes the same cataData list the adapter
                // was built from, so the tap maps to the category that was drawn.
                VideoLibraryActivity.startWithFilter(mContext, mType,
                        homeEntity.cataData.get(position).type, homeEntity.cataData.get(position).name);
                return false;
            }
        });
    }

    /**
     * ButterKnife.bind fills tagFlowLayout through HomeFilterSection$FilterViewHolder_ViewBinding.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_flowlayout) TagFlowLayout tagFlowLayout;

        FilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }
}
