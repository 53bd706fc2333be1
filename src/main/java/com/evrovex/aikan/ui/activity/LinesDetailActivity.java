/*
 * Shows one "lines" post, chosen by the "lid" extra, as a header with the poster, video details
 * and optional images above a paged comment list, with an input bar for posting a comment.
 * initData inflates the header, wires the click and keyboard listeners, and then sends the detail
 * request and the first comment page request, which finish in either order. The page counter is
 * shared by load-more, the error handler and showComments, which roll it back when a page fails or
 * comes back empty. Sending a comment requires login. On success the comment is built locally and
 * put at the top of the list rather than reloading from the server.
 */
package com.evrovex.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.ImageListAdapter;
import com.evrovex.aikan.adapter.LinesCommentAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.LinesCommentEntity;
import com.evrovex.aikan.entity.LinesDetailEntity;
import com.evrovex.aikan.entity.SendCommentEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.KeyboardHeightObserver;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for the header's video area, the submit text and the back icon, and
 * dispatches by view id in onClick.
 */
public class LinesDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.lines_input_layout)
    LinearLayout mCommentLL;
    @BindView(R.id.lines_input_edit)
    EditText mInputEdit;
    @BindView(R.id.lines_input_submit)
    TextView mSendComment;
    @BindView(R.id.art_back)
    ImageView mBack;

    /**
     * The page is 1-based, and page 1 replaces the list rather than appending to it. count is the
     * page size sent with every comment request.
     */
    private int page = 1;
    private int count = 20;
    private Context mContext;
    private View mHeaderView;
    private View mVideoLayout;
    private String lineId;
    private LinesCommentAdapter commentAdapter;
    /**
     * The adapter receives this same list, so every change here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<LinesCommentEntity.CommListBean> comments = new ArrayList<>();
    /**
     * Stays null until the detail response arrives, and is passed unchanged to the video screen
     * when the header is clicked.
     */
    private String videoId;

    //Header
    private ImageView mUserHead;
    private ImageView mVideoImage;
    private TextView mVideoTitle;
    private TextView mVideoGenre;
    private TextView mUserName;
    private TextView mUserSendTime;
    private TextView mUserSendContent;
    private TextView mVideoName;
    private TextView mVideoScore;
    private RecyclerView mImageRecyclerView;
    private ImageListAdapter imageAdapter;

    /**
     * The id is stored under "lid", the key initData reads back.
     */
    public static void start(Context context, String lid) {
        Intent intent = new Intent(context, LinesDetailActivity.class);
        intent.putExtra("lid", lid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lines_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        lineId = getIntent().getStringExtra("lid");

        mContext = this;
        // The header is inflated with no parent, so the layout params of its root element are not
        // applied.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.lines_detail_header, null);
        mUserHead = (ImageView) mHeaderView.findViewById(R.id.user_head);
        mVideoImage = (ImageView) mHeaderView.findViewById(R.id.video_image);
        mVideoTitle = (TextView) mHeaderView.findViewById(R.id.video_title);
        mVideoGenre = (TextView) mHeaderView.findViewById(R.id.video_genre);
        mUserName = (TextView) mHeaderView.findViewById(R.id.user_name);
        mUserSendTime = (TextView) mHeaderView.findViewById(R.id.user_send_time);
        mUserSendContent = (TextView) mHeaderView.findViewById(R.id.user_send_content);
        mVideoName = (TextView) mHeaderView.findViewById(R.id.video_name);
        mVideoScore = (TextView) mHeaderView.findViewById(R.id.video_score);
        mVideoLayout = mHeaderView.findViewById(R.id.video_layout);
        mVideoLayout.setOnClickListener(this);
        mSendComment.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mImageRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.mImageRecyclerView);

        commentAdapter = new LinesCommentAdapter(mContext, comments);
        // The header becomes the first row, above the comment rows supplied by commentAdapter.
        mRecyclerView.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh is switched off, so the empty onRefresh is never reached and paging only
        // moves forward through load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and is rolled back on an error or an
                // empty result, so a failed page is requested again on the next load-more.
                page++;
                loadComments();
            }
        });

        initSoftKeyboardListener();

        // The two requests run independently; the header and the comments fill in as each response
        // arrives.
        loadDetail();
        loadComments();
    }

    private void initSoftKeyboardListener() {
        KeyboardHeightObserver.observe(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Checked because the callback can fire after unbind has nulled the bound field.
                if (mCommentLL != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentLL.getLayoutParams();
                    // Raising the bottom margin to the keyboard height lifts the input bar above
                    // the keyboard; for example, an 800 px keyboard gives an 800 px margin, and
                    // onKeyboardHidden resets it to 0.
                    lp.bottomMargin = height;
                    mCommentLL.setLayoutParams(lp);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (mCommentLL != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentLL.getLayoutParams();
                    lp.bottomMargin = 0;
                    mCommentLL.setLayoutParams(lp);
                }
            }
        });
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("code", lineId);
        params.put("type", "lines");
        params.put("appcode", "ysdq");
        params.put("page", page + "");
        params.put("count", count + "");
        // A fresh signature is fetched for each request, and page and count are sent as decimal
        // strings.
        params.put("ss", ApiFactory.getSignature());

        // bindToLifecycle ties the subscription to the activity's lifecycle; the network call runs
        // on the io scheduler and the result is handled on the main thread.
        ApiFactory.getLinesApi().getLinesComments(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, this::onLoadError);
    }

    void onCommentsLoaded(LinesCommentEntity commentEntity) {
        refreshComplete();
        // Only busCode "0" reaches showComments; any other code just stops the loading indicator
        // and leaves the list untouched.
        if ("0".equals(commentEntity.busCode)) {
            showComments(commentEntity.commList);
        }
    }

    void onLoadError(Throwable throwable) {
        refreshComplete();
        // Undoes the increment made in onLoadMore. For example, if page 3 fails, page goes back to
        // 2 and the next load-more asks for 3 again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        throwable.printStackTrace();
    }

    private void refreshComplete() {
        if (mRecyclerView != null) {
            mRecyclerView.refreshComplete();
        }
    }

    private void showComments(List<LinesCommentEntity.CommListBean> commentList) {
        // A null or empty list adds nothing. On a later page it rolls the counter back; on page 1
        // the current list is kept.
        if (CollectionUtils.isNotEmpty(commentList)) {
            // For example, page 1 with 20 items fills the list with 20, and page 2 with 20 more
            // makes it 40.
            if (page == 1) {
                comments.clear();
            }
            comments.addAll(commentList);
            commentAdapter.notifyDataSetChanged();
        } else if (page > 1) {
            page--;
        }
    }

    private void loadDetail() {
        // Unlike the comment calls, the detail call passes the id and signature as separate
        // arguments instead of a parameter map.
        ApiFactory.getLinesApi().getLinesDetail(lineId, ApiFactory.getSignature())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, LinesDetailActivity::onDetailError);
    }

    void onDetailLoaded(LinesDetailEntity linesDetail) {
        if ("0".equals(linesDetail.busCode)) {
            showDetail(linesDetail.linesDet);
        }
    }

    static void onDetailError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showDetail(LinesDetailEntity.LinesDetBean detail) {
        if (detail != null) {
            // Saved for the header click, which opens the video by this id.
            videoId = detail.lekuid;

            GlideUtils.loadAvatar(mContext, mUserHead, detail.memImg);
            GlideUtils.loadImage(mContext, mVideoImage, detail.video.pic);
            mVideoTitle.setText(detail.title);
            mVideoGenre.setText(detail.video.genre);
            mUserName.setText(detail.memName);
            mUserSendTime.setText(CommonUtils.formatTime(detail.addTime));
            mUserSendContent.setText(detail.content);
            mVideoName.setText("——" + detail.title);
            mVideoScore.setText(detail.video.score);

            // img is a single string handed to ImageListAdapter. When it is empty, the image list
            // is hidden and the header keeps no empty gap.
            if (!TextUtils.isEmpty(detail.img)) {
                imageAdapter = new ImageListAdapter(mContext, detail.img);
                mImageRecyclerView.setAdapter(imageAdapter);
                mImageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                imageAdapter.notifyDataSetChanged();
            } else {
                mImageRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_layout:
                // The header click does nothing unless this check returns true.
                if (CommonUtils.isTotalLekuPlayEnabled()) {
                    VideoDetailActivity.start(mContext, videoId);
                }
                break;
            case R.id.lines_input_submit:
                sendComment();
                break;
            case R.id.art_back:
                finish();
                break;
        }
    }

    private void sendComment() {
        CommonUtils.checkNetworkAndToast(this);
        //需要登录
        if (!CommonUtils.requireLoginWithRedirect(this)) {
            String content = mInputEdit.getText().toString();
            // Blank input is dropped without any message to the user.
            if (!TextUtils.isEmpty(content)) {
                Map<String, String> params = new HashMap<>();
                params.put("code", lineId);
                params.put("type", "lines");
                params.put("content", content);
                params.put("ss", ApiFactory.getSignature());

                ApiFactory.getLinesApi().addLinesComment(params)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(entity -> handleSendResult(content, entity), LinesDetailActivity::onSendError);
            }
        }
    }

    void handleSendResult(String content, SendCommentEntity sendCommentEntity) {
        // Only busCode "0" shows the toast, clears the input and adds the comment; any other code
        // leaves the typed text in place for another try.
        if ("0".equals(sendCommentEntity.busCode)) {
            ToastUtils.showToast("发送成功");
            afterSend(sendCommentEntity, content);
        }
    }

    static void onSendError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void afterSend(SendCommentEntity sendCommentEntity, String content) {
        // The keyboard is hidden before the input is cleared and the comment is inserted, so the
        // input bar's margin resets through onKeyboardHidden.
        hideKeyboard();
        mInputEdit.setText("");
        addLocalComment(sendCommentEntity, content);
    }

    private void addLocalComment(SendCommentEntity sendCommentEntity, String content) {
        // The time and id come from the server reply, and the author's id, icon and name come from
        // the locally stored login.
        LinesCommentEntity.CommListBean comment = new LinesCommentEntity.CommListBean(sendCommentEntity.addTime,
                sendCommentEntity.cid, content, false, PreferenceUtils.getUserId(),
                PreferenceUtils.getUserIcon(), PreferenceUtils.getUserName(), 0, 0);
        // Inserting at index 0 shows the new comment at the top without reloading any page.
        comments.add(0, comment);
        commentAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mInputEdit.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers the case where the system returns no input method service.
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
        }
    }

}
