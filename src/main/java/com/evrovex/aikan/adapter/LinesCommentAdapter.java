/*
 * Shows a list of comment beans in a RecyclerView, one row per bean, and lets a logged-in user
 * toggle their praise on a comment. Binding fills the row from its bean and hands the praise
 * area's clicks to toggleZan. toggleZan checks login and network, swaps the icon at once, disables
 * the area, and sends the request on the io scheduler. The result returns on the main thread to
 * onZanSuccess or onZanError. Only an accepted response changes the bean's isPraise and praiseNum;
 * otherwise notifyDataSetChanged redraws every row from the unchanged bean, which restores the
 * icon.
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
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.LinesCommentEntity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.CountFormatter;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinesCommentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Kept by reference from the constructor, so changes the caller makes to this list show only
     * after a notify call.
     */
    private List<LinesCommentEntity.CommListBean> comments;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder builds only CommentViewHolder; there is a
        // single view type.
        bindCommentViewHolder((CommentViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCommentViewHolder(viewGroup, viewType);
    }

    public LinesCommentAdapter(Context context, List<LinesCommentEntity.CommListBean> comments) {
        this.mContext = context;
        this.comments = comments;
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindCommentViewHolder(final CommentViewHolder holder, int position) {
        // The bean is captured by the click listener below; since holders are reused, each bind
        // replaces the listener with one for the current bean.
        final LinesCommentEntity.CommListBean bean = comments.get(position);
        GlideUtils.loadCircleImage(mContext, holder.commentAvatar, bean.memImg);
        holder.commentZanCount.setText(CountFormatter.formatCount(bean.praiseNum));//点赞数
        holder.commentTime.setText(CommonUtils.formatRelativeTime(bean.addTime));//时间
        holder.commentContent.setText(bean.content);
        // A null or empty memName shows the fixed placeholder "匿名" instead.
        if (TextUtils.isEmpty(bean.memName)) {
            holder.commentUserName.setText("匿名");
        } else {
            holder.commentUserName.setText(bean.memName);//用户名
        }
        // The icon is taken from isPraise on every bind, which is what lets notifyDataSetChanged
        // undo the early icon swap in toggleZan.
        holder.commentZanImage.setImageResource(bean.isPraise ? R.drawable.ic_zanned : R.drawable.ic_not_zan);
        holder.commentZanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleZan(bean, holder);
            }
        });
    }

    private void toggleZan(final LinesCommentEntity.CommListBean bean, final CommentViewHolder holder) {
        // Without login it opens LekuLoginActivity and returns before touching the bean or the
        // row.
        if (!CommonUtils.isLoggedIn()) {
            Intent intent = new Intent(mContext, LekuLoginActivity.class);
            mContext.startActivity(intent);
            ToastUtils.showToast("请先登录");
            return;
        }

        if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
            return;
        }
        // status is the requested new state. For example, isPraise false sends "1" to add praise,
        // and isPraise true sends "0" to withdraw it.
        String status = bean.isPraise ? "0" : "1";

        // Blocks further clicks on this row while the request is pending; both result handlers
        // make it clickable again.
        holder.commentZanLayout.setClickable(false);
        // The icon shows the expected outcome now, while bean.isPraise keeps its old value until
        // the server accepts.
        holder.commentZanImage.setImageResource(bean.isPraise ? R.drawable.ic_not_zan : R.drawable.ic_zanned);

        Map<String, String> params = new HashMap<>();
        params.put("cid", bean.cid);
        params.put("sts", status);
        params.put("ss", ApiFactory.getSignature());

        // The request runs on the io scheduler. Results are observed on the main thread because
        // both handlers change views.
        ApiFactory.getLinesApi().praiseComment(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onZanSuccess(holder, bean, entity),
                        throwable -> onZanError(holder, bean, throwable));
    }

    /**
     * busCode "0" counts as accepted: isPraise flips, then praiseNum moves one step the same way.
     * For example, isPraise false with praiseNum 9 becomes true with 10 shown.
     */
    private void onZanSuccess(CommentViewHolder holder, LinesCommentEntity.CommListBean bean, EmptyEntity entity) {
        holder.commentZanLayout.setClickable(true);
        if ("0".equals(entity.busCode)) {
            bean.isPraise = !bean.isPraise;
            // The pre-increment or pre-decrement updates the stored count before formatting, so
            // the bean and the text agree.
            holder.commentZanCount.setText(bean.isPraise ? CountFormatter.formatCount(++bean.praiseNum) : CountFormatter.formatCount(--bean.praiseNum));
            if (bean.isPraise) {
                ToastUtils.showToast("点赞成功");
            } else {
                ToastUtils.showToast("取消赞成功");
            }
        } else {
            // isPraise is still the old value here, so true means the failed attempt was a
            // withdrawal.
            if (bean.isPraise) {
                ToastUtils.showToast("取消赞失败");
            }else {
                ToastUtils.showToast("点赞失败");
            }
            // Redraws rows from the unchanged bean, putting back the icon that toggleZan swapped
            // early.
            notifyDataSetChanged();
        }
    }

    private void onZanError(CommentViewHolder holder, LinesCommentEntity.CommListBean bean, Throwable throwable) {
        // Same recovery as a rejected response: re-enable the row, report by the old isPraise, and
        // redraw from the unchanged bean.
        holder.commentZanLayout.setClickable(true);
        if (bean.isPraise) {
            ToastUtils.showToast("取消赞失败");
        }else {
            ToastUtils.showToast("点赞失败");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Non-static, so it can only be created through an adapter instance. The fields are
     * package-visible so the binding class can assign them.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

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

        public CommentViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, failing if a required id is missing from
            // comment_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
