/*
 * Lists comments with author avatar, name, time, text, approve count and reply count, and handles
 * approving and opening replies. Approving is optimistic: toggleApprove flips the comment's
 * isPraise and count at once and then sends the request, and onApproveError flips them back if the
 * request fails; either outcome closes the loading dialog. Opening replies records the comment in
 * pendingComment, and later RxBus SelectedHolder and TypeHolder events, subscribed in the
 * constructor, adjust that comment's approve and reply counts. The owner must call release to end
 * those subscriptions.
 */
package com.evrovex.aikan.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.CommentListEntity.DataBean;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.event.SelectedHolder;
import com.evrovex.aikan.event.TypeHolder;
import com.evrovex.aikan.ui.activity.ReplyListActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DateUtils;
import com.evrovex.aikan.utils.LoadingDialogUtils;
import com.evrovex.aikan.utils.NumberUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentAdapter2 extends ObjectListAdapter<CommentListEntity.DataBean> {
    private Activity mActivity;
    /**
     * Holds the comment whose reply list was opened last. Bus events update only this comment and
     * are ignored until a reply list has been opened.
     */
    private DataBean pendingComment;
    /**
     * Holds the bus subscriptions made in the constructor; release ends them and empties the list.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    public CommentAdapter2(Activity activity) {
        mActivity = activity;
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Delivery moves to the main thread because the handlers change item data and call
        // notifyDataSetChanged.
        subscriptions.add(RxBus.getInstance().toObservable(SelectedHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PraiseEventSubscriber.create(this)));
        subscriptions.add(RxBus.getInstance().toObservable(TypeHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReplyEventSubscriber.create(this)));
    }

    void onPraiseEvent(SelectedHolder selectedHolder) {
        if (pendingComment != null) {
            // The event's selected value becomes the new state and the count moves one step in
            // that direction whatever the previous state was. For example, praiseNum 4 with
            // selected true becomes 5.
            pendingComment.isPraise = selectedHolder.selected;
            if (selectedHolder.selected) {
                pendingComment.praiseNum++;
            } else {
                pendingComment.praiseNum--;
            }
            notifyDataSetChanged();
        }
    }

    void onReplyEvent(TypeHolder typeHolder) {
        if (pendingComment != null) {
            // Type 1 adds one reply; any other type removes one.
            if (typeHolder.type == 1) {
                pendingComment.replyNum++;
            } else {
                pendingComment.replyNum--;
            }
            notifyDataSetChanged();
        }
    }

    public void release() {
        for(Subscription subscription : subscriptions) {
            // Null or already ended subscriptions are skipped, and clearing the list makes a
            // second call do nothing.
            if(subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder viewHolder = null;
        // Rows are reused: a new holder is created and stored as the view tag only for a fresh
        // view, and otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new CommentViewHolder();
            convertView = viewHolder.createView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }

        // Binding runs on every call so that reused rows show the current comment.
        viewHolder.bind(getItem(position));
        return convertView;
    }

    class CommentViewHolder {
        ImageView avatarImage;
        TextView nameText;
        ImageView approveIcon;
        TextView approveText;
        ImageView commentIcon;
        TextView commentText;
        TextView timeText;
        TextView contentText;
        LinearLayout replyLayout;

        public View createView() {
            View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_topic_comment, null);
            avatarImage = (ImageView) convertView.findViewById(R.id.iv_img);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            approveIcon = (ImageView) convertView.findViewById(R.id.iv_approve);
            approveText = (TextView) convertView.findViewById(R.id.tv_approve);
            commentIcon = (ImageView) convertView.findViewById(R.id.iv_comment);
            commentText = (TextView) convertView.findViewById(R.id.tv_comment);
            timeText = (TextView) convertView.findViewById(R.id.tv_time);
            contentText = (TextView) convertView.findViewById(R.id.tv_content);
            replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_ll);
            return convertView;
        }

        public void bind(DataBean comment) {
            GlideUtils.loadCircleAvatar(avatarImage, comment.memImg);
            nameText.setText(comment.memName);
            setApproveIcon(approveIcon, comment.isPraise);
            // Click listeners are attached again on each bind so that a reused row acts on its
            // current comment rather than the one it first showed.
            bindApproveClick(approveIcon, approveText, comment);
            approveText.setText(NumberUtils.formatCount(comment.praiseNum));
            bindReplyClick(replyLayout, comment);
            commentText.setText(NumberUtils.formatCount(comment.replyNum) + "回复");
            timeText.setText(DateUtils.formatTime(comment.addTime));
            contentText.setText(comment.content);
            bindImage(avatarImage, comment);
        }
    }

    // Avatar clicks are not handled.
    private void bindImage(ImageView avatarImage, DataBean comment) {
    }

    private void bindReplyClick(LinearLayout replyLayout, DataBean comment) {
        replyLayout.setOnClickListener(ReplyClickListener2.create(this, comment));
    }

    void openReply(DataBean comment, View v) {
        // Nothing happens unless CommonUtils.requireLogin returns true. pendingComment is set
        // before ReplyListActivity starts so that events sent from the reply screen update this
        // comment.
        if (CommonUtils.requireLogin(mActivity)) {
            pendingComment = comment;
            Intent intent2 = new Intent(mActivity, ReplyListActivity.class);
            intent2.putExtra("comment", comment);
            mActivity.startActivity(intent2);
        }
    }

    private void bindApproveClick(ImageView approveIcon, TextView approveText, DataBean comment) {
        approveIcon.setOnClickListener(ApproveClickListener.create(this, approveIcon, approveText, comment));
    }

    final void onApproveClick(ImageView approveIcon, TextView approveText, DataBean comment, View v) {
        if (CommonUtils.requireLogin(mActivity)) {
            // Without a network connection, only a toast is shown and the approve state is left as
            // it was.
            if (CommonUtils.isNetworkConnected()) {
                toggleApprove(approveIcon, approveText, comment);
            } else {
                ToastUtils.showToast(mActivity.getString(R.string.net_useless));
            }
        }
    }

    private void toggleApprove(final ImageView approveIcon, final TextView approveText, final DataBean comment) {
        // The flip must come before updatePraiseCount, which reads the new flag to choose +1 or
        // -1. For example, praiseNum 5 with isPraise false becomes true and 6.
        comment.isPraise = !comment.isPraise;
        updatePraiseCount(approveText, comment);
        setApproveIcon(approveIcon, comment.isPraise);

        Map<String, String> map = new HashMap<>();
        map.put("cid", comment.cid);
        // sts sends the new state: 1 for approved and 0 for not approved.
        map.put("sts", comment.isPraise ? "1" : "0");
        map.put("ss", ApiFactory.getSignature());

        // The dialog is shown before the request and is dismissed by the success or the error
        // callback.
        AlertDialog dialog = LoadingDialogUtils.showDefaultLoadingDialog(mActivity);
        // The request runs on the io scheduler, and results come back on the main thread, where
        // the callbacks touch views.
        ApiFactory.getTribeService().praiseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        PraiseSubscriber.create(this, dialog, comment),
                        ApproveErrorSubscriber.create(this, comment, approveText, approveIcon, dialog));
    }

    void onApproveSuccess(AlertDialog dialog, DataBean comment, EmptyEntity emptyEntity) {
        dialog.dismiss();
        if (comment.isPraise) {
            ToastUtils.showToast(mActivity.getString(R.string.approve_success));
        } else {
            ToastUtils.showToast(mActivity.getString(R.string.cancel_approve));
        }
    }

    final void onApproveError(DataBean comment, TextView approveText, ImageView approveIcon, AlertDialog dialog, Throwable throwable) {
        // Flipping the flag back first makes updatePraiseCount reverse the earlier step, so true
        // and 6 return to false and 5.
        comment.isPraise = !comment.isPraise;
        updatePraiseCount(approveText, comment);
        setApproveIcon(approveIcon, comment.isPraise);
        dialog.dismiss();
    }

    private void updatePraiseCount(TextView approveText, DataBean comment) {
        // Adds or subtracts exactly one based on the current flag, so callers flip isPraise right
        // before calling.
        if (comment.isPraise) {
            comment.praiseNum += 1;
        } else {
            comment.praiseNum -= 1;
        }
        approveText.setText(NumberUtils.formatCount(comment.praiseNum));
    }

    private void setApproveIcon(ImageView approveIcon, boolean isPraise) {
        if (isPraise) {
            approveIcon.setImageResource(R.drawable.ic_zanned);
        } else {
            approveIcon.setImageResource(R.drawable.ic_not_zan);
        }
    }
}
