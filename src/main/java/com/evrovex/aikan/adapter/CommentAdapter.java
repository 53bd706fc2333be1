/*
 * Lists comments in a RecyclerView, filling each row with the praise count, relative time,
 * content, user name and avatar, and drawing the praise icon from the item's ispraise flag.
 * Tapping the praise area calls togglePraise, which requires login and network, swaps the icon at
 * once, disables the area and sends a praiseComment request off the main thread. onPraiseResponse
 * or onPraiseError then runs on the main thread and re-enables the area. On success it flips
 * ispraise and adjusts praise_num. On failure it calls notifyDataSetChanged, so rows are rebound
 * from the unchanged item and the swapped icon reverts.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.CountFormatter;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor overwrites this with the caller's list reference, and positions index
     * straight into it.
     */
    private List<YingpingEntity.DataBean> items = new ArrayList<>();

    public CommentAdapter(Context context, List<YingpingEntity.DataBean> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommentHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CommentHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
        return new CommentHolder(view);
    }

    public void bindHolder(final CommentHolder holder, int position) {
        final YingpingEntity.DataBean bean = items.get(position);
        holder.commentZanCount.setText(CountFormatter.formatCount(bean.praise_num));
        holder.commentTime.setText(CommonUtils.formatRelativeTime(bean.createtime));
        holder.commentContent.setText(bean.content);
        // With a null or empty username the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(bean.username)) {
            holder.commentUserName.setText(bean.username);
        }

        GlideUtils.loadCircleImage(mContext, holder.commentAvatar, bean.userimg);

        // The icon is redrawn from ispraise on every bind, and the failure paths rely on this to
        // undo the icon swap made in togglePraise.
        holder.commentZanImage.setImageResource(bean.ispraise ? R.drawable.ic_zanned : R.drawable.ic_not_zan);

        holder.commentZanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise(bean, holder);
            }
        });

        // Setting a listener makes the row clickable, so taps on it are consumed here instead of
        // passing to views behind it.
        holder.root_view.setOnClickListener(CommentAdapter::doNothing);
    }

    // Consumes clicks on the row without any action.
    static void doNothing(View view) {
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_avatar)
        ImageView commentAvatar;
        @BindView(R.id.comment_user_name)
        TextView commentUserName;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.comment_zan_count)
        TextView commentZanCount;
        @BindView(R.id.comment_zan_layout)
        LinearLayout commentZanLayout;
        @BindView(R.id.comment_zan_image)
        ImageView commentZanImage;
        @BindView(R.id.comment_time)
        TextView commentTime;
        @BindView(R.id.comment_reply)
        TextView commentReply;
        @BindView(R.id.root_view)
        View root_view;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void togglePraise(final YingpingEntity.DataBean dataBean, final CommentHolder holder) {
        // When not logged in, it opens the login screen, shows a toast and returns without
        // touching the icon or sending a request.
        if (!CommonUtils.isLoggedIn()) {
            mContext.startActivity(new Intent(mContext, LekuLoginActivity.class));
            ToastUtils.showToast("请先登录");
            return;
        }

        if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
            return;
        }

        // The status sent is the current state, not the target one: "1" when the comment is
        // already praised and the tap cancels, "0" when it is not.
        String status;
        if (dataBean.ispraise) { //已经点赞
            status = "1";
        } else { //准备点赞
            status = "0";
        }
        // The area stays disabled until a callback runs, which stops a second tap from sending
        // another request for the same comment in the meantime.
        holder.commentZanLayout.setClickable(false);
        // The icon shows the new state before the server answers; ispraise itself changes only on
        // success.
        holder.commentZanImage.setImageResource(dataBean.ispraise ? R.drawable.ic_not_zan : R.drawable.ic_zanned);
        Map<String, String> map = new HashMap<>();
        map.put("id", dataBean.topicid);
        map.put("type", "2");
        map.put("childtype","1");
        map.put("status", status);

        // The request runs on the io scheduler and results come back on the main thread, where the
        // callbacks touch views.
        ApiFactory.getVideoApi()
                .praiseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPraiseResponse(holder, dataBean, response),
                        throwable -> onPraiseError(holder, dataBean, throwable));
    }

    void onPraiseResponse(CommentHolder holder, YingpingEntity.DataBean dataBean, CommonResponse response) {
        holder.commentZanLayout.setClickable(true);
        // A reCode of "0" counts as success, and only then do ispraise and praise_num change. For
        // example, a praised comment with 12 flips to false, and the count is decremented to 11
        // before formatting.
        if ("0".equals(response.reCode)) {
            dataBean.ispraise = !dataBean.ispraise;
            holder.commentZanCount.setText(dataBean.ispraise ?
                    CountFormatter.formatCount(++dataBean.praise_num) :
                    CountFormatter.formatCount(--dataBean.praise_num));
            if (dataBean.ispraise) {
                ToastUtils.showToast("点赞成功");
            } else {
                ToastUtils.showToast("取消赞成功");
            }
        } else {
            // On failure ispraise is unchanged, so true means a cancel was rejected and false
            // means a praise was rejected.
            if (dataBean.ispraise) {
                ToastUtils.showToast("取消赞失败");
            } else {
                ToastUtils.showToast("点赞失败");
            }
            // Rebinds every row, which redraws this icon from the unchanged ispraise and reverts
            // the early swap.
            notifyDataSetChanged();
        }
    }

    void onPraiseError(CommentHolder holder, YingpingEntity.DataBean dataBean, Throwable throwable) {
        // Recovers the same way as a non-zero reCode: the area is re-enabled, the toast is chosen
        // by the unchanged flag, and a rebind restores the icon.
        holder.commentZanLayout.setClickable(true);
        if (dataBean.ispraise) {
            ToastUtils.showToast("取消赞失败");
        } else {
            ToastUtils.showToast("点赞失败");
        }
        notifyDataSetChanged();
    }
}
