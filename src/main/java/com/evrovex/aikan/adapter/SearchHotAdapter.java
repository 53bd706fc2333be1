/*
 * Shows hot-search groups as rows, each with a tag title and a horizontal RecyclerView of word
 * cards. bindHolder builds a new WordsAdapter for the group it is given, so each row's inner list
 * shows only that group's words. WordsAdapter is an inner class and uses the outer mContext for
 * inflating views and loading images. Clicking a card posts the word's title on RxBus, opens
 * VideoDetailActivity for the word's lekuid, and calls ThemeRepository.requestType77 with the same
 * id.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.SearchHotWordEntity;
import com.evrovex.aikan.event.TitleHolder;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideUtils;

public class SearchHotAdapter extends RecyclerView.Adapter {

    /**
     * The row count and the data for every row are read from this object's data list, so it and
     * that list must be non-null.
     */
    private SearchHotWordEntity hotWords;
    private Context mContext;

    public SearchHotAdapter(Context context, SearchHotWordEntity hotWord) {
        hotWords = hotWord;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_hot_item,
                parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagViewHolder) holder, position);
    }

    /**
     * Each bind replaces the inner adapter and layout manager, so a recycled row drops the
     * previous group's words.
     */
    public void bindHolder(TagViewHolder holder, final int position) {
        final SearchHotWordEntity.DataBean bean = hotWords.data.get(position);
        holder.titleView.setText(bean.tag);
        WordsAdapter adapter = new WordsAdapter(bean);
        holder.wordList.setAdapter(adapter);
        // The inner list scrolls horizontally and is not reversed.
        holder.wordList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public int getItemCount() {
        return hotWords.data.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView wordList;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.hot_title);
            wordList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Adapter for one group's words; its count is the size of that group's words list.
     */
    class WordsAdapter extends RecyclerView.Adapter {

        private SearchHotWordEntity.DataBean dataBean;

        public WordsAdapter(SearchHotWordEntity.DataBean bean) {
            dataBean = bean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Shadows the outer createHolder and inflates the word card layout, not the group row
         * layout.
         */
        public WordViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot,
                    parent, false);
            return new WordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((WordViewHolder) holder, position);
        }

        public void bindHolder(WordViewHolder holder, final int position) {
            // Captured as final so the click handler below opens the word bound at this position.
            final SearchHotWordEntity.DataBean.WordsBean wordBean = dataBean.words.get(position);
            GlideUtils.loadRoundedCorners(mContext, holder.image, wordBean.picH);
            holder.title.setText(wordBean.title);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is posted on the bus before the detail screen starts, so listeners
                    // receive it before the activity launches.
                    RxBus.getInstance().post(new TitleHolder(wordBean.title));
                    VideoDetailActivity.start(mContext, wordBean.lekuid);
                    ThemeRepository.requestType77(wordBean.lekuid);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataBean.words.size();
        }

        class WordViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView image;
            View rootView;

            public WordViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                image = (ImageView) itemView.findViewById(R.id.image);
                rootView = itemView.findViewById(R.id.root_layout);
            }
        }


    }
}
