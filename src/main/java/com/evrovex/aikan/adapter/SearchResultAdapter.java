/*
 * Shows search results in a RecyclerView, one row per DataBean, with a title, an image and a
 * description line. Row clicks go by position to an optional listener. onCreateViewHolder and
 * onBindViewHolder only delegate to createResultViewHolder and bindViewHolder.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.SearchResultEntity;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Replaced by the list passed to the constructor.
     */
    private List<SearchResultEntity.DataBean> records = new ArrayList<>();
    /**
     * Package-visible and may be null; clicks are then ignored.
     */
    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        View rootView;
        @BindView(R.id.search_image)
        ImageView mImage;
        @BindView(R.id.search_name)
        TextView mName;
        @BindView(R.id.search_other)
        TextView mOther;
        @BindView(R.id.search_des)
        TextView mDes;
        @BindView(R.id.search_type)
        TextView mType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public SearchResultAdapter(Context mContext, List<SearchResultEntity.DataBean> records) {
        this.mContext = mContext;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultViewHolder(parent, viewType);
    }

    public ViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.search_info_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder viewHolder, final int position) {
        SearchResultEntity.DataBean bean = records.get(position);
        viewHolder.mName.setText(bean.title);
        // A videotype of "1" shows the score with "分" appended, so a score of 8.5 gives "8.5分".
        // Any other value, including null, shows updatetip.
        if ("1".equals(bean.videotype)) {
            viewHolder.mDes.setText(bean.score + "分");
        } else {
            viewHolder.mDes.setText(bean.updatetip);
        }
        GlideUtils.loadRoundedCorners(mContext, viewHolder.mImage, bean.pic_h);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position captured at bind time is what the listener receives.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createResultViewHolder is the only factory.
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
