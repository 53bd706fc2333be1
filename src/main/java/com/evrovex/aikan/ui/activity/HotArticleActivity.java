/*
 * Shows one article, chosen by the "aid" extra, together with its paged comments, and lets the
 * signed-in user like it, comment on it or reply to a comment. init requests the article; on
 * success setData builds a header view with the title, author, time, like state and a WebView of
 * the Base64-decoded HTML, then puts that header above the comment ListView. When the WebView
 * reports the page finished, images are scaled and made clickable and the first comment page is
 * requested, with currentPage and isLoadMore tracking paging. Tapping a comment sets
 * clickedCommentBean, which turns the input into a reply whose text starts with a prefix that the
 * key, click and text listeners keep intact. Network calls run on the io scheduler and deliver
 * results on the main thread.
 */
package com.evrovex.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.CommentAdapter2;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.event.EmptyHolderP;
import com.evrovex.aikan.event.ToggleHolder;
import com.evrovex.aikan.entity.ArticleEntityNew;
import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.CommentReplyEntity;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.SendCommentEntity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DateUtils;
import com.evrovex.aikan.utils.DeepLinkHandler;
import com.evrovex.aikan.utils.HtmlImageProcessor;
import com.evrovex.aikan.utils.KeyboardHeightObserver;
import com.evrovex.aikan.utils.ListLoadMoreHelper;
import com.evrovex.aikan.utils.NumberUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.SimpleTextWatcher;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.ImageDownloadTask;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotArticleActivity extends SwipeBackActivity {

    @BindView(R.id.mTitleBarNameTV)
    TextView mTitleBarNameTV;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mCommentET)
    EditText mCommentET;
    @BindView(R.id.mSendTV)
    TextView mSendTV;
    private View headerView;
    private String articleId;
    private WebView mWebView;
    /**
     * One-based page number sent as "page". loadMoreData raises it before a request, and showData
     * or handleRequestFailure lowers it again on failure so that the same page is requested next
     * time.
     */
    private int currentPage = 1;
    /**
     * Also the end-of-list test in setList: a page returning fewer items than this stops further
     * loading.
     */
    private int pageSize = 10;
    /**
     * The backing list given to the adapter. It is cleared when page 1 arrives, appended to by
     * later pages, and the user's own new comment is inserted at index 0.
     */
    private List<CommentListEntity.DataBean> commentLists = new ArrayList<>();
    private CommentAdapter2 commentAdapter2;
    private RelativeLayout loadMoreView;

    //回复
    private CommentListEntity.DataBean clickedCommentBean;
    // Comment that the latest sent reply was addressed to
    private CommentListEntity.DataBean replyTargetBean;
    //加载更多时用
    private boolean isLoadMore;
    /**
     * Set in init so that the JavaScript interface and WebViewClient callbacks in setupWebView can
     * start activities and handle deep links.
     */
    private Activity mActivity;
    @BindView(R.id.mCommentLL)
    LinearLayout mCommentLL;

    //监听键盘显示隐藏
    private void initListener() {
        // Lifts the comment bar above the keyboard by setting its bottom margin to the keyboard
        // height, and resets the margin to 0 when the keyboard hides. The null checks matter
        // because unbind in the view binding sets mCommentLL to null.
        KeyboardHeightObserver.observe(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (mCommentLL != null) {
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) mCommentLL.getLayoutParams();
                    layoutParams.bottomMargin = keyboardHeight;
                    mCommentLL.setLayoutParams(layoutParams);
                }
            }
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (mCommentLL != null) {
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) mCommentLL.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    mCommentLL.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * The id travels under the "aid" key, which init reads back, so both places must use the same
     * key.
     */
    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, HotArticleActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", articleId);
        params.put("ss", ApiFactory.getSignature());

        ApiFactory.getArticleApi()
                .getArticleDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotArticleAction.create(this),
                        StaticErrorAction.getInstance());
    }

    void showDetailData(ArticleEntityNew articleEntityNew) {
        // Only busCode "0" builds the page; any other code leaves the screen empty and shows no
        // message.
        if (TextUtils.equals("0", articleEntityNew.busCode)) {
            ArticleEntityNew.DataBean dataBean = articleEntityNew.artDetail;
            setData(dataBean);
        }
    }

    static void getDataError(Throwable throwable) {
        ToastUtils.showNoNetworkToast();
    }

    /**
     * When dataBean is null, nothing is built: there is no header, no adapter and no comment
     * loading. This is why onDestroy checks commentAdapter2 for null.
     */
    private void setData(ArticleEntityNew.DataBean dataBean) {
        if (dataBean != null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.head_topic_detail, null, false);
            TextView mTitle = (TextView) headerView.findViewById(R.id.mTitle);
            ImageView iv_user_img = (ImageView) headerView.findViewById(R.id.iv_user_img);
            TextView tv_user_name = (TextView) headerView.findViewById(R.id.tv_user_name);
            TextView tv_time = (TextView) headerView.findViewById(R.id.tv_time);
            mWebView = (WebView) headerView.findViewById(R.id.webView);
            LinearLayout ll_approve = (LinearLayout) headerView.findViewById(R.id.ll_approve);
            ImageView iv_approve = (ImageView) headerView.findViewById(R.id.iv_approve);
            TextView tv_approve_num = (TextView) headerView.findViewById(R.id.tv_approve_num);
            TextView mReadNumTV = (TextView) headerView.findViewById(R.id.tv_read_num);

            mReadNumTV.setText(dataBean.readNum + "阅读");
            mTitle.setText(dataBean.title);
            GlideUtils.loadCircleAvatar(iv_user_img, dataBean.authImg);
            tv_user_name.setText(dataBean.author);
            tv_time.setText(DateUtils.formatTime(dataBean.addTime));
            mTitleBarNameTV.setText("正文");

            //点赞状态
            if (dataBean.isPraise) {
                iv_approve.setImageResource(R.drawable.ic_zanned);
            } else {
                iv_approve.setImageResource(R.drawable.ic_not_zan);
            }
            tv_approve_num.setText(NumberUtils.formatCount(dataBean.praiseNum));

            // setupWebView runs before initCommentList, but the comment request comes from
            // onPageFinished. That callback runs later, after initCommentList has already created
            // loadMoreView and the adapter that loadListData's results rely on.
            setupWebView(mWebView, dataBean.content);
            bindApproveClick(ll_approve, iv_approve, tv_approve_num, dataBean);

            initCommentList();
        }
    }

    //点击列表 直接在输入框 ＠ 人名
    private void setListItemClickListener() {
        mListView.setOnItemClickListener(ItemClickListener.create(this));
    }

    /**
     * Position 0 is the header view, so list item n maps to adapter item n-1; for example,
     * position 3 maps to item 2. Tapping the comment that is already selected does nothing, so
     * typed text is kept. Tapping a different comment replaces the whole input with that comment's
     * prefix.
     */
    void handleListItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position != 0) {
            CommentListEntity.DataBean item = commentAdapter2.getItem(position - 1);
            if (clickedCommentBean != item) {
                clickedCommentBean = item;
                refreshCommentEditHint();
                mCommentET.requestFocus();
                CommonUtils.focusAndShowKeyboard(mCommentET);
            }
        }
    }

    /**
     * Leaving reply mode wipes the input entirely, including any typed text. Entering reply mode
     * replaces the text with the prefix and puts the cursor after it.
     */
    private void refreshCommentEditHint() {
        //提示谁。
        if (clickedCommentBean == null) {
            mCommentET.setText("");
        } else {
            String replyPrefix = buildReplyPrefix();
            mCommentET.setText(replyPrefix);
            mCommentET.setSelection(replyPrefix.length());
        }
    }

    /**
     * For memName "abc" this gives the reply string followed by " abc: ". getComment, the text
     * watcher and the listeners all rely on this exact length, so changing the format changes
     * every one of them.
     */
    private String buildReplyPrefix() {
        return clickedCommentBean != null ?
                getString(R.string.reply) + " " + clickedCommentBean.memName + ": "
                : "";
    }

    @OnClick({R.id.mBackIV, R.id.mSendTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBackIV:
                finish();
                break;
            //点击发送 这里涉及到点评和评论
            case R.id.mSendTV:
                // A send goes ahead only when requireLogin returns true. The input's reply mode
                // then decides between a new comment and a reply.
                if (CommonUtils.requireLogin(this)) {
                    //点评
                    if (clickedCommentBean == null) {
                        sendComment();
                    }
                    //评论人
                    else {
                        sendReply();
                    }
                }
                break;
        }
    }

    private void sendComment() {
        // Whitespace-only input is trimmed to empty and nothing is sent.
        String result = mCommentET.getText().toString().trim();
        //内容 content
        if (result.length() == 0) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("code", articleId);
        params.put("type", "art");
        params.put("content", result);
        params.put("ss", ApiFactory.getSignature());

        // The trimmed text is handed to the success handler, so the comment inserted locally shows
        // exactly what was sent.
        ApiFactory.getTribeService()
                .addComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendCommentAction.create(this, result),
                        ThrowableAction.getInstance());

    }

    void showCommentResult(String result, SendCommentEntity sendCommentEntity) {
        if (TextUtils.equals("0", sendCommentEntity.busCode)) {
            // For flag 3 only the comment_tip_ toast is shown; the text stays in the box and
            // nothing is added to the list.
            if (sendCommentEntity.flag == 3) {
                ToastUtils.showToast(getResources().getString(R.string.comment_tip_));
            } else {
                //新增评论
                addNewComListDirectly(sendCommentEntity, result);
                ToastUtils.showToast(getString(R.string.comment_success));
                mCommentET.setText("");
                mCommentET.clearFocus();
                CommonUtils.hideSoftInput(this);

                RxBus.getInstance().post(new EmptyHolderP());
            }
        } else {
            String busMsg = sendCommentEntity.busMsg;
            ToastUtils.showToast(busMsg);
        }
    }

    static void handleRequestError(Throwable throwable) {
        ToastUtils.showNoNetworkToast();
    }

    /**
     * Removes the prefix by length alone, assuming the text still begins with it; for example, a
     * 10-character prefix followed by "good" yields "good". If the text is shorter than the
     * prefix, substring throws, reply mode is dropped, the input is cleared and "" is returned, so
     * sendReply sends nothing.
     */
    private String getComment() {
        //去掉回复前缀，取实际输入的内容
        String comStr = "";
        try {
            String allText = mCommentET.getText().toString();
            String replyPrefix = buildReplyPrefix();
            int length = replyPrefix.length();
            int length1 = allText.length();
            comStr = allText.substring(length, length1);
        } catch (Exception e) {
            e.printStackTrace();
            clickedCommentBean = null;
            refreshCommentEditHint();

        }

        return comStr;
    }

    //评论回复
    private void sendReply() {
        //内容 //回复
        String comStr = getComment();
        if (comStr.length() == 0) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("content", comStr);
        // The target comment is captured here because clickedCommentBean can change or be cleared
        // before the response arrives; handleReplyResult updates this captured bean.
        replyTargetBean = clickedCommentBean;
        params.put("cid", clickedCommentBean.cid);
        params.put("ss", ApiFactory.getSignature());

        ApiFactory.getTribeService()
                .addReply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentReplyAction.create(this),
                        ErrorLogAction.getInstance());

    }

    void handleReplyResult(CommentReplyEntity entity) {
        if (TextUtils.equals("0", entity.busCode)) {
            if (entity.flag == 3) {
                ToastUtils.showToast(getResources().getString(R.string.comment_tip_));
            } else {
                // Raises the reply count by one on the bean held in commentLists, so
                // notifyDataSetChanged shows the new count without a reload.
                replyTargetBean.replyNum = ++replyTargetBean.replyNum;
                commentAdapter2.notifyDataSetChanged();
                // Reply mode is cleared before setText(""), so the text watcher triggered by that
                // call already uses the plain-comment limits.
                clickedCommentBean = null;
                ToastUtils.showToast(getString(R.string.reply_success));
                mCommentET.setText("");
                mCommentET.clearFocus();
                CommonUtils.hideSoftInput(this);
            }
        } else {
            String busMsg = entity.busMsg;
            ToastUtils.showToast(busMsg);
        }
    }

    static void handleReplyError(Throwable throwable) {
        ToastUtils.showNoNetworkToast();
    }

    //新增评论
    private void addNewComListDirectly(SendCommentEntity result, String inputStr) {
        // Builds the row locally from the response's cid and addTime plus the stored user id, icon
        // and nickname; likes and replies start at zero.
        CommentListEntity.DataBean newData = new CommentListEntity.DataBean();
        newData.cid = result.cid;
        newData.memCode = PreferenceUtils.getUserId();
        newData.memImg = (String) PreferenceUtils.get("user_icon", "");
        newData.memName = (String) PreferenceUtils.get("user_nickname", "");
        newData.isPraise = false;
        newData.praiseNum = 0;
        newData.replyNum = 0;
        newData.addTime = result.addTime;
        newData.content = inputStr;

        commentLists.add(0, newData);
        commentAdapter2.setData(commentLists);
    }

    /**
     * The header is added before setAdapter, which older Android versions require for ListView
     * headers.
     */
    private void initCommentList() {
        commentAdapter2 = new CommentAdapter2(this);
        mListView.addHeaderView(headerView);
        loadMoreView = ListLoadMoreHelper.createLoadMoreFooter(mListView);
        mListView.setAdapter(commentAdapter2);
        setListItemClickListener();
        ListLoadMoreHelper.setLoadMoreListener(mListView, HotArticleCallback.create(this));
    }

    /**
     * isLoadMore becomes true once setList sees a null or short page, after which this does
     * nothing; nothing in this class sets it back to false. With an empty list it restarts at page
     * 1 and hides the footer; otherwise it asks for the next page and shows the footer, for
     * example moving from page 1 to page 2.
     */
    void loadMoreData() {
        if (!isLoadMore) {
            if (commentLists.size() == 0) {
                currentPage = 1;
                loadMoreView.setVisibility(View.GONE);
            } else {
                currentPage++;
                loadMoreView.setVisibility(View.VISIBLE);
            }
            loadListData();
        }
    }

    //点赞
    private void bindApproveClick(LinearLayout ll_approve, ImageView iv_approve, TextView tv_approve_num, ArticleEntityNew.DataBean dataBean) {
        ll_approve.setOnClickListener(ArticleClickListener.create(this, dataBean, iv_approve, tv_approve_num));
    }

    /**
     * The like is toggled optimistically: the state and count change at once, then "sts" sends "1"
     * to like or "0" to unlike. Offline, only a toast is shown and nothing changes.
     */
    void toggleApprove(ArticleEntityNew.DataBean dataBean, ImageView iv_approve, TextView tv_approve_num, View v) {
        if (!CommonUtils.requireLogin(this)) {
            return;
        }
        if (CommonUtils.isNetworkConnected()) {
            dataBean.isPraise = !dataBean.isPraise;
            updateApproveStatus(iv_approve, tv_approve_num, dataBean);

            Map<String, String> params = new HashMap<>();
            params.put("aid", dataBean.aid);
            params.put("sts", dataBean.isPraise ? "1" : "0");
            params.put("ss", ApiFactory.getSignature());

            ApiFactory.getArticleApi()
                    .praiseArticle(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyResultAction.create(this, dataBean, iv_approve, tv_approve_num),
                            ArticleErrorAction.create(this, dataBean, iv_approve, tv_approve_num));
        } else {
            ToastUtils.showToast(getString(R.string.net_useless));
        }
    }

    void showToggleSuccess(ArticleEntityNew.DataBean dataBean, ImageView iv_approve, TextView tv_approve_num, EmptyEntity emptyEntity) {
        // A rejected toggle is undone by flipping isPraise back and redrawing. For example, an
        // unliked count of 5 becomes liked at 6 on tap, then unliked at 5 again after rejection.
        if (TextUtils.equals("0", emptyEntity.busCode)) {
            RxBus.getInstance().post(new ToggleHolder(dataBean.isPraise));
            if (dataBean.isPraise) {
                ToastUtils.showToast(getString(R.string.approve_success));
            } else {
                ToastUtils.showToast(getString(R.string.cancel_approve));
            }
        } else {
            String busMsg = emptyEntity.busMsg;
            ToastUtils.showToast(busMsg);
            dataBean.isPraise = !dataBean.isPraise;
            updateApproveStatus(iv_approve, tv_approve_num, dataBean);
        }
    }

    /**
     * A network error reverts the optimistic toggle in the same way as a business rejection.
     */
    void resetApprove(ArticleEntityNew.DataBean dataBean, ImageView iv_approve, TextView tv_approve_num, Throwable throwable) {
        dataBean.isPraise = !dataBean.isPraise;
        updateApproveStatus(iv_approve, tv_approve_num, dataBean);
        ToastUtils.showNoNetworkToast();
    }

    /**
     * Besides drawing, this changes praiseNum, moving it one step in the direction of the new
     * state. It must therefore be called exactly once after each flip of isPraise.
     */
    private void updateApproveStatus(ImageView iv_approve, TextView tv_approve_num, ArticleEntityNew.DataBean dataBean) {
        if (dataBean.isPraise) {
            iv_approve.setImageResource(R.drawable.ic_zanned);
            tv_approve_num.setText(NumberUtils.formatCount(++dataBean.praiseNum));
        } else {
            iv_approve.setImageResource(R.drawable.ic_not_zan);
            tv_approve_num.setText(NumberUtils.formatCount(--dataBean.praiseNum));
        }
    }

    /**
     * Uses the same "code" and "type" values as sendComment, so the list and new comments refer to
     * the same article.
     */
    private void loadListData() {
        Map<String, String> params = new HashMap<>();
        params.put("code", articleId);
        params.put("type", "art");
        params.put("page", currentPage + "");
        params.put("count", pageSize + "");
        params.put("ss", ApiFactory.getSignature());

        ApiFactory.getTribeService()
                .getCommentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentListAction.create(this),
                        ErrorAction.create(this));
    }

    /**
     * The footer is hidden on both outcomes. On a business error the page number is rolled back
     * but never below 1, so the next load-more retries the same page.
     */
    void showData(CommentListEntity listData) {
        {
            loadMoreView.setVisibility(View.GONE);
            if (TextUtils.equals("0", listData.busCode)) {
                List<CommentListEntity.DataBean> commList = listData.commList;
                setList(commList);
            } else {
                if (currentPage > 1) {
                    currentPage--;
                }
                ToastUtils.showToast(listData.busMsg);
            }
        }
    }

    void handleRequestFailure(Throwable throwable) {
        if (currentPage > 1) {
            currentPage--;
        }

        loadMoreView.setVisibility(View.GONE);
        ToastUtils.showNoNetworkToast();
    }

    //给listView设置数据
    private void setList(List<CommentListEntity.DataBean> commList) {
        // A null list only marks the end; the shown comments are left as they are.
        if (commList == null) {
            isLoadMore = true;
            return;
        }

        if (currentPage == 1) {
            commentLists.clear();
        }
        commentLists.addAll(commList);
        commentAdapter2.setData(commentLists);
        // For example, a page of 7 with pageSize 10 marks the end; exactly 10 lets another page be
        // requested.
        if (commList.size() < pageSize) {
            isLoadMore = true;
        }
    }

    /**
     * JavaScript is enabled and an object named "android" with openImage is exposed, which
     * bindImageClickHandlers' img handlers call. The content arrives Base64-encoded and is decoded
     * with the platform's default charset before HtmlImageProcessor takes it.
     */
    private void setupWebView(WebView mWebView, String content) {
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openImage(String url) {
                PreviewImageActivity.start(mActivity, new String[]{url}, 0);
            }
        }, "android");
        mWebView.getSettings().setLoadWithOverviewMode(true);//缩放适配屏幕

        String contentStr = new String(Base64.decode(content, Base64.DEFAULT));
        final HtmlImageProcessor htmlImageProcessor = new HtmlImageProcessor(mWebView, contentStr, HotArticleActivity.this);
        htmlImageProcessor.execute((Void) null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 应用内链接已处理时拦截加载
                if (DeepLinkHandler.handleDeepLink(mActivity, url)) {
                    return true;
                } else if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //获取图片的url list
                List<String> images = new ArrayList<String>();
                if (htmlImageProcessor != null) {
                    images = htmlImageProcessor.getImageUrls();
                }

                // Scaling, image downloading and click binding all run in onPageFinished, after
                // the page loads, because the scripts only reach img elements that exist in the
                // loaded document.
                scaleImageToWidth(); //缩放图片去适配屏幕

                String[] imageUrls = new String[images.size() + 1];
                images.toArray(imageUrls);

                new ImageDownloadTask(view).execute(imageUrls);

                bindImageClickHandlers();
                // Comments are requested only once the article page finishes. Every later
                // onPageFinished call requests the current page again.
                loadListData();
            }
        });
    }

    private void setupListener() {
        mCommentET.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text is limited to 50 characters beyond the reply prefix; for example, an
                // 8-character prefix allows 58 in total. Text that is exactly the prefix length,
                // or empty outside reply mode, greys the send button.
                int commentLimit = 50;
                int limitCount = 0;
                if (clickedCommentBean != null) {
                    commentLimit += buildReplyPrefix().length();
                    limitCount = buildReplyPrefix().length();
                }
                String comment = mCommentET.getText().toString();

                if (comment.length() == limitCount) {
                    mSendTV.setTextColor(getResources().getColor(R.color.item_des_color));
                } else {
                    mSendTV.setTextColor(getResources().getColor(R.color.app_theme));
                    if (comment.length() > commentLimit) {
                        // Truncating re-triggers this watcher, but the shortened text is within
                        // the limit, so it does not loop.
                        mCommentET.setText(comment.substring(0, commentLimit));
                        mCommentET.setSelection(mCommentET.getText().length());
                        return;
                    }
                }
            }
        });

        mCommentET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A delete press with the cursor inside or at the end of the prefix, or with only
                // the prefix left, exits reply mode and empties the field. Returning false lets
                // the key still reach the EditText.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (clickedCommentBean != null) {
                        String prefixTemp = buildReplyPrefix();
                        int selectionEnd = mCommentET.getSelectionEnd();
                        if (selectionEnd <= prefixTemp.length() || mCommentET.getText().toString().length() == prefixTemp.length()) {
                            clickedCommentBean = null;
                            refreshCommentEditHint();
                        }
                    }
                }
                return false;
            }
        });

        mCommentET.setOnClickListener(ViewClickListener.create(this));
    }

    /**
     * Keeps the cursor from being placed inside the reply prefix by moving it to just after the
     * prefix. Any exception drops reply mode and clears the input.
     */
    void onEditCommentClick(View v) {
        try {
            if (clickedCommentBean != null) {
                if (mCommentET.getSelectionStart() < buildReplyPrefix().length()) {
                    mCommentET.setSelection(buildReplyPrefix().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            clickedCommentBean = null;
            mCommentET.setText("");
        }
    }

    //缩放图片去适配屏幕
    private void scaleImageToWidth() {
        // Sets each image to at most the page width, with automatic height so the aspect ratio is
        // kept.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = \"100%\"; img.style.height = \"auto\"; " +
                " }" +
                "})()");
    }

    /**
     * It must run after the page has loaded, since handlers are attached only to the img elements
     * present at that moment.
     */
    public void bindImageClickHandlers() {
        // Each img calls the JavaScript object android (added in setupWebView) with its ori_link
        // attribute.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()  " +
                "    {" +
                "          android.openImage(this.getAttribute(\"ori_link\"));" +
                "      }  }" +
                "})()");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_new;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Assigned before getData so that it is set before any WebView callback can use it.
        mActivity = this;

        initTitleBar(findViewById(R.id.mTitleBarRootRL));
        // getStringExtra returns null when the activity is started without the "aid" extra.
        articleId = getIntent().getStringExtra("aid");
        getData();
        setupListener();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if the article data arrived and setData ran.
        if (commentAdapter2 != null) {
            commentAdapter2.release();
        }
    }
}
