/*
 * Shows a RecyclerView list of lines entries, each with author, text, an optional picture, a
 * linked video card, and comment and praise counts. The constructor subscribes to PraiseInfo
 * events on the RxBus, so updatePraise keeps every list entry with that id in step. release must
 * be called to end that subscription. Tapping the praise area sends a praise or unpraise request.
 * Its success and error callbacks come back through the static entry points to onPraiseSuccess and
 * onPraiseError, and a success posts the PraiseInfo that then updates the counts. Delete requests
 * are not carried out here; they are posted as a LinesIdWrapper.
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
import com.evrovex.aikan.entity.MyLinesEntity;
import com.evrovex.aikan.event.LinesIdWrapper;
import com.evrovex.aikan.event.PraiseInfo;
import com.evrovex.aikan.ui.activity.LinesDetailActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.CommonUtils;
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

public class LinesDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing list, held by reference rather than copied; its size is the item count, and
     * bindLinesViewHolder reads entries from it by adapter position.
     */
    private List<MyLinesEntity.LinesListBean> lines;
    /**
     * Every subscription the adapter opens is kept here so release can end them.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    public LinesDetailAdapter2(Context mContext, List<MyLinesEntity.LinesListBean> lines) {
        this.mContext = mContext;
        this.lines = lines;
        // PraiseAction forwards each event to updatePraise; observing on the main thread matters
        // because updatePraise calls notifyDataSetChanged.
        subscriptions.add(RxBus.getInstance().toObservable(PraiseInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PraiseAction.of(this))
        );
    }

    /**
     * Unsubscribes every live subscription and empties the list; until this runs, the bus keeps a
     * reference to this adapter through PraiseAction. A second call does nothing, since the list
     * is already empty.
     */
    public void release() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    /**
     * Applies a praise change to every entry whose linesId equals the event's summary; a null
     * event is ignored. Each match moves praiseNum by one in the event's direction and copies its
     * isPraise, e.g. praiseNum 4 with isPraise true becomes 5. The whole list is redrawn once per
     * match.
     */
    final void updatePraise(PraiseInfo information) {
        if (information != null) {
            for (MyLinesEntity.LinesListBean bean : lines) {
                if (TextUtils.equals(bean.linesId, information.summary)) {
                    if (information.isPraise) {
                        bean.praiseNum++;
                    } else {
                        bean.praiseNum--;
                    }
                    bean.isPraise = information.isPraise;
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int p) {
        return createLinesViewHolder(parent, p);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
        // Every position uses the same LinesViewHolder type, since onCreateViewHolder returns
        // nothing else, so the cast holds.
        bindLinesViewHolder((LinesViewHolder) holder, p);
    }

    /**
     * Inflates lines_detail_item without attaching it, because RecyclerView attaches item views
     * itself; the position p is not used.
     */
    public LinesViewHolder createLinesViewHolder(ViewGroup parent, final int p) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.lines_detail_item, parent, false);

        LinesViewHolder holder = new LinesViewHolder(itemView);

        return holder;
    }

    /**
     * Fills one row from the entry at position p and sets every listener again on each bind,
     * because a holder can be reused for another entry. The listeners capture this entry, so a tap
     * acts on the entry bound last.
     */
    public void bindLinesViewHolder(final LinesViewHolder holder, final int p) {
        final MyLinesEntity.LinesListBean line = lines.get(p);
        MyLinesEntity.LinesListBean.VideoBean video = lines.get(p).video;

        // Appending an empty string turns the count into text; an int passed to setText would be
        // read as a string resource id.
        holder.commentNumText.setText(line.commNum + "");
        GlideUtils.loadCircleImage(mContext, holder.headImage, line.memImg);
        holder.contentText.setText(line.content);
        // Giving the content text a listener that does nothing makes it clickable, so taps on the
        // text are consumed there rather than passed to an enclosing view.
        holder.contentText.setOnClickListener(NoOpClickListener.getInstance());
        holder.nameText.setText(line.memName);
        // img may list several addresses separated by commas, and only the first is shown:
        // "a.jpg,b.jpg" loads "a.jpg". An empty or null img hides the picture instead.
        if (!TextUtils.isEmpty(line.img)) {
            holder.detailImage.setVisibility(View.VISIBLE);
            GlideUtils.loadCenterCrop(mContext, holder.detailImage, line.img.split(",")[0]);
        } else {
            holder.detailImage.setVisibility(View.GONE);
        }
        holder.timeText.setText(CommonUtils.formatRelativeTime(line.addTime));
        holder.videoNameText.setText("——" + line.title);
        holder.videoGenre.setText(video.genre);
        GlideUtils.loadCenterCrop(mContext, holder.videoImage, video.pic);
        // The heart shows the locally stored praise state; updatePraise and the failure paths
        // refresh it through notifyDataSetChanged.
        holder.praiseImage.setImageResource(
                line.isPraise ? R.drawable.heart_selected : R.drawable.heart_un_selected);
        holder.praiseNumText.setText(line.praiseNum + "");
        holder.videoTitle.setText(video.title);
        holder.scoreText.setText(video.score);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinesDetailActivity.start(mContext, line.linesId);
            }
        });
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video detail opens only when this playback check passes; otherwise the tap does
                // nothing.
                if (CommonUtils.isTotalLekuPlayEnabled()) {
                    VideoDetailActivity.start(mContext, line.lekuid);
                }
            }
        });
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPraiseClick(line, holder);
            }
        });

        holder.moreButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu holds a single item, 删除 (delete). Picking it posts the line id as a
                // LinesIdWrapper on the RxBus for some other listener, then closes the dialog;
                // nothing is deleted here.
                final String[] items = new String[]{"删除"};
                final com.qmuiteam.qmui.widget.a.a_2.d dialog = new com.qmuiteam.qmui.widget.a.a_2.d(mContext);
                dialog.b(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(new LinesIdWrapper(line.linesId));
                        dialog.dismiss();
                    }
                }).kH();
            }
        });
    }

    /**
     * Handler reached from NoOpClickListener; a click on the content text ends here with no
     * effect.
     */
    static void onEmptyClick(View v) {

    }

    /**
     * Checks run in order. Without a login, the login screen opens and a toast asks the user to
     * log in first. Without a network, only a toast shows. Otherwise the request is sent, with sts
     * asking for the opposite of the current state: "0" when the entry is already praised, "1"
     * when it is not. The request runs on the io scheduler, and its results return on the main
     * thread, where the callbacks change the entry and redraw views.
     */
    private void onPraiseClick(final MyLinesEntity.LinesListBean bean, final LinesViewHolder viewHolder) {
        if (!CommonUtils.isLoggedIn()) {
            mContext.startActivity(new Intent(mContext, LekuLoginActivity.class));
            ToastUtils.showToast("请先登录");
        } else if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
        } else {
            Map<String, String> map = new HashMap();
            map.put("lid", bean.linesId);
            map.put("sts", bean.isPraise ? "0":"1");
            map.put("ss", ApiFactory.getSignature());
            ApiFactory.getLinesApi().praiseLines(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MyLinesSuccessAction.create(this, bean),
                            MyLinesErrorAction.create(this, bean));
        }
    }

    /**
     * A busCode of "0" counts as success: isPraise is flipped, the toast names the new state, and
     * a PraiseInfo is posted. praiseNum is not touched here; it changes in updatePraise, which
     * sets isPraise to the same value again. Any other busCode leaves the entry unchanged, shows
     * the failure toast for the attempted action and redraws the list.
     */
    private void onPraiseSuccess(MyLinesEntity.LinesListBean bean, final EmptyEntity success) {
        if ("0".equals(success.busCode)) {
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
     * Any error from the request is handled like a rejected one: the entry is unchanged, the toast
     * names the action that failed, judged from the current isPraise, and the list is redrawn.
     */
    private void onPraiseError(MyLinesEntity.LinesListBean bean, Throwable throwable) {
        if (bean.isPraise) {
            ToastUtils.showToast("取消赞失败");
        } else {
            ToastUtils.showToast("点赞失败");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    // Entry points for the praise request callbacks
    static void callPraiseSuccess(LinesDetailAdapter2 adapter, MyLinesEntity.LinesListBean bean, EmptyEntity entity) {
        adapter.onPraiseSuccess(bean, entity);
    }

    static void callPraiseError(LinesDetailAdapter2 adapter, MyLinesEntity.LinesListBean bean, Throwable throwable) {
        adapter.onPraiseError(bean, throwable);
    }

    /**
     * Looks up each child view of lines_detail_item once, so binding does not search the view tree
     * again for every row.
     */
    class LinesViewHolder extends RecyclerView.ViewHolder {
        View rootLayout, videoLayout, praiseLayout;
        ImageView headImage, detailImage, videoImage, praiseImage, moreButton;
        TextView commentNumText, contentText, nameText, timeText, videoNameText,
                videoGenre, videoTitle, praiseNumText, scoreText;

        public LinesViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.detail_head);
            detailImage = (ImageView) itemView.findViewById(R.id.detail_image);
            videoImage = (ImageView) itemView.findViewById(R.id.video_image);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            videoGenre = (TextView) itemView.findViewById(R.id.video_genre);
            praiseImage = (ImageView) itemView.findViewById(R.id.video_praise);
            nameText = (TextView) itemView.findViewById(R.id.detail_name);
            timeText = (TextView) itemView.findViewById(R.id.detail_time);
            contentText = (TextView) itemView.findViewById(R.id.detail_content);
            videoNameText = (TextView) itemView.findViewById(R.id.detail_video_name);
            scoreText = (TextView) itemView.findViewById(R.id.video_score);
            commentNumText = (TextView) itemView.findViewById(R.id.comment_num);
            praiseNumText = (TextView) itemView.findViewById(R.id.video_praise_num);
            rootLayout = itemView.findViewById(R.id.root_layout);
            videoLayout = itemView.findViewById(R.id.video_layout);
            praiseLayout = itemView.findViewById(R.id.lines_praise);
            moreButton = (ImageView) itemView.findViewById(R.id.lines_more);
        }
    }
}
