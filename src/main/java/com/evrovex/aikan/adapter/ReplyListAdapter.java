/*
 * Binds each reply row: avatar, name, formatted time, content, a delete button and a click handler
 * for the whole row. The rows come from items and the context from mContext, both held by
 * BaseRecyclerAdapter. Clicks go through small listener objects back to onReplyClick and
 * onDeleteClick. Those methods pass the reply on to a ReplyListener or ReplyDeleteListener only if
 * one has been set, so calling the setters is optional.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.ReplyListEntity;
import com.evrovex.aikan.utils.DateUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

public class ReplyListAdapter extends BaseRecyclerAdapter<ReplyListEntity.DataBean> {

    private ReplyListener replyListener;
    private ReplyDeleteListener deleteListener;

    public interface ReplyListener {
        void onReply(ReplyListEntity.DataBean dataBean);
    }

    public interface ReplyDeleteListener {
        void onDelete(ReplyListEntity.DataBean dataBean);
    }

    public ReplyListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reply_list;
    }

    @Override
    public void bindItem(SparseViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.iv_img);
        TextView nameView = (TextView) holder.findView(R.id.tv_name);
        TextView timeView = (TextView) holder.findView(R.id.tv_time);
        TextView contentView = (TextView) holder.findView(R.id.tv_content);
        final TextView deleteView = (TextView) holder.findView(R.id.tv_delete);
        LinearLayout itemLayout = (LinearLayout) holder.findView(R.id.ll_item);

        // The row's data comes from the base adapter's list, read by the position RecyclerView
        // passes in.
        final ReplyListEntity.DataBean data = items.get(position);

        GlideUtils.loadCircleAvatar(imageView, data.memImg);

        bindAvatar(imageView, data);
        nameView.setText(data.memName);
        bindDelete(deleteView, data);
        timeView.setText(DateUtils.formatTime(data.addTime));
        bindContent(contentView, data);

        // The whole row is clickable and hands this reply to the reply listener.
        itemLayout.setOnClickListener(ReplyClickListener.create(this, data));
    }

    final void onReplyClick(ReplyListEntity.DataBean data, View v) {
        // With no listener set, clicks are ignored.
        if (replyListener != null) {
            replyListener.onReply(data);
        }
    }

    private void bindDelete(TextView view, ReplyListEntity.DataBean data) {
        // The delete button is shown only when the logged-in user's id equals the author code of
        // the reply; any other reply has it set to GONE.
        if (TextUtils.equals(PreferenceUtils.getUserId(), data.memCode)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The listener is attached for both outcomes, so a recycled view always points at its
        // current reply.
        view.setOnClickListener(ReplyDeleteClickListener.create(this, data));
    }

    final void onDeleteClick(ReplyListEntity.DataBean data, View v) {
        if (deleteListener != null) {
            deleteListener.onDelete(data);
        }
    }

    private void bindAvatar(ImageView view, ReplyListEntity.DataBean data) {
    }

    /**
     * Plain content is shown when the reply has no target code or no target name; the prefixed
     * form needs both.
     */
    private void bindContent(TextView view, ReplyListEntity.DataBean data) {
        if (TextUtils.isEmpty(data.prMemCode)) {
            view.setText(data.content);
        } else if (TextUtils.isEmpty(data.prMemName)) {
            view.setText(data.content);
        } else {
            String prefix = mContext.getString(R.string.reply);
            String nickname = data.prMemName;
            String content = prefix + nickname + ": " + data.content;
            SpannableString string = new SpannableString(content);
            // Only the nickname is coloured. For example, a prefix of 2 characters and a nickname
            // of 3 give a span from index 2 to 5, which leaves ": " and the content in the default
            // colour.
            string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_theme)), prefix.length(), prefix.length() + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(string);
        }
    }

    public void setDeleteListener(ReplyDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }
}
