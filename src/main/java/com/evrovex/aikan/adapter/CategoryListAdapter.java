/*
 * Shows video category items in a RecyclerView, choosing one of two row layouts and binding styles
 * from the type passed to the constructor. onCreateViewHolder inflates the row through
 * inflateViewHolder, and onBindViewHolder fills it through bindItemView, which also attaches the
 * click handler. For type 0 a click either opens the detail screen and calls
 * ThemeRepository.requestType99, or posts a CategoryHolder on RxBus, depending on directOpen. Rows
 * of any other type get a listener that does nothing.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoCategoryEntity;
import com.evrovex.aikan.event.CategoryHolder;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ThemeRepository;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

    /**
     * Both constructors replace this with the caller's list reference, so getItemCount and
     * bindItemView read that list directly and follow its size.
     */
    private List<VideoCategoryEntity.DataBean> items = new ArrayList<>();
    private Context mContext;
    private int mType; //item type; 0: long; 1: short;
    /**
     * Defaults to true, and only the four-argument constructor changes it; it matters only for
     * type 0 rows.
     */
    private boolean directOpen = true; //打开直接详情

    public CategoryListAdapter(Context context, List<VideoCategoryEntity.DataBean> items, int type) {
        mContext = context;
        this.items =  items;
        mType = type;
    }

    public CategoryListAdapter(Context context, List<VideoCategoryEntity.DataBean> items, int type, boolean directOpen) {
        mContext = context;
        this.items =  items;
        mType = type;
        this.directOpen = directOpen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CategoryListAdapter.ViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CategoryListAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View itemView;
        // Any value other than 0 falls through to the short layout, not only 1.
        if (mType == 0) {
            // Inflates with the application context from MyApp; attachToRoot is false so the
            // RecyclerView does the attaching.
            itemView = LayoutInflater.from(MyApp.getInstance()).inflate(
                    R.layout.category_list_item, parent, false);
        } else {
            itemView = LayoutInflater.from(MyApp.getInstance()).inflate(
                    R.layout.category_list_item_short, parent, false);
        }
        return new CategoryListAdapter.ViewHolder(itemView);
    }

    public void bindItemView(ViewHolder holder, int position) {
        final VideoCategoryEntity.DataBean item = items.get(position);
        if (mType == 0) {
            GlideUtils.loadRoundedHighPriority(mContext, holder.mImage, item.pic_v);
            // Score wins over the update tip, which is shown only when score is null or empty.
            if (!TextUtils.isEmpty(item.score)) {
                holder.mTip.setText(item.score);
            } else {
                holder.mTip.setText(item.updatetip);
            }

        } else {
            GlideUtils.loadRoundedCorners(mContext, holder.mImage, item.pic_h);
            // item.time is parsed to an int and multiplied by 1000 before formatting, so a time of
            // "90" reaches formatDuration as 90000.
            int time = CommonUtils.parseInt(item.time) * 1000;
            holder.mTip.setText(CommonUtils.formatDuration(time));
        }
        holder.mTitle.setText(item.title);

        // A new listener is created on every bind and captures this position's item, so a recycled
        // row always acts on the item it currently shows.
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    if (directOpen) {
                        VideoDetailActivity.start(mContext, item.lekuid);
                        ThemeRepository.requestType99(item.lekuid);
                    } else {
                        RxBus.getInstance().post(new CategoryHolder(item));
                    }
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_layout)
        View mRootLayout;

        @BindView(R.id.video_image)
        ImageView mImage;

        @BindView(R.id.video_tip)
        TextView mTip;

        @BindView(R.id.video_title)
        TextView mTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
