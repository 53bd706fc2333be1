/*
 * Plays one short video and shows its comment thread. The video id from the launching intent
 * drives a detail request, and a successful result fills the header views, loads the first comment
 * page and starts playback. To start playback, the detail's address is handed to JsParser, and the
 * listener for its result gives the first URL to IjkVideoView and builds the definition list. Most
 * actions read mShortDetail without a null check, so they depend on the detail load having
 * succeeded; the play button stays unclickable until then. mParseResult and mSourceList are filled
 * together by the parse listener, and definition switching reads both.
 */
package com.evrovex.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.CommentNewAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.danmu.DanmuHandler;
import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.SendCommentEntity;
import com.evrovex.aikan.entity.ShortVideoEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.event.ResultHolder;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.ActivityLayoutFixer;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.KeyboardHeightObserver;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ScoreFormatter;
import com.evrovex.aikan.utils.ScreenUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.MediaController;
import com.evrovex.aikan.video.PlayerControlListener;
import com.evrovex.aikan.widget.SourceListPopup;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.ParseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own listener for player callbacks, for the media controller's callbacks and
 * for the danmu switch, so those callbacks share the fields below.
 */
public class HotVideoNewActivity extends SwipeBackActivity implements CompoundButton
        .OnCheckedChangeListener, PlayerControlListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener {

    @BindView(R.id.activity_video)
    RelativeLayout mActivityVideo;
    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.video_image)
    ImageView mVideoImage;
    @BindView(R.id.video_listview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tiny_media_controller)
    MediaController mMediaController;
    @BindView(R.id.video_error_image)
    ImageView mErrorImage;
    @BindView(R.id.video_error_text)
    TextView mErrorText;
    @BindView(R.id.video_error_layout_ll)
    LinearLayout mErrorLayout;
    @BindView(R.id.video_input_edit)
    EditText mInputEdit;
    @BindView(R.id.video_input_submit)
    TextView mInputSubmit;
    @BindView(R.id.video_input_layout)
    LinearLayout mInputLayout;
    @BindView(R.id.btn_play)
    ImageView mBtnPlay;

    @BindView(R.id.tiny_danmu_container)
    LinearLayout mDanmuLayout;
    @BindView(R.id.tiny_danmu_switch)
    ToggleButton mDanmuSwitch;
    @BindView(R.id.tiny_danmu_edit)
    EditText mDanmuEdit;
    @BindView(R.id.tiny_danmu_send_btn)
    ImageView mDanmuSend;
    @BindView(R.id.black_front)
    View mBlackFront;

    /**
     * Stays null until startPlay creates it, and each later startPlay replaces it, which is why
     * most callers check it for null.
     */
    private DanmuHandler mDanmuManager;

    /**
     * Its listener is set in initPlayer; parseVideo results come back through mParseListener.
     */
    private JsParser mJsParser = new JsParser();
    @BindView(R.id.danmaku)
    DanmakuView mDanmakuView;

    /**
     * Besides the layout, this picks the danmu scale: 100 in full screen and 80 otherwise.
     */
    private boolean mIsFullScreen = false;

    /**
     * The adapter is built on this same list, so comments are added in place and followed by
     * notifyDataSetChanged rather than by replacing the list.
     */
    private List<CommentListEntity.DataBean> commentList = new ArrayList<>();

    /**
     * Null until bindShortDetail receives a non-null detail; startPlay, sendDanmu, showDanmu and
     * onPrepared read it without a check.
     */
    private ShortVideoEntity.ShortDetailBean mShortDetail;
    /**
     * Portrait height of the video area, computed once in initView from the screen width.
     */
    private int mVideoHeight;
    private int mScreenWidth;

    private String mId;

    private boolean mIsCompleted = false;
    private boolean mIsInputFocused = false;
    private boolean mIsKeyboardShown = false;
    /**
     * Start position passed to setVideoSource on a definition switch; onRestart also loads it from
     * the saved preference, and the danmu prepare callback falls back to it as seconds times 1000.
     */
    private long mSeekPosition = 0;

    /**
     * Display labels built from mSourceList in the same order, so mDefinitionIndex indexes both
     * lists.
     */
    private ArrayList<String> mDefinitions = new ArrayList<>();
    private ArrayList<String> mSourceList = new ArrayList<>();
    private int mDefinitionIndex = 0;
    private String mCurrentUrl = "";
    /**
     * Set only while onVideoEvent changes the switch from code, so onCheckedChanged does not
     * toggle the controller's danmu a second time.
     */
    private boolean mIgnoreSwitchChange;
    private boolean mIsDanmuOn;
    private ParseResult mParseResult;

    /**
     * These header views come from the inflated header in initView, not from view binding, so they
     * are null until initView has run.
     */
    TextView mVideoTitle;
    TextView mVideoContent;
    TextView mPlayCount;
    TextView mPublishTime;
    TextView mDingText;
    TextView mCaiText;
    ImageView mDingImage;
    ImageView mCaiImage;
    TextView mCommentCount;
    TextView mZanCount;
    private RelativeLayout mCommentEmptyLayout;
    private CommentNewAdapter mCommentAdapter;

    @Override
    public void onPrepareSupportNavigateUpTaskStack(@NonNull TaskStackBuilder builder) {
        super.onPrepareSupportNavigateUpTaskStack(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_video;
    }

    /**
     * The id must be read before loadShortVideo, which sends it. initView must run before any
     * detail result arrives, because bindShortDetail writes to the header views that initView
     * creates.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        // Receives ResultHolder events on the main thread until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initPlayer();
        initView();
        loadShortVideo();
        ActivityLayoutFixer.assistActivity(this);
        mMediaController.setIsShortVideo(true);

    }

    /**
     * Keeps the danmu switch in step with danmu visibility changes made from inside the media
     * controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(ResultHolder resultHolder) {
        if (resultHolder.getCode() == 0) {
            switch (resultHolder.getMessage()) {
                case "danmu_visibility_mediacontroller":
                    // setChecked below fires onCheckedChanged; this flag makes that callback do
                    // nothing, so the controller is not toggled back.
                    mIgnoreSwitchChange = true;
                    String state = resultHolder.getDetail();
                    // Any detail other than the exact string "true", null included, turns the
                    // switch off.
                    if ("true".equals(state)) {
                        mDanmuSwitch.setChecked(true);
                        mIsDanmuOn = true;
                    } else {
                        mDanmuSwitch.setChecked(false);
                        mIsDanmuOn = false;
                    }
                    mIgnoreSwitchChange = false;
                    break;
            }
        }
    }

    /**
     * Requests page mPage of size mPageSize for the detail's vid; the response is appended to the
     * list rather than replacing it. Nothing is sent before mShortDetail is set.
     */
    private void loadComments() {
        if (mShortDetail != null) {
            Map<String, String> params = new HashMap<>();
            params.put("code", mShortDetail.vid);
            params.put("type", "tv");
            params.put("page", mPage + "");
            params.put("count", mPageSize + "");
            params.put("ss", ApiFactory.getSignature());
            ApiFactory.getTribeService()
                    .getCommentList(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCommentsLoaded, this::onCommentsLoadError);
        }
    }

    /**
     * The load-more footer is finished whatever the result, and only a busCode of "0" adds
     * comments.
     */
    final void onCommentsLoaded(CommentListEntity commentListEntity) {
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }
        if ("0".equals(commentListEntity.busCode)) {
            showComments(commentListEntity);
        }

    }

    void onCommentsLoadError(Throwable throwable) {
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }
        // Undoes the increment made in onLoadMore, but never goes below page 1.
        if (mPage > 1) {
            mPage--;
        }
    }

    /**
     * An empty page hides nothing and shows the empty layout only if no earlier page added
     * comments. For example, with mPageSize 20, a page of 7 comments, or a null list, turns
     * load-more off, and a full page of 20 leaves it on.
     */
    private void showComments(CommentListEntity commentListEntity) {
        if (CollectionUtils.isNotEmpty(commentListEntity.commList)) {
            commentList.addAll(commentListEntity.commList);
            mCommentEmptyLayout.setVisibility(View.GONE);
            mCommentAdapter.notifyDataSetChanged();
        } else if (CollectionUtils.isEmpty(commentList)) {
            mCommentEmptyLayout.setVisibility(View.VISIBLE);
        }
        if (commentListEntity.commList == null || commentListEntity.commList.size() < mPageSize) {
            mRecyclerView.setLoadingMoreEnabled(false);
        } else {
            mRecyclerView.setLoadingMoreEnabled(true);
        }
    }

    public void loadShortVideo() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", mId);
        params.put("ss", ApiFactory.getSignature());
        ApiFactory.getShortVideoApi()
                .getShortDetail(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShortVideoLoaded, HotVideoNewActivity::logError);
    }

    void onShortVideoLoaded(ShortVideoEntity shortVideoEntity) {
        // TextUtils.equals also accepts a null busCode without throwing; any code other than "0"
        // is ignored.
        if (TextUtils.equals("0", shortVideoEntity.busCode)) {
            bindShortDetail(shortVideoEntity.shortDetail);
        }
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void bindShortDetail(ShortVideoEntity.ShortDetailBean shortDetailBean) {
        if (shortDetailBean != null) {
            // Assigned before loadComments and startPlay because both read mShortDetail.
            mShortDetail = shortDetailBean;
            loadComments();
            startPlay();
            mDingText.setText(mShortDetail.praiseNum + "");
            mCaiText.setVisibility(View.GONE);
            mZanCount.setText("赞 " + mShortDetail.praiseNum);
            mCommentCount.setText("");
            mVideoTitle.setText(mShortDetail.title);
            mVideoContent.setVisibility(View.GONE);
            // Counts under five digits are shown as is, so 9999 becomes "9999次播放". Counts of 12345
            // or more are divided by 10000.0, giving 1.2345, which is formatted and given the
            // ten-thousand suffix.
            if (String.valueOf(mShortDetail.playNum).length() < 5) {
                mPlayCount.setText(String.valueOf(mShortDetail.playNum) + "次播放");
            } else {
                mPlayCount.setText(ScoreFormatter.formatScore(String
                        .valueOf(mShortDetail.playNum / 10000.0)) +
                        "万次播放");
            }
            mPublishTime.setText(CommonUtils.formatRelativeTime(mShortDetail.addTime) + "发布");
            mDingImage.setImageResource(mShortDetail.isPraise ? R.drawable.ic_ding_ed : R
                    .drawable.ic_ding);
            mCaiImage.setVisibility(View.GONE);
            mZanCount.setText(mShortDetail.praiseNum + "");
            mCaiText.setVisibility(View.GONE);
            // Re-enables the play button that initView made unclickable, now that startPlay has an
            // address to use.
            if (!mBtnPlay.isClickable()) {
                mBtnPlay.setClickable(true);
            }
        }

    }

    /**
     * The media controller gets first claim on Back. Otherwise Back leaves full screen or finishes
     * the activity, and the method returns true only when the controller consumed the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMediaController.handleBack()) {
                return true;
            }
            if (mIsFullScreen) {
                exitFullScreen();
            } else {
                finish();
            }
        }
        return false;
    }

    private void initView() {
        mBtnPlay.setClickable(false);
        mCommentAdapter = new CommentNewAdapter(this, commentList);
        // A keyboard taller than 200 pixels while the danmu edit has focus hides the comment input
        // bar. For example, height 800 with focus gives GONE, and height 150 gives VISIBLE.
        KeyboardHeightObserver.observe(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                mIsKeyboardShown = true;
                if (height > 200 && mIsInputFocused) {
                    mInputLayout.setVisibility(View.GONE);
                } else {
                    mInputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                mIsKeyboardShown = false;
                // The bar is shown again only for a hidden height over 200, which mirrors the
                // threshold used when the keyboard is shown.
                if (height > 200) {
                    mInputLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // A 16:9 area: on a 1080-pixel-wide screen, 1080 times 0.5625 is 607.5, which the cast
        // truncates to 607.
        mVideoHeight = (int) (ScreenUtils.getScreenWidth(this) * 0.5625);
        mScreenWidth = ScreenUtils.getScreenWidth(this);
        // Needs mVideoHeight from the line above; it also sets portrait orientation and enables
        // swipe-back from the start.
        exitFullScreen();
        View headerView = LayoutInflater.from(this).inflate(R.layout.video_header_view, null);
        headerView.findViewById(R.id.iv).setVisibility(View.GONE);

        mVideoTitle = (TextView) headerView.findViewById(R.id.video_title);
        mPlayCount = (TextView) headerView.findViewById(R.id.play_count);
        mPublishTime = (TextView) headerView.findViewById(R.id.publish_time);
        mVideoContent = (TextView) headerView.findViewById(R.id.video_content);
        mDingText = (TextView) headerView.findViewById(R.id.ding_text);
        mDingImage = (ImageView) headerView.findViewById(R.id.ding_image);
        mCaiText = (TextView) headerView.findViewById(R.id.cai_text);
        mCaiImage = (ImageView) headerView.findViewById(R.id.cai_image);
        mCommentCount = (TextView) headerView.findViewById(R.id.video_comment_count);
        mZanCount = (TextView) headerView.findViewById(R.id.video_zan_count);
        mCommentEmptyLayout = (RelativeLayout) headerView.findViewById(R
                .id.root_layout_comment_empty);

        // Forces the header's root row to the full screen width.
        headerView.findViewById(R.id.ll_root).getLayoutParams().width = mScreenWidth;

        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(mCommentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only paging is used; onRefresh below is empty.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request steps it back.
                mPage++;
                loadComments();
            }
        });
        // Only the ding image handles praise; the cai views are hidden in bindShortDetail.
        mDingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPraiseClick();
            }
        });

        mDanmuEdit.setClickable(false);

        // The send button's background reflects whether there is text and whether the player is in
        // a playing or paused state.
        mDanmuEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // states 3 and 4: playing or paused
                if (!TextUtils.isEmpty(s) && mVideoView != null &&
                        (mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYING || mVideoView
                                .getCurrentState() == IjkVideoView.STATE_PAUSED)) {
                    mDanmuSend.setBackgroundResource(R.drawable.danmu_send);
                } else {
                    mDanmuSend.setBackgroundResource(R.drawable.danmu_send_enable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDanmuEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The flag is read by the keyboard observer, so the input bar hides whichever of
                // focus or keyboard comes second.
                mIsInputFocused = hasFocus;
                if (hasFocus && mIsKeyboardShown) {
                    mInputLayout.setVisibility(View.GONE);
                }
            }
        });

        mDanmuSwitch.setOnCheckedChangeListener(this);
        mDanmuSend.setOnClickListener(this::sendDanmu);
    }

    /**
     * Sends only when the switch is on and a danmu handler exists, which requires startPlay to
     * have run. The live time is in whole seconds: 65432 ms becomes "65". The lekuid is mId with
     * "999" appended, so id "42" gives "42999".
     */
    final void sendDanmu(View view) {
        if (!mDanmuSwitch.isChecked()) {
            ToastUtils.showToast("弹幕开关打开才可以发送弹幕的哦");
        } else if (mDanmuManager != null) {
            String text = mDanmuEdit.getText().toString();
            DanmuInfo info = new DanmuInfo(mId + "999",
                    mShortDetail.title, "999", text,
                    String.valueOf(mDanmuManager.getCurrentTime() / 1000), "1",
                    "25", "-1",
                    String.valueOf(System.currentTimeMillis() / 1000),
                    "0", PreferenceUtils.getUserId());
            // Text that fails validateContent is kept in the edit field and is not sent or
            // counted.
            if (DanmuHandler.validateContent(this, text)) {
                MobclickAgent.onEvent(this, "danmu_send_count");
                mDanmuManager.sendDanmu(info);
                mDanmuEdit.setText("");
                // Restores full volume on the player after a danmu is sent.
                unmuteVideo();
            }
        }

    }

    private void initDanmu() {
        createDanmuManager();
    }

    /**
     * Called on every startPlay, so a retry builds a new handler and attaches it to the media
     * controller again.
     */
    private void createDanmuManager() {
        mDanmuManager = new DanmuHandler(this, mDanmakuView);
        String vid = mId + "999";
        mDanmuManager.setVideoInfo(vid, 999, mIsFullScreen ? 100 : 80);
        mDanmuManager.applyStyle();
        mMediaController.setDanmuHander(mDanmuManager);
        // Once the danmu view is ready, the danmu clock is aligned with the player position in
        // milliseconds. Without a video view it uses mSeekPosition times 1000.
        mDanmuManager.setListener(new DanmuHandler.Listener() {
            @Override
            public void onPrepared() {
                setDanmuSize(mIsFullScreen ? 100 : 80);
                if (mDanmuManager != null && mVideoView != null) {
                    mDanmuManager.updateTime(mVideoView.getCurrentPosition());
                } else if (mDanmuManager != null) {
                    mDanmuManager.updateTime(mSeekPosition * 1000);
                }
            }
        });
    }

    private void setDanmuSize(int size) {
        try {
            // A blank self danmu is added before setScale is applied; any exception here is
            // printed and skipped.
            DanmuInfo selfInfo = new DanmuInfo("", "", "", " ",
                    "", "1", "25", String.valueOf(-1),
                    "", "0", "");
            mDanmuManager.addSelfDanmu(selfInfo);
            mDanmuManager.setScale(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPraiseClick() {
        if (mShortDetail != null) {
            if (mShortDetail.isPraise) {
                ToastUtils.showToast("您已赞过");
            } else {
                // Only shows a toast when offline; the request below is still attempted.
                CommonUtils.checkNetworkAndToast(this);

                // The praise request is made only when this returns false; otherwise no request is
                // sent.
                if (!CommonUtils.requireLoginWithRedirect(this)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("vid", mId);
                    // Always "1" here, because this branch runs only when isPraise is false.
                    params.put("sts", mShortDetail.isPraise ? "0" : "1");
                    params.put("ss", ApiFactory.getSignature());
                    ApiFactory.getShortVideoApi()
                            .praiseVideo(params)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPraiseSuccess, HotVideoNewActivity::logPraiseError);
                }
            }

        }

    }

    /**
     * Updates local state only; the count is not reloaded. The pre-increment shows the new value,
     * so 41 becomes 42.
     */
    void onPraiseSuccess(EmptyEntity emptyEntity) {
        if ("0".equals(emptyEntity.busCode)) {
            mShortDetail.isPraise = true;
            mDingText.setText(++mShortDetail.praiseNum + "");
            mDingImage.setImageResource(mShortDetail.isPraise ? R.drawable.ic_ding_ed : R
                    .drawable.ic_ding);
        }

    }

    static void logPraiseError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * The container height becomes mScreenWidth, the portrait width, which fills the short side in
     * landscape. Swipe-back is turned off so horizontal gestures do not close the screen while in
     * full screen.
     */
    public void enterFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidth);
        mActivityVideo.setLayoutParams(params);
        mIsFullScreen = true;
        mMediaController.setIsFullScreen(mIsFullScreen);
        setSwipeBackEnable(false);
    }

    public void toggleFullScreen() {
        if (mIsFullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    public void exitFullScreen() {
        // On API 21 and above, the fullscreen and no-limits window flags are cleared before
        // returning to portrait.
        if (Build.VERSION.SDK_INT >= 21) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
        mActivityVideo.setLayoutParams(params);
        mIsFullScreen = false;
        mMediaController.setIsFullScreen(mIsFullScreen);
        setSwipeBackEnable(true);
    }

    private void initPlayer() {
        // The native player libraries are loaded before any source is set on the video view.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        // mParseListener is a field initializer, so it already exists when init calls this.
        mJsParser.setListener(mParseListener);
        mMediaController.setVideoView(mVideoView);
        mMediaController.setCallback(this);
        mMediaController.setContext(this);
    }

    @OnClick({R.id.video_error_layout, R.id.btn_play, R.id.video_input_submit})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_error_layout:
                retryPlay();
                break;
            case R.id.btn_play:
                startPlay();
                break;
            case R.id.video_input_submit:
                if (!CommonUtils.isLoggedIn()) {
                    startActivity(new Intent(this, LekuLoginActivity.class));
                } else {
                    // Blocks repeat taps until the request ends; onCommentSent, onCommentSendError
                    // or an empty text re-enables it.
                    mInputSubmit.setClickable(false);
                    submitComment();
                }
                break;
        }
    }

    /**
     * Stores whole seconds under "play_time" plus the id and writes them back to the view in
     * milliseconds. For example, 65432 ms is saved as 65 and set as 65000.
     */
    private void savePlayPosition() {
        if (mVideoView != null && mShortDetail != null) {
            int position = mVideoView.getCurrentPosition() / 1000;
            PreferenceUtils.put("play_time" + mId, position);
            mVideoView.setCurrentTime(position * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position before pausing so it can be read back in onRestart.
        savePlayPosition();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (mDanmuManager != null) {
            mDanmuManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // Starts playback and shows the pause icon on every resume, including the first one.
            mVideoView.start();
            mMediaController.setPlayBtn(R.drawable.video_pause);
        }
        if (mDanmuManager != null) {
            mDanmuManager.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            // Releases playback when the screen is hidden; onRestart then reloads the saved
            // seconds.
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mShortDetail != null) {
            // Reads the seconds saved by savePlayPosition; nothing is read before a detail has
            // loaded.
            mSeekPosition = (int) PreferenceUtils.get("play_time" + mId, 0);
        }
        mMediaController.showSourceSwitchTip();
    }

    private void retryPlay() {
        mErrorLayout.setVisibility(View.GONE);
        mMediaController.showSourceSwitchTip();
        startPlay();
    }

    /**
     * Reads mShortDetail.addr directly, so it needs a loaded detail. Each call parses again and
     * builds a new danmu handler.
     */
    private void startPlay() {
        mVideoImage.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.GONE);
        mMediaController.showSourceSwitchTip();
        mJsParser.parseVideo(mShortDetail.addr, false);
        initDanmu();
    }


    /**
     * Posts the comment with mId as its code, while loadComments queries by mShortDetail.vid.
     */
    public void submitComment() {
        CommonUtils.checkNetworkAndToast(this);
        if (!CommonUtils.requireLoginWithRedirect(this)) {
            final String content = mInputEdit.getText().toString();
            // Only a zero-length text is rejected; whitespace-only text is sent.
            if (content.length() == 0) {
                mInputSubmit.setClickable(true);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("code", mId);
            params.put("type", "tv");
            params.put("content", content);
            params.put("ss", ApiFactory.getSignature());
            ApiFactory.getTribeService()
                    .addComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> onCommentSent(content, entity), this::onCommentSendError);
        }
    }

    final void onCommentSent(String content, SendCommentEntity sendCommentEntity) {
        if ("0".equals(sendCommentEntity.busCode)) {
            onCommentSubmitted(content, sendCommentEntity);
        }
        // Runs for any busCode, so a rejected comment still frees the button but leaves the text
        // in place.
        mInputSubmit.setClickable(true);

    }

    final void onCommentSendError(Throwable throwable) {
        mInputSubmit.setClickable(true);
        ToastUtils.showToast("发送失败");
    }

    private void onCommentSubmitted(String content, SendCommentEntity answer) {
        hideKeyboard();
        mInputEdit.setText("");
        insertLocalComment(content, answer);
    }

    /**
     * The new comment is shown locally at the top, using the server's cid and addTime with the
     * stored user's id, name and icon, without reloading the list.
     */
    private void insertLocalComment(String content, SendCommentEntity answer) {
        CommentListEntity.DataBean commentEntity = new CommentListEntity.DataBean(PreferenceUtils
                .getUserId(), PreferenceUtils.getUserName(), PreferenceUtils
                .getUserIcon(), answer.addTime, content);
        commentEntity.cid = answer.cid;
        commentList.add(0, commentEntity);
        mCommentEmptyLayout.setVisibility(View.GONE);
        mCommentAdapter.notifyDataSetChanged();
    }


    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mInputEdit
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The id extra is what init reads into mId.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, HotVideoNewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        switch (what) {
            // When buffering starts mid-play, playback is paused and the switch tip and play icon
            // are shown; MEDIA_INFO_BUFFERING_END undoes both.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mMediaController.showSourceSwitchTip();
                    mMediaController.setPlayBtn(R.drawable.video_play);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                mBlackFront.setVisibility(View.GONE);
                mVideoImage.setVisibility(View.GONE);
                mBtnPlay.setVisibility(View.GONE);
                mMediaController.hideSourceSwitchTip();
                mMediaController.setPlayBtn(R.drawable.video_pause);
                break;
            default:
        }

        // Returns true for every info code, including the ones not handled.
        return true;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        showPlayError();
        return true;
    }

    /**
     * The player and the danmu are paused only when both exist. The message depends on whether the
     * network is available.
     */
    private void showPlayError() {
        if (mVideoView != null && mDanmuManager != null) {
            mVideoView.pause();
            mDanmuManager.onPause();
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        if (!CommonUtils.isNetworkAvailable(this)) {
            mErrorText.setText("网络不可用，请检查网络连接");
        } else {
            mErrorText.setText("获取地址失败，请重试");
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Stops early if any of these views is gone.
        if (mVideoView == null || mBlackFront == null || mVideoImage == null ||
                mMediaController == null) {
            return;
        }
        mVideoView.start();
        mBlackFront.setVisibility(View.GONE);
        mVideoImage.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.GONE);
        mMediaController.setTitle(mShortDetail.title);
        mMediaController.hideSourceSwitchTip();
        resumePlayDelayed();
    }

    /**
     * Calls start again 3000 ms after preparation; the Handler posts to the thread that made it,
     * which is the main thread here.
     */
    private void resumePlayDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    mVideoView.start();
                }
            }
        }, 3000);
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    /**
     * Of its callbacks, only onParseResult and onError do anything.
     */
    JsParser.ParseListener mParseListener = new JsParser.ParseListener() {
        @Override
        public void onResult(Bundle bundle) {

        }

        @Override
        public void onParseResult(ParseResult result) {
            // An empty or missing URL list returns silently, with no error layout.
            if (mVideoView == null || !CollectionUtils.isNotEmpty(result.urls)) {
                return;
            }
            // The first URL always starts at position 0, with the definition prefix removed.
            mCurrentUrl = result.urls.get(0);
            mCurrentUrl = CommonUtils.stripDefinitionPrefix(mCurrentUrl);
            mVideoView.setVideoSource(mCurrentUrl, "", 0,
                    result.headers, result.formats, result.players);
            mMediaController.setVideoData(result.urls);
            mParseResult = result;
            mSourceList.clear();
            mSourceList.addAll(result.urls);
            if (mMediaController != null) {
                mMediaController.setVideoSourceList(mSourceList);
            }
            // The guard keeps a short label list from throwing when the default index is past its
            // end.
            mDefinitionIndex = CommonUtils.findDefaultDefinitionIndex(mSourceList);
            mDefinitions = CommonUtils.toDisplayDefinitions(mSourceList);
            if (mMediaController != null && mDefinitions.size() > mDefinitionIndex) {
                mMediaController.setDefinition(mDefinitions.get(mDefinitionIndex));
            }
        }

        @Override
        public void onError(String reason, String detail) {
            showPlayError();
        }

        @Override
        public void onMusicResult(Bundle bundle) {

        }

        @Override
        public void onDownloadError(String reason, String detail) {

        }

        @Override
        public void onSourceList(JsParseError jsParseError) {

        }
    };

    @Override
    public void onPreviousVideo() {

    }

    /**
     * Saves the position, then shows the labels with the current index marked. Choosing one
     * switches the source, pauses danmu and shows the new label.
     */
    @Override
    public void setDefinition(View anchor) {
        savePlayPosition();
        SourceListPopup sourceListPopup = new SourceListPopup(this, new SourceListPopup
                .OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(int index) {
                switchDefinition(index);
                pauseDanmu();
                mMediaController.setDefinition(mDefinitions.get(mDefinitionIndex));
            }
        });
        sourceListPopup.show(mVideoView, anchor, mDefinitions, mDefinitionIndex);
    }

    @Override
    public void showSwtichSource(View view) {

    }

    @Override
    public void onNextVideo() {

    }

    @Override
    public void setSpeed(View anchor) {

    }

    /**
     * Fills the controller-supplied info with the same id, title, seg, time and user fields as
     * sendDanmu, but skips the switch and validateContent checks.
     */
    @Override
    public void showDanmu(DanmuInfo info) {
        if (mDanmuManager != null) {
            info.lekuid = mId + "999";
            info.title = mShortDetail.title;
            info.seg = "999";
            info.livetime = String.valueOf(mDanmuManager.getCurrentTime() / 1000);
            info.unixtime = String.valueOf(System.currentTimeMillis() / 1000);
            info.userid = PreferenceUtils.getUserId();
            if (null != mDanmuManager) {
                MobclickAgent.onEvent(this, "danmu_send_count");
                mDanmuManager.sendDanmu(info);
                unmuteVideo();
            }
        }
    }

    @Override
    public void onPlaylistLoaded(VideoListEntity.DataBean series, List<VideoListEntity.DataBean>
            playlist,
                                 List<SegPlayListEntity.DataBean> segments, List<String> images) {

    }

    private void unmuteVideo() {
        if (mVideoView != null) {
            mVideoView.setVolume(1.0f, 1.0f);
        }
    }

    /**
     * Pauses, shows the switch tip and sets the chosen URL after 300 ms, starting from
     * mSeekPosition. The index is valid for mSourceList because mDefinitions is built from it in
     * the same order.
     */
    private void switchDefinition(final int index) {
        savePlayPosition();
        mDefinitionIndex = index;
        if (mVideoView == null) {
            return;
        }
        // Taken from the player in milliseconds and handed to setVideoSource as the start
        // position.
        mSeekPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
        mMediaController.showSourceSwitchTip();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the parser's headers and options, so mParseResult must be set,
                // which happens with mSourceList.
                String url = CommonUtils.stripDefinitionPrefix(mSourceList.get(index));
                mCurrentUrl = url;
                mVideoView.setVideoSource(url, "", mSeekPosition,
                        mParseResult.headers, mParseResult.formats,
                        mParseResult.players);
            }
        }, 300);
    }

    private void pauseDanmu() {
        if (mDanmuManager != null) {
            mDanmuManager.onPause();
        }
    }

    /**
     * Toggles the controller's danmu by its current visibility rather than by isChecked, so the
     * two stay in step only if they started in step.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!mIgnoreSwitchChange) {
            if (mMediaController.isDanmuVisible()) {
                mMediaController.hideDanmu(false);
            } else {
                mMediaController.showDanmu(false);
            }
            mIsDanmuOn = isChecked;
        }
    }
}
