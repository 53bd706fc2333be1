package com.evrovex.aikan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.BaodianListEntity;
import com.evrovex.aikan.ui.activity.hot.ArticleActivity;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.List;

/**
 * The baodian list: cover (the first of imagelist), title, author, views and comment count. The
 * list is used by reference, so the screen adds pages to it and calls notifyDataSetChanged. A
 * row that carries a play address (html) is a video and opens HotVideoActivity; any other row is
 * an article and opens ArticleActivity.
 */
public class BaodianAdapter extends RecyclerView.Adapter<BaodianAdapter.BaodianHolder> {

    private Context mContext;
    private List<BaodianListEntity.DataBean> items;

    public BaodianAdapter(Context context, List<BaodianListEntity.DataBean> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public BaodianHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_baodian, parent, false);
        return new BaodianHolder(view);
    }

    @Override
    public void onBindViewHolder(BaodianHolder holder, int position) {
        final BaodianListEntity.DataBean item = items.get(position);
        // imagelist is comma separated; only the first image is shown.
        GlideUtils.loadCenterCrop(mContext, holder.cover, firstImage(item.imagelist));
        holder.title.setText(item.title);
        holder.author.setText(item.username);
        // For example, hotness 120 and plnum 5 give "120次浏览 · 5评论".
        holder.count.setText(item.hotness + "次浏览 · " + item.plnum + "评论");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void open(BaodianListEntity.DataBean item) {
        // A null or empty html means an article.
        if (TextUtils.isEmpty(item.html)) {
            ArticleActivity.start(mContext, item.lekuid);
        } else {
            HotVideoActivity.start(mContext, item.lekuid);
        }
    }

    private static String firstImage(String imagelist) {
        if (TextUtils.isEmpty(imagelist)) {
            // Null or empty is passed on as is.
            return imagelist;
        }
        // For example, "a.jpg,b.jpg" gives "a.jpg"; a list without a comma is used whole.
        return imagelist.split(",")[0];
    }

    static class BaodianHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView author;
        TextView count;

        BaodianHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.baodian_cover);
            title = (TextView) itemView.findViewById(R.id.baodian_title);
            author = (TextView) itemView.findViewById(R.id.baodian_author);
            count = (TextView) itemView.findViewById(R.id.baodian_count);
        }
    }
}
