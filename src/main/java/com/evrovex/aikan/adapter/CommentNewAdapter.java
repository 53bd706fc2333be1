/*
 * Shows a list of comments in a RecyclerView and lets a logged-in user like or unlike each one.
 * Each row is inflated from comment_item and filled from the DataBean at its position. Tapping the
 * like area calls toggleZan, which flips the icon at once, blocks further taps and sends the
 * request off the main thread. The reply comes back on the main thread to onZanResult or
 * onZanFailure. Both re-enable the tap; they then either update the bean's isPraise and praiseNum
 * or rebind all rows from the unchanged bean.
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
import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.CountFormatter;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentNewAdapter extends RecyclerView.Adapter  {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, which the adapter reads directly, so
     * callers who change that list must notify the adapter.
     */
    private List<CommentListEntity.DataBean> dataList = new ArrayList<>();

    public CommentNewAdapter(Context context, List<CommentListEntity.DataBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentHolder) holder, position);
    }

    public CommentHolder createCommentHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
        CommentHolder holder = new CommentHolder(rootView);
        return holder;
    }

    /**
     * Every shown value is read from the bean, so a full rebind restores the row to the bean's
     * state, and the failure paths rely on that.
     */
    public void bindCommentHolder(CommentHolder holder, int position) {
        CommentListEntity.DataBean comment = dataList.get(position);
        holder.commentZanCount.setText(CountFormatter.formatCount(comment.praiseNum));
        holder.commentTime.setText(CommonUtils.formatRelativeTime(comment.addTime));
        holder.commentContent.setText(comment.content);
        // With no member name, the row shows a fixed label followed by the comment's cid.
        if(TextUtils.isEmpty(comment.memName)){
            String cid = comment.cid;
            holder.commentUserName.setText("匿名"+cid);
        }else{
            holder.commentUserName.setText(comment.memName);
        }
        ImageUtils.loadCircleImage(mContext, holder.commentAvatar, comment.memImg);
        holder.commentZanImage.setImageResource(comment.isPraise ? R.drawable.ic_zanned : R.drawable.ic_not_zan);
        // The listener captures this row's bean and holder, and a new listener replaces it each
        // time the holder is rebound.
        holder.commentZanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleZan(comment, holder);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_zan_layout) LinearLayout commentZanLayout;
        @BindView(R.id.comment_zan_count) TextView commentZanCount;
        @BindView(R.id.comment_time) TextView commentTime;
        @BindView(R.id.comment_user_name) TextView commentUserName;
        @BindView(R.id.comment_avatar) ImageView commentAvatar;
        @BindView(R.id.comment_zan_image) ImageView commentZanImage;
        @BindView(R.id.comment_content) TextView commentContent;

        public CommentHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
    /**
     * Stops early with a toast when the user is not logged in, also opening the login screen, or
     * when there is no network; the row is left untouched in both cases.
     */
    private void toggleZan(final CommentListEntity.DataBean item, final CommentHolder viewHolder) {
        if (!CommonUtils.isLoggedIn()) {
            mContext.startActivity(new Intent(mContext, LekuLoginActivity.class));
            ToastUtils.showToast("请先登录");
            return;
        }

        if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
            return;
        }

        // Taps stay blocked until a reply or error arrives, so a second tap cannot send another
        // request while item.isPraise has not yet changed.
        viewHolder.commentZanLayout.setClickable(false);
        // The icon shows the new state before the server answers, but item.isPraise stays
        // unchanged until success.
        viewHolder.commentZanImage.setImageResource(item.isPraise ? R.drawable.ic_not_zan : R.drawable.ic_zanned);

        String cid = item.cid;
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // sts carries the new state: "1" to like the comment, "0" to take the like back.
        params.put("sts", item.isPraise ? "0" : "1");
        params.put("ss", ApiFactory.getSignature());
        ApiFactory.getTribeService().praiseComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onZanResult(viewHolder, item, result),
                        throwable -> onZanFailure(viewHolder, item, throwable));
    }

    void onZanResult(CommentHolder viewHolder, CommentListEntity.DataBean item, EmptyEntity result) {
        viewHolder.commentZanLayout.setClickable(true);
        // A busCode of "0" counts as success. Example: with isPraise false and praiseNum 5, sts
        // "1" is sent; on success isPraise becomes true, praiseNum becomes 6, and 6 is formatted
        // and shown.
        if ("0".equals(result.busCode)) {
            item.isPraise = !item.isPraise;
            viewHolder.commentZanCount.setText(item.isPraise ?
                    CountFormatter.formatCount(++item.praiseNum) : CountFormatter.formatCount(--item.praiseNum));
            if (item.isPraise) {
                ToastUtils.showToast("点赞成功");
            } else {
                ToastUtils.showToast("取消赞成功");
            }
        } else {
            // isPraise still holds the old state here, so for a comment that was liked the toast
            // reports that removing the like failed.
            if (item.isPraise) {
                ToastUtils.showToast("取消赞失败");
            } else {
                ToastUtils.showToast("点赞失败");
            }
            // Rebinding all rows redraws the icon from the unchanged isPraise, which undoes the
            // flip made in toggleZan.
            notifyDataSetChanged();
        }
    }

    /**
     * An error from the request is handled like a rejected reply: the bean keeps its old values
     * and the rebind undoes the early icon change.
     */
    private void onZanFailure(CommentHolder viewHolder, CommentListEntity.DataBean item, Throwable throwable) {
        viewHolder.commentZanLayout.setClickable(true);
        if (item.isPraise) {
            ToastUtils.showToast("取消赞失败");
        } else {
            ToastUtils.showToast("点赞失败");
        }
        notifyDataSetChanged();
    }
}
