/*
 * Shows search results as rows with a title, a genre and a rounded-corner image, and turns a tap
 * into a category selection event. The tap handler copies the result's title, lekuid, updatetip,
 * score, genre and pic_h into a new VideoCategoryEntity.DataBean and posts it on RxBus wrapped in
 * CategoryHolder. Receivers therefore get the category bean type, not the search result type.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.SearchResultEntity;
import com.evrovex.aikan.entity.VideoCategoryEntity;
import com.evrovex.aikan.event.CategoryHolder;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.List;

public class SearchResultAdapter2 extends RecyclerView.Adapter<SearchResultAdapter2.SearchResultViewHolder> {
    private Context mContext;
    private List<SearchResultEntity.DataBean> searchResults;

    /**
     * The list is kept as passed in, so a caller that changes it must notify the adapter before
     * rows reflect it.
     */
    public SearchResultAdapter2(Context context, List<SearchResultEntity.DataBean> list) {
        mContext = context;
        searchResults = list;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lines_search, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        final SearchResultEntity.DataBean item = searchResults.get(position);
        holder.nameText.setText(item.title);
        // The genre doubles as the description line.
        holder.descText.setText(item.genre);
        GlideUtils.loadRoundedCorners(mContext, holder.searchImage, item.pic_h);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is built at tap time from the item this row was bound with, so each tap
                // posts a new object.
                VideoCategoryEntity.DataBean bean = new VideoCategoryEntity.DataBean(
                        item.title, item.lekuid, item.updatetip, item.score, item.genre, item.pic_h);
                RxBus.getInstance().post(new CategoryHolder(bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty result list shows no rows.
        return searchResults.size();
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        View rootLayout;
        ImageView searchImage;
        TextView nameText, descText;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            searchImage = (ImageView) itemView.findViewById(R.id.search_image);
            nameText = (TextView) itemView.findViewById(R.id.search_name);
            descText = (TextView) itemView.findViewById(R.id.search_desc);
        }
    }
}
