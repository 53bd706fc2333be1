/*
 * Binds a RecyclerView of user comments. Each row shows avatar, name, praise state and count,
 * content, origin and relative time, and offers a praise toggle and a report dialog. Both actions
 * check login and connectivity, then send a request through ApiFactory on the io scheduler and
 * handle the result on the main thread via small Action1 classes. The praise actions call back
 * into onPraiseSuccess and onPraiseError with the captured holder and bean. The report actions are
 * shared singletons that call the static handleReportResponse and logError. A bean's ispraise and
 * praise_num are what binding reads and what a successful toggle changes.
 */
package com.evrovex.aikan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.AddYingpingEntity;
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

public class YingpingAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's own list; binding reads its beans and the
     * praise callbacks write into them.
     */
    private List<YingpingEntity.DataBean> items = new ArrayList<>();
    private Activity mActivity;

    public YingpingAdapter(Activity activity, List<YingpingEntity.DataBean> items) {
        mActivity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YingpingViewHolder holder;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.yingping_item, parent, false);
        holder = new YingpingViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final YingpingViewHolder holder = (YingpingViewHolder) viewHolder;
        final YingpingEntity.DataBean bean = items.get(position);
        GlideUtils.loadCircleImage(mActivity, holder.mImage, bean.userimg);
        // With an empty username the name view is left untouched.
        if (!TextUtils.isEmpty(bean.username)) {
            holder.mName.setText(bean.username);
        }
        // The icon always comes from the bean, so rebinding after notifyDataSetChanged restores it
        // when a failed toggle had flipped it early.
        holder.zanImage.setImageResource(bean.ispraise ? R.drawable.ic_zanned : R.drawable.ic_not_zan);
        holder.content.setText(bean.content);
        // Shown raw here, while a successful toggle shows the count through CountFormatter.
        holder.zanText.setText(bean.praise_num + "");
        holder.area.setText("来自: " + bean.areainfo + " " + bean.phoneinfo);
        holder.time.setText(CommonUtils.formatRelativeTime(bean.createtime));
        // The row gets the shared listener whose handler does nothing.
        holder.root_view.setOnClickListener(NoopClickListener.getInstance());
        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise(bean, holder);
            }
        });

        holder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a multiple-choice dialog listing the commend_report reasons; the button
                // callback below turns the ticked reasons into the report text.
                new MaterialDialog.Builder(mActivity)
                        .a("请选择举报原因")
                        .u(R.array.commend_report)
                        .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                // Returning true accepts every change to the ticked set.
                                return true;
                            }
                        })
                        .a(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                // Joins the ticked reasons in index order with commas, after
                                // removing their spaces; with reasons "A B", "C", "D" and indices
                                // 0 and 2 the text is "AB,D".
                                Integer[] ints = dialog.getSelectedIndices();
                                String commentStr = null;
                                for (int i = 0; i < ints.length; i++) {
                                    commentStr = commentStr == null ?
                                            String.valueOf(mActivity.getResources().getStringArray(R.array.commend_report)[ints[i]]).replace(" ", "") :
                                            commentStr + "," +
                                                    String.valueOf(mActivity.getResources().getStringArray(R.array.commend_report)[ints[i]]).replace(" ", "");
                                }
                                // Null means nothing was ticked, so no report is sent.
                                if (commentStr != null) {
                                    submitReport(bean, commentStr);
                                }
                            }
                        })
                        .v(R.string.confirm)
                        .y(R.string.cancel)
                        .w(R.color.app_theme)
                        .x(R.color.second_page_textcolor2)
                        .an();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class YingpingViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        TextView mName;
        TextView time;
        TextView area;
        TextView content;
        ImageView zanImage;
        TextView zanText;
        LinearLayout zanLayout;
        LinearLayout reportLayout;
        View root_view;

        YingpingViewHolder(View root) {
            super(root);
            mImage = (ImageView) root.findViewById(R.id.yingping_item_image);
            mName = (TextView) root.findViewById(R.id.yingping_item_name);
            time = (TextView) root.findViewById(R.id.yingping_item_time);
            area = (TextView) root.findViewById(R.id.yingping_item_area);
            content = (TextView) root.findViewById(R.id.yingping_item_content);
            zanImage = (ImageView) root.findViewById(R.id.yingping_item_zan_image);
            zanText = (TextView) root.findViewById(R.id.yingping_item_zan_text);
            zanLayout = (LinearLayout) root.findViewById(R.id.yingping_item_zan_layout);
            reportLayout = (LinearLayout) root.findViewById(R.id.yingping_item_jubao_layout);
            root_view = root.findViewById(R.id.root_view);
        }

    }

    /**
     * Sends a report for the comment's topicid with the joined reasons and type "1". Unlike
     * togglePraise, a logged-out user only gets a toast and no login screen.
     */
    private void submitReport(YingpingEntity.DataBean bean, String commentStr) {
        if (!CommonUtils.isLoggedIn()) {
            ToastUtils.showToast("请先登录");
            return;
        }
        if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", bean.topicid);
        paramsMap.put("contents", commentStr);
        paramsMap.put("type", "1");
        // The singleton result and error actions need no row state, since a report changes nothing
        // on screen.
        ApiFactory.getVideoApi()
                .reportVideo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportResultAction.getInstance(), ReportErrorAction.getInstance());
    }

    /**
     * Asks the server to flip the praise state. The status sent is the state before the tap: "1"
     * when already praised and "0" when not. A logged-out user is sent to the login screen.
     */
    private void togglePraise(final YingpingEntity.DataBean bean, final YingpingViewHolder viewHolder) {
        if (!CommonUtils.isLoggedIn()) {
            mActivity.startActivity(new Intent(mActivity, LekuLoginActivity.class));
            ToastUtils.showToast("请先登录");
            return;
        }
        if (!CommonUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络不可用");
            return;
        }
        String status = bean.ispraise ? "1" : "0";
        // Disabling the button blocks repeat taps until onPraiseSuccess or onPraiseError turns it
        // back on. The icon flips at once, while the bean stays unchanged until the server
        // answers.
        viewHolder.zanLayout.setClickable(false);
        viewHolder.zanImage.setImageResource(bean.ispraise ? R.drawable.ic_not_zan : R.drawable.ic_zanned);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", bean.topicid);
        paramsMap.put("type", "2");
        paramsMap.put("childtype", "1");
        paramsMap.put("status", status);
        ApiFactory.getVideoApi()
                .praiseComment(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PraiseSuccessAction.create(this, viewHolder, bean), PraiseErrorAction.create(this, viewHolder, bean));

    }

    /**
     * Runs on the main thread with the response to togglePraise. Only reCode "0" changes the bean:
     * the state flips and the count moves with it, so praise_num 9 with ispraise false becomes 10
     * with ispraise true. Any other code leaves the bean as it was, so the toast names the failed
     * action from the unchanged state and the rebind puts the icon back.
     */
    void onPraiseSuccess(YingpingViewHolder viewHolder, YingpingEntity.DataBean bean, CommonResponse response) {
        viewHolder.zanLayout.setClickable(true);
        if ("0".equals(response.reCode)) {
            bean.ispraise = !bean.ispraise;
            // The pre-increment or pre-decrement writes the new count into the bean before it is
            // formatted.
            viewHolder.zanText.setText(bean.ispraise ? CountFormatter.formatCount(++bean.praise_num) : CountFormatter.formatCount(--bean.praise_num));
            if (bean.ispraise) {
                ToastUtils.showToast("点赞成功");
            } else {
                ToastUtils.showToast("取消赞成功");
            }
        } else {
            if (bean.ispraise) {
                ToastUtils.showToast("取消赞失败");
            } else {
                ToastUtils.showToast("点赞失败");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Handled like a non-"0" reCode: the button is re-enabled, the unchanged bean picks the
     * failure toast, and the full rebind undoes the early icon flip.
     */
    void onPraiseError(YingpingViewHolder viewHolder, YingpingEntity.DataBean bean, Throwable throwable) {
        viewHolder.zanLayout.setClickable(true);
        if (bean.ispraise) {
            ToastUtils.showToast("取消赞失败");
        } else {
            ToastUtils.showToast("点赞失败");
        }
        notifyDataSetChanged();
    }

    static void ignoreClick(View itemView) {
    }

    /**
     * Only a reCode of "0" counts as success; any other value shows the failure toast.
     */
    static void handleReportResponse(AddYingpingEntity response) {
        if ("0".equals(response.reCode)) {
            ToastUtils.showToast("举报成功");
        } else {
            ToastUtils.showToast("举报失败");
        }
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
