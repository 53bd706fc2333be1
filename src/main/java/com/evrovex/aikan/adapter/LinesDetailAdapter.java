/*
 * Binds each line post into a list row, showing the author, text, first attached image, relative
 * time, praise state and linked video card, and wires the row's taps. The row opens the line
 * detail. The video card opens the video only while CommonUtils.isTotalLekuPlayEnabled is true.
 * The more button appears only to the author and posts a LinesIdHolder on RxBus. Praise taps send
 * a request on an io thread, and PraiseSuccessAction2 or PraiseErrorAction2 bring the reply back
 * to onPraiseResult or onPraiseError on the main thread. On success the bean's isPraise flag is
 * flipped and PraiseInfo is posted; otherwise a failure toast is shown and all rows are redrawn.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.LinesListEntity;
import com.evrovex.aikan.event.LinesIdHolder;
import com.evrovex.aikan.event.PraiseInfo;
import com.evrovex.aikan.ui.activity.LinesDetailActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LinesDetailAdapter extends RecyclerView.Adapter<LinesDetailAdapter.LinesDetailViewHolder> {
    private Context mContext;
    private List<LinesListEntity.LinesListBean> linesList;

    public LinesDetailAdapter(Context context, List<LinesListEntity.LinesListBean> list) {
        mContext = context;
        linesList = list;
    }

    @Override
    public LinesDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lines_detail_item, parent, false);
        LinesDetailViewHolder viewHolder = new LinesDetailViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LinesDetailViewHolder holder, int position) {
        // The bean is final so the click listeners below act on this row's line.
        final LinesListEntity.LinesListBean bean = linesList.get(position);
        final LinesListEntity.LinesListBean.VideoBean video = linesList.get(position).video;

        // Joining with an empty string makes the value text, so the CharSequence overload of
        // setText is used.
        holder.commentCount.setText(bean.commNum + "");
        GlideUtils.loadCircleImage(mContext, holder.headImage, bean.memImg);
        holder.contentText.setText(bean.content);
        // Gives the text its own listener, so a tap on it runs the empty handler and does not open
        // the detail through rootLayout.
        holder.contentText.setOnClickListener(EmptyClickListener.getInstance());
        holder.nameText.setText(bean.memName);

        // img may hold several comma-separated URLs, and only the first is shown, so "a,b" loads
        // "a".
        if(!TextUtils.isEmpty(bean.img)){
            holder.contentImage.setVisibility(View.VISIBLE);
            GlideUtils.loadCenterCrop(mContext, holder.contentImage, bean.img.split(",")[0]);
        } else {
            // Visibility is set on both paths because rows are reused, and a reused row would
            // otherwise keep the last line's image.
            holder.contentImage.setVisibility(View.GONE);
        }

        holder.timeText.setText(CommonUtils.formatRelativeTime(bean.addTime));
        holder.videoNameText.setText("——" + bean.title);

        // The praise icon and count are always written; the video card is cleared when the line has no video.
        holder.praiseIcon.setImageResource(bean.isPraise ? R.drawable.heart_selected : R.drawable.heart_un_selected);
        holder.praiseCount.setText(bean.praiseNum + "");
        if (video != null) {
            holder.videoGenre.setText(video.genre);
            GlideUtils.loadCenterCrop(mContext, holder.videoImage, video.pic);
            holder.videoTitle.setText(video.title);
            holder.scoreText.setText(video.score);
        } else {
            holder.videoGenre.setText("");
            // Clearing the drawable keeps a reused row from showing an earlier line's poster.
            holder.videoImage.setImageDrawable(null);
            holder.videoTitle.setText("");
            holder.scoreText.setText("");
        }

        // Only the author of a line may delete it
        if (TextUtils.equals(bean.memCode, PreferenceUtils.getUserId())) {
            // Visibility and the listener are set again on each bind, because reused rows may come
            // from another author's line.
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] status = new String[]{"删除"};
                    final com.qmuiteam.qmui.widget.a.a_2.d builder = new com.qmuiteam.qmui.widget.a.a_2.d(mContext);
                    builder.b(status, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any choice in the one-entry list lands here. The row is not removed
                            // here; only the line id is posted on RxBus.
                            RxBus.getInstance().post(new LinesIdHolder(bean.linesId));
                            dialog.dismiss();
                        }
                    }).kH();
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinesDetailActivity.start(mContext, bean.linesId);
            }
        });

        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the flag is off, a tap on the video card does nothing.
                if (CommonUtils.isTotalLekuPlayEnabled()) {
                    VideoDetailActivity.start(mContext, bean.lekuid);
                }
            }
        });

        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise(bean, holder);
            }
        });
    }

    /**
     * Checks login first, then the network, and sends the request only when both pass. sts asks
     * for the opposite of the current state: "1" to praise an unpraised line, "0" to withdraw. The
     * bean is left alone here and is flipped only in onPraiseResult, so two quick taps both send
     * the same sts.
     */
    private void togglePraise(LinesListEntity.LinesListBean bean, final LinesDetailViewHolder holder) {
        if (!CommonUtils.isLoggedIn()) {
            mContext.startActivity(new Intent(mContext, LekuLoginActivity.class));
            ToastUtils.showToast("请先登录");
        } else if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("lid", bean.linesId);
            map.put("sts", bean.isPraise ? "0" : "1");
            map.put("ss", ApiFactory.getSignature());
            // Work runs on an io thread, and results come back on the main thread so the handlers
            // can show toasts and notify the adapter.
            ApiFactory.getLinesApi().praiseLines(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PraiseSuccessAction2.create(this, bean), PraiseErrorAction2.create(this, bean));
        }
    }

    /**
     * Does nothing, and SuppressWarnings keeps its unused parameter from being flagged.
     */
    @SuppressWarnings("unused") static void ignoreClick(View view) {}

    /**
     * Looks up each child view once per row, so binds only set values.
     */
    class LinesDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage, contentImage, videoImage, praiseIcon, moreButton;
        TextView nameText, timeText, contentText, videoNameText, scoreText, videoTitle, videoGenre, commentCount, praiseCount;
        View rootLayout, videoLayout, praiseButton;

        public LinesDetailViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.detail_head);
            contentImage = (ImageView) itemView.findViewById(R.id.detail_image);
            videoImage = (ImageView) itemView.findViewById(R.id.video_image);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            videoGenre = (TextView) itemView.findViewById(R.id.video_genre);
            praiseIcon = (ImageView) itemView.findViewById(R.id.video_praise);
            nameText = (TextView) itemView.findViewById(R.id.detail_name);
            timeText = (TextView) itemView.findViewById(R.id.detail_time);
            contentText = (TextView) itemView.findViewById(R.id.detail_content);
            videoNameText = (TextView) itemView.findViewById(R.id.detail_video_name);
            scoreText = (TextView) itemView.findViewById(R.id.video_score);
            commentCount = (TextView) itemView.findViewById(R.id.comment_num);
            praiseCount = (TextView) itemView.findViewById(R.id.video_praise_num);
            rootLayout = itemView.findViewById(R.id.root_layout);
            videoLayout = itemView.findViewById(R.id.video_layout);
            praiseButton = itemView.findViewById(R.id.lines_praise);
            moreButton = (ImageView) itemView.findViewById(R.id.lines_more);
        }
    }

    @Override
    public int getItemCount() {
        return linesList.size();
    }

    /**
     * busCode "0" counts as success, and the new state is posted as PraiseInfo for other screens.
     * On failure isPraise still holds the state before the request, so a failed unpraise, with
     * isPraise true, shows the unpraise-failed toast. The redraw then restores the row from the
     * unchanged bean.
     */
    void onPraiseResult(LinesListEntity.LinesListBean bean, EmptyEntity emptyEntity) {
        if ("0".equals(emptyEntity.busCode)) {
            bean.isPraise = !bean.isPraise;
            if (bean.isPraise) {
                ToastUtils.showToast("点赞成功");
            } else {
                ToastUtils.showToast("取消赞成功");
            }
            RxBus.getInstance().post(new PraiseInfo(bean.linesId, bean.isPraise));
        } else {
            if (bean.isPraise) {
                ToastUtils.showToast("取消赞失败");
            } else {
                ToastUtils.showToast("点赞失败");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same messages and redraw as a failed busCode, since the bean was never changed.
     */
    void onPraiseError(LinesListEntity.LinesListBean bean, Throwable throwable) {
        if (bean.isPraise) {
            ToastUtils.showToast("取消赞失败");
        } else {
            ToastUtils.showToast("点赞失败");
        }
        notifyDataSetChanged();
    }
}
