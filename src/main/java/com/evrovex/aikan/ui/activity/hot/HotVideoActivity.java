/*
 * Plays one short video inside a scrolling page with its details, like and dislike counts, related
 * videos, paged comments, collect, share, download and danmaku overlay. initData starts the flow:
 * it wires the player and the header views, then fires three independent network loads whose
 * callbacks fill the page. The detail load sets videoData, which starts playback: JsParser turns
 * videoData.html into source URLs, and jsListener hands the chosen URL to the IjkVideoView. Player
 * callbacks, the MediaController, the danmaku switch and EventBus messages all read and change
 * shared fields such as isFullScreen, paused, definitionIndex and danmuManager. onPause and
 * onDestroy tear the player down once through destroyPlayer.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.evrovex.aikan.adapter.CommentAdapter;
import com.evrovex.aikan.adapter.ThemeVideoAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.danmu.DanmuHandler;
import com.evrovex.aikan.download.DownloadInfo;
import com.evrovex.aikan.download.DownloadPopActivity;
import com.evrovex.aikan.entity.BaodianDetailEntity;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.ThemeVideoEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.entity.VideoRecommendEntity;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.event.ResultHolder;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.ActivityLayoutFixer;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.KeyboardHeightObserver;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ScoreFormatter;
import com.evrovex.aikan.utils.ScreenUtils;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.MediaController;
import com.evrovex.aikan.video.PlayerControlListener;
import com.evrovex.aikan.widget.SourceListPopup;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.ParseResult;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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

public class HotVideoActivity extends SwipeBackActivity implements CompoundButton.OnCheckedChangeListener,
        PlayerControlListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {

    @BindView(R.id.activity_video)
    RelativeLayout mActivityVideo;
    @BindView(R.id.video_image)
    ImageView mVideoImage;
    @BindView(R.id.black_front)
    View mBlackFront;
    @BindView(R.id.btn_play)
    ImageView mBtnPlay;
    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.video_error_image)
    ImageView mErrorImage;
    @BindView(R.id.video_error_text)
    TextView mErrorText;
    @BindView(R.id.video_error_layout)
    RelativeLayout mErrorLayout;
    @BindView(R.id.tiny_media_controller)
    MediaController mMediaController;
    @BindView(R.id.danmaku)
    DanmakuView mDanmakuView;
    @BindView(R.id.tiny_danmu_container)
    LinearLayout mDanmuLayout;
    @BindView(R.id.tiny_danmu_edit)
    EditText mDanmuEdit;
    @BindView(R.id.tiny_danmu_switch)
    ToggleButton mDanmuSwitch;
    @BindView(R.id.video_input_layout)
    LinearLayout mInputLayout;
    @BindView(R.id.video_input_edit)
    EditText mInputEdit;
    @BindView(R.id.video_input_submit)
    TextView mInputSubmit;
    @BindView(R.id.video_listview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tiny_danmu_send_btn)
    ImageView mDanmuSend;

    TextView titleText;
    TextView contentText;
    TextView playCountText;
    TextView publishTimeText;
    TextView dingText;
    TextView caiText;
    ImageView dingImage;
    ImageView caiImage;
    TextView commentCountText;
    TextView zanCountText;
    private RelativeLayout emptyCommentLayout;

    /**
     * Set to true while onVideoEvent checks or unchecks mDanmuSwitch from code, so that
     * onCheckedChanged ignores that change instead of toggling the controller's danmaku visibility
     * back.
     */
    private boolean suppressDanmuSwitchEvent;
    private boolean danmuVisible;
    private String mId;//视频id
    private ParseResult jsVideoInfo;
    private Activity activity;
    private DanmuHandler danmuManager;
    /**
     * Portrait video height, nine sixteenths of the screen width, worked out once in initView and
     * reused by every exitFullScreen.
     */
    private int normalVideoHeight;
    private int screenWidth;
    ImageView downloadButton;
    ImageView shareButton;
    ImageView collectButton;
    private View relatedContainer;
    private RecyclerView relatedRecyclerView;
    private ThemeVideoAdapter relatedAdapter;
    private UMWeb shareWeb;
    private CommentAdapter commentAdapter;
    /**
     * Created with the field, but its result listener is only attached in initPlayer, which must
     * run before any startPlayback call.
     */
    private JsParser jsParser = new JsParser();
    private boolean isFullScreen = false;
    private List<YingpingEntity.DataBean> commentList = new ArrayList<>();
    private boolean keyboardShowing = false;
    private boolean inputFocused = false;
    private List<ThemeVideoEntity.DataBean> relatedList = new ArrayList<>();
    /**
     * Resume point passed to setVideoSource when the definition changes; switchDefinition
     * overwrites it with the current position before each switch.
     */
    private long playPosition = 0;
    /**
     * Display labels built from sourceUrlList in onParseResult, so an index picks the same stream
     * in both lists.
     */
    private ArrayList<String> definitionList = new ArrayList<>();
    private ArrayList<String> sourceUrlList = new ArrayList<>();
    /**
     * Shared index into sourceUrlList and definitionList; onParseResult defaults it to the last
     * URL and switchDefinition changes it.
     */
    private int definitionIndex = 0;
    private String currentUrl = "";
    /**
     * One entry per item of the detail response, filled in showDetail and handed to the download
     * popup by downloadVideo.
     */
    private List<DownloadInfo> downloadList = new ArrayList<>();
    /**
     * First item of the detail response; it stays null until showDetail runs, and most actions
     * (like, collect, download, danmaku, playback) check it or need it set.
     */
    private BaodianDetailEntity.DataBean videoData;
    /**
     * True between onPause and onResume, so that onPrepared does not start playback while the
     * activity is in the background.
     */
    private boolean paused = false;
    /**
     * Makes destroyPlayer run its teardown only once, whether it is reached from onPause while
     * finishing or from onDestroy.
     */
    private boolean isDestroyed = false;

    @Override
    public void onPrepareSupportNavigateUpTaskStack(
            @NonNull TaskStackBuilder builder) {
        super.onPrepareSupportNavigateUpTaskStack(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_video;
    }

    /**
     * The order matters: initPlayer attaches jsListener before any parse can start, and initView
     * creates the header views that showDetail, showRelated and showComments write into, so both
     * run before the three loads are fired. The video id is read with the same extra key that
     * start() writes.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        mId = getIntent().getStringExtra("");
        EventBus.getDefault().register(this);
        initPlayer();
        initView();
        loadDetail();
        loadRecommend();
        loadComments();
        ActivityLayoutFixer.assistActivity(this);
        mMediaController.setIsShortVideo(true);
    }

    /**
     * Fetches recommendations for mId on the io scheduler and delivers them on the main thread;
     * failures are dropped silently and the related section simply stays as it is.
     */
    private void loadRecommend() {
        ApiFactory.getVideoApi()
                .getRecommendVideos(mId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecommendLoaded, HotVideoActivity::ignoreError);
    }

    /**
     * A reCode of "0" is the only case that fills the related list; any other code leaves the
     * section untouched.
     */
    final void onRecommendLoaded(VideoRecommendEntity videoRecommendEntity) {
        if ("0".equals(videoRecommendEntity.reCode)) {
            showRelated(videoRecommendEntity.data);
        }
    }

    private static void ignoreError(Throwable ignored) {
    }

    /**
     * Each recommendation is converted into a ThemeVideoEntity.DataBean, with videotype turned
     * into a string, and appended to relatedList; the list is never cleared. The grid has three
     * columns and its nested scrolling is off, because it sits in the header of the outer comment
     * list.
     */
    private void showRelated(List<VideoRecommendEntity.DataBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            relatedContainer.setVisibility(View.VISIBLE);
            VideoRecommendEntity.DataBean video;
            for (int i = 0; i < data.size(); i++) {
                video = data.get(i);
                relatedList.add(new ThemeVideoEntity.DataBean(video.title, video.lekuid, video.score, video.pic_v, video.videotype + ""));
            }

            relatedAdapter = new ThemeVideoAdapter(this, relatedList);
            relatedRecyclerView.setAdapter(relatedAdapter);
            relatedRecyclerView.setNestedScrollingEnabled(false);
            relatedRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            relatedAdapter.notifyDataSetChanged();
            relatedAdapter.setClickListener(new ThemeVideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the detail screen for the tapped item's lekuid, then reports the same
                    // id through ThemeRepository.requestType66.
                    VideoDetailActivity.start(activity, relatedList.get(position).lekuid);
                    ThemeRepository.requestType66(relatedList.get(position).lekuid);
                }
            });
        }
    }

    /**
     * Runs on the main thread for ResultHolder events with code 0. The only message handled
     * mirrors the controller's danmaku visibility into mDanmuSwitch and danmuVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(ResultHolder holder) {
        if (holder.getCode() == 0) {
            String msg = holder.getMessage();
            switch (msg) {
                case "danmu_visibility_mediacontroller":
                    // Without this flag, setChecked would call onCheckedChanged, which would
                    // toggle the controller's danmaku visibility again and undo the change this
                    // event reports.
                    suppressDanmuSwitchEvent = true; // disable rebound
                    if ("true".equals(holder.getDetail())) {
                        mDanmuSwitch.setChecked(true);
                        danmuVisible = true;
                    } else {
                        mDanmuSwitch.setChecked(false);
                        danmuVisible = false;
                    }
                    suppressDanmuSwitchEvent = false;
                    break;
            }
        }
    }

    /**
     * Builds the share payload later used by shareVideo: a link to url, the same text built from
     * title for both the title and the description, and a thumbnail loaded from pic. shareVideo
     * does nothing until this has run.
     */
    public void prepareShare(String url,String title,String pic){
        shareWeb = new UMWeb(url);
        shareWeb.setTitle("" + title+"》，赶快下载影视大全和我一起看吧");
        shareWeb.setThumb(new UMImage(this, pic));
        shareWeb.setDescription("" + title+"》，赶快下载影视大全和我一起看吧");
    }

    /**
     * Requests comment page number page, of pageSize items, for mId. onLoadMore raises page before
     * calling this, and onCommentsError lowers it again on failure.
     */
    private void loadComments() {
        ApiFactory.getVideoApi()
                .getYingpingList(mId, "2", page, pageSize)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
    }

    /**
     * The load-more spinner is stopped before the code check, so it never keeps spinning after a
     * reply that is not a success.
     */
    final void onCommentsLoaded(YingpingEntity entity) {
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }

        if ("0".equals(entity.reCode)) {
            showComments(entity);
        }
    }

    /**
     * Undoes the increment that onLoadMore made, so that the next scroll asks for the same page
     * again; page never drops below 1 here.
     */
    final void onCommentsError(Throwable error) {
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }
        if (page > 1) {
            page--;
        }
    }

    /**
     * New items are appended, never replacing earlier pages, and the empty placeholder appears
     * only when nothing has ever been loaded. A short page turns loading more off: with a pageSize
     * of 10, a reply of 7 items disables it and a reply of 10 keeps it on.
     */
    private void showComments(YingpingEntity data) {
        if (CollectionUtils.isNotEmpty(data.data)) {
            commentList.addAll(data.data);
            emptyCommentLayout.setVisibility(View.GONE);
            commentAdapter.notifyDataSetChanged();
        } else if (CollectionUtils.isEmpty(commentList)) {
            emptyCommentLayout.setVisibility(View.VISIBLE);
        }

        if (data.data == null || data.data.size() < pageSize) {
            mRecyclerView.setLoadingMoreEnabled(false);
        } else {
            mRecyclerView.setLoadingMoreEnabled(true);
        }
    }

    /**
     * Fetches the detail for mId; errors are only printed, so the play button stays unclickable
     * and playback never starts.
     */
    public void loadDetail() {
        ApiFactory.getBaodianApi()
                .getBaodianDetail(mId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, HotVideoActivity::printStackTrace);
    }

    final void onDetailLoaded(BaodianDetailEntity baodianDetailEntity) {
        showDetail(baodianDetailEntity.data);
    }

    static void printStackTrace(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Only the first item drives the header and playback, but every item becomes a DownloadInfo,
     * using its html both as the title-page and play link fields. startPlayback runs before the
     * labels are set, and it needs videoData to be assigned just before it.
     */
    private void showDetail(List<BaodianDetailEntity.DataBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            String url = "".replace("{lekuid}", mId);
            videoData = data.get(0);
            prepareShare(url,videoData.title,videoData.imagelist);
            startPlayback();
            dingText.setText(videoData.zannum+"");
            caiText.setText(videoData.diszannum+"");
            zanCountText.setText(videoData.zannum + "");
            commentCountText.setText("");
            titleText.setText(videoData.title);
            contentText.setText(videoData.introduction);
            // A hotness with fewer than five digits, for example 8421, is shown as it is; from
            // 10000 up it is divided by 10000.0 before formatting, so 25000 becomes 2.5 passed to
            // ScoreFormatter.
            if (String.valueOf(videoData.hotness).length() < 5) {
                playCountText.setText(String.valueOf(videoData.hotness) + "");
            } else {
                playCountText.setText(ScoreFormatter.formatScore(String.valueOf(videoData.hotness / 10000.0)) + "");
            }
            publishTimeText.setText(CommonUtils.formatTime(videoData.createtime) + "");
            dingImage.setImageResource(videoData.iszan ? R.drawable.ic_ding_ed : R.drawable.ic_ding);
            caiImage.setImageResource(videoData.isdiszan ? R.drawable.ic_cai_ed : R.drawable.ic_cai);
            zanCountText.setText(videoData.zannum+"");
            caiText.setText(videoData.diszannum+"");
            collectButton.setImageResource(videoData.iscollection ? R.drawable.video_collected : R.drawable.video_collect);
            // The play button is kept unclickable from initView until this point, so a tap cannot
            // call startPlayback while videoData is still null.
            if (!mBtnPlay.isClickable()) {
                mBtnPlay.setClickable(true);
            }

            for (BaodianDetailEntity.DataBean dataBean:data){
                DownloadInfo downloadInfo = new DownloadInfo(dataBean.title,dataBean.html,dataBean.html,"1","1",false,-1,true,0,"","");
                downloadList.add(downloadInfo);
            }
        }
    }

    /**
     * For the back key, the controller gets the first chance to consume it; otherwise full screen
     * is left or, in portrait, the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMediaController.handleBack()) {
                return true;
            }

            if (isFullScreen) {
                exitFullScreen();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Builds the comment list with the inflated details header as its first row, then wires the
     * header buttons, the keyboard observer, the danmaku input and the controller's layout mode.
     * exitFullScreen is called here to start in portrait with the 16:9 video height, for example
     * 1080 px wide giving 607 px after the int cast.
     */
    private void initView() {
        mBtnPlay.setClickable(false);
        commentAdapter = new CommentAdapter(HotVideoActivity.this, commentList);
        normalVideoHeight = (int) (ScreenUtils.getScreenWidth(this) * (9.0 / 16.0));
        screenWidth = ScreenUtils.getScreenWidth(this);
        exitFullScreen();

        View view = LayoutInflater.from(HotVideoActivity.this).inflate(R.layout.video_new_header_view, null);
        downloadButton = (ImageView)view.findViewById(R.id.video_download);
        downloadButton.setOnClickListener(this::onDownloadClick);
        shareButton = (ImageView)view.findViewById(R.id.video_share);
        shareButton.setOnClickListener(this::onShareClick);
        collectButton = (ImageView)view.findViewById(R.id.video_collect);
        collectButton.setOnClickListener(this::onCollectClick);
        titleText = (TextView)view.findViewById(R.id.video_title);
        playCountText = (TextView)view.findViewById(R.id.play_count);
        publishTimeText = (TextView)view.findViewById(R.id.publish_time);
        contentText = (TextView)view.findViewById(R.id.video_content);
        dingText = (TextView)view.findViewById(R.id.ding_text);
        dingImage = (ImageView)view.findViewById(R.id.ding_image);
        caiText = (TextView)view.findViewById(R.id.cai_text);
        caiImage = (ImageView)view.findViewById(R.id.cai_image);
        commentCountText = (TextView)view.findViewById(R.id.video_comment_count);
        zanCountText = (TextView)view.findViewById(R.id.video_zan_count);
        emptyCommentLayout = (RelativeLayout)view.findViewById(R.id.root_layout_comment_empty);
        relatedContainer = view.findViewById(R.id.mVideoRelated);
        relatedRecyclerView = (RecyclerView)view.findViewById(R.id.video_related_recyclerView);

        // Forces the header's width to the full screen width.
        View root = view.findViewById(R.id.ll_root);
        root.getLayoutParams().width = screenWidth;
        mRecyclerView.addHeaderView(view);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Pull-to-refresh is off; only load-more paging is used.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments();
            }
        });

        dingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLike(true);
            }
        });

        caiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLike(false);
            }
        });

        // When the keyboard opens while the danmaku field has focus, the bottom comment input bar
        // is hidden, so the danmaku field is the only input on show. Heights of 200 px or less are
        // not treated as a real keyboard: on show they keep the bar visible, and on hide they
        // leave it as it is.
        KeyboardHeightObserver.observe(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                keyboardShowing = true;
                if (keyboardHeight > 200 && inputFocused) {
                    mInputLayout.setVisibility(View.GONE);
                } else {
                    mInputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                keyboardShowing = false;
                if (height > 200) {
                    mInputLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // This covers the other order of events, where the keyboard is already up when the danmaku
        // field gains focus.
        mDanmuEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputFocused = hasFocus;
                if (hasFocus && keyboardShowing) {
                    mInputLayout.setVisibility(View.GONE);
                }
            }
        });

        mDanmuEdit.setClickable(false);
        mDanmuEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // send button is active only with text while playing (3) or paused (4)
                if (TextUtils.isEmpty(s)
                        || mVideoView == null || !(mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYING
                        || mVideoView.getCurrentState() == IjkVideoView.STATE_PAUSED)) {
                    mDanmuSend.setBackgroundResource(R.drawable.danmu_send_enable);
                } else {
                    mDanmuSend.setBackgroundResource(R.drawable.danmu_send);
                }

                // Runs after the button state is updated on every change, keeping the danmaku text
                // within the length that CommonUtils enforces.
                CommonUtils.limitTextLength(mDanmuEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mDanmuSwitch.setOnCheckedChangeListener(this);
        mDanmuSend.setOnClickListener(this::onSendDanmuClick);
        // Forwards each layout mode chosen in the controller to the video view, and ignores it if
        // the view is gone.
        mMediaController.setVideoMode(new MediaController.VideoModeListener() {
            @Override
            public void onVideoModeChanged(int videoViewType) {
                if (mVideoView != null) {
                    mVideoView.setVideoLayout(videoViewType);
                }
            }
        });
    }

    final void onDownloadClick(View v) {
        downloadVideo();
    }

    final void onShareClick(View v) {
        shareVideo();
    }

    final void onCollectClick(View v) {
        toggleCollect();
    }

    /**
     * The checks run in order: logged in, detail loaded with the player not idle, danmaku switch
     * on, then content validation. Only content that passes is counted in analytics and sent, then
     * the field is cleared. livetime is the danmaku clock in whole seconds, so 12345 ms becomes
     * "12". The id mId plus "999" matches the one given to DanmuHandler in setupDanmuManager.
     */
    final void onSendDanmuClick(View v) {
        if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
            ToastUtils.showToast("登录后才可以发弹幕哦~");
            startActivity(new Intent(HotVideoActivity.this, LekuLoginActivity.class));
        } else {
            if (videoData != null && mVideoView.getCurrentState() != IjkVideoView.STATE_IDLE) {
                if (!mDanmuSwitch.isChecked()) {
                    ToastUtils.showToast("弹幕开关打开才可以发送弹幕的哦");
                } else {
                    if (videoData != null) {
                        try {
                            String content = mDanmuEdit.getText().toString();
                            DanmuInfo danmu = new DanmuInfo(
                                    mId + "999", videoData.title, "999", content,
                                    String.valueOf(danmuManager.getCurrentTime() / 1000), String.valueOf(1), String.valueOf(25), String.valueOf(-1),
                                    String.valueOf(System.currentTimeMillis() / 1000), "0", PreferenceUtils.getUserId());
                            if (DanmuHandler.validateContent(HotVideoActivity.this, content)) {
                                MobclickAgent.onEvent(activity, "danmu_send_count");
                                danmuManager.sendDanmu(danmu);
                                mDanmuEdit.setText("");
                                unmuteVideo();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ToastUtils.showToast("播放状态才能发弹幕哦");
            }
        }
    }

    /**
     * Runs only after the detail has filled downloadList. The entries are copied into the static
     * VideoDetailActivity.mList, and that copy is skipped if the list is null. The popup then gets
     * the title, id, entry count and picture as extras.
     */
    private void downloadVideo() {
        if (videoData != null && CollectionUtils.isNotEmpty(downloadList)) {
            Intent intent = new Intent(HotVideoActivity.this, DownloadPopActivity.class);
            intent.putExtra("ordertype", 0);
            intent.putExtra("title", videoData.title);
            Bundle b = new Bundle();
            if (VideoDetailActivity.mList != null) {
                VideoDetailActivity.mList.clear();
                VideoDetailActivity.mList.addAll(downloadList);
            }

            intent.putExtras(b);
            intent.putExtra("lekuid", mId);
            intent.putExtra("type", 1);
            intent.putExtra("totalNum", String.valueOf(downloadList.size()));
            intent.putExtra("picture", videoData.imagelist);
            startActivity(intent);
        }
    }

    /**
     * Opens the share panel only once prepareShare has built shareWeb. On error, a "not installed"
     * toast is shown only when the chosen platform's app is missing.
     */
    private void shareVideo() {
        if (shareWeb != null) {
            new ShareAction(this)
                    .withMedia(shareWeb)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA plat) {
                            ToastUtils.showToast("");
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            if (!UMShareAPI.get(HotVideoActivity.this).isInstall(HotVideoActivity.this, platform)) {
                                ToastUtils.showToast(HotVideoActivity.this.getString(R.string.app_not_installed));
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                        }
                    })
                    .open();
        }
    }

    /**
     * The operation code is chosen from the state before the flip: "4" when the video is already
     * collected, "0" otherwise. The local flag is flipped before the request, and a success reply
     * redraws the icon from the flipped flag.
     */
    private void toggleCollect() {
        CommonUtils.checkNetworkAndToast(this);
        if (!CommonUtils.requireLoginWithRedirect(this)) {
            if (videoData != null) {
                String opType = "0";
                if (videoData.iscollection) {
                    opType = "4";
                }

                videoData.iscollection = !videoData.iscollection;
                ApiFactory.getVideoApi()
                        .setCollection(mId, "2", opType)
                        .compose(this.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCollectResult, HotVideoActivity::printStackTraceAlt);
            }
        }
    }

    final void onCollectResult(CommonResponse commonResponse) {
        if ("0".equals(commonResponse.reCode)) {
            collectButton.setImageResource(videoData.iscollection ? R.drawable.video_collected : R.drawable.video_collect);
        }
    }

    static void printStackTraceAlt(Throwable error) {
        error.printStackTrace();
    }

    // 初始化弹幕
    private void initDanmu() {
        setupDanmuManager();
    }

    /**
     * Creates a new DanmuHandler on each startPlayback, with scale 100 in full screen and 80
     * otherwise, and hands it to the controller. The handler's prepared callback applies the scale
     * again and syncs the danmaku clock to the player's current position.
     */
    private void setupDanmuManager() {
        danmuManager = new DanmuHandler(HotVideoActivity.this, mDanmakuView);
        String id = mId + "999";
        danmuManager.setVideoInfo(id, 999, isFullScreen ? 100 : 80);
        danmuManager.applyStyle();
        mMediaController.setDanmuHander(danmuManager);

        danmuManager.setListener(new DanmuHandler.Listener() {
            @Override
            public void onPrepared() {
                setDanmuSize(isFullScreen ? 100 : 80);
                if (danmuManager != null && mVideoView != null) {
                    danmuManager.updateTime(mVideoView.getCurrentPosition());
                } else if (danmuManager != null) {
                }
            }
        });
    }

    /**
     * Adds a blank self danmaku before applying the scale; any exception is printed and ignored.
     */
    private void setDanmuSize(int percent) {
        try {
            DanmuInfo danmu = new DanmuInfo("",
                    "", "", " ", "", "1", "25", String.valueOf(-1),
                    "", "0", "");
            danmuManager.addSelfDanmu(danmu);
            danmuManager.setScale(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user may vote once: a toast is shown if either the like or the dislike is already set. The
     * request sends childtype "1" for a like and "2" for a dislike, and the result goes to
     * onLikeResult with the same flag.
     */
    private void sendLike(boolean isDing) {
        if (videoData != null) {
            if (videoData.iszan) {
                ToastUtils.showToast("");
            } else {
                if (videoData.isdiszan) {
                    ToastUtils.showToast("");
                    return;
                }


                CommonUtils.checkNetworkAndToast(this);
                if (CommonUtils.requireLoginWithRedirect(this)) {
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                String childType = "2";
                if (isDing) {
                    childType = "1";
                }
                params.put("id", mId);
                params.put("type", "1");
                params.put("childtype", childType);
                params.put("status", "0");

                ApiFactory.getVideoApi().praiseComment(params).compose(this.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onLikeResult(isDing, response), HotVideoActivity::printStackTraceLast);
            }
        }
    }

    /**
     * On success the local count is raised by one and the matching icon switches to its selected
     * state; the server's count is not read back.
     */
    final void onLikeResult(boolean isDing, CommonResponse commonResponse) {
        if ("0".equals(commonResponse.reCode)) {
            if (isDing) {
                videoData.iszan = true;
                dingText.setText((++videoData.zannum)+"");
                dingImage.setImageResource(videoData.iszan ? R.drawable.ic_ding_ed : R.drawable.ic_ding);
            } else {
                videoData.isdiszan = true;
                caiText.setText((++videoData.diszannum)+"");
                caiImage.setImageResource(videoData.isdiszan ? R.drawable.ic_cai_ed : R.drawable.ic_cai);
            }
        }
    }

    static void printStackTraceLast(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Locks landscape and hides the status bar. The video height becomes screenWidth, the width
     * taken in portrait, which is the screen's short side and so its height in landscape.
     * Swipe-back is turned off so horizontal gestures don't close the page.
     */
    public void enterFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        mActivityVideo.setLayoutParams(params);
        isFullScreen = true;
        mMediaController.setIsFullScreen(isFullScreen);
        setSwipeBackEnable(false);
        CommonUtils.setTranslucentStatus(true, activity);
    }

    /**
     * Called through PlayerControlListener, which lets the controller switch between the two
     * modes.
     */
    public void toggleFullScreen() {
        if (isFullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        // On Lollipop and later, both the fullscreen and the layout-no-limits window flags are
        // cleared, so the status bar and normal insets come back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, normalVideoHeight);
        mActivityVideo.setLayoutParams(params);

        isFullScreen = false;
        mMediaController.setIsFullScreen(isFullScreen);
        setSwipeBackEnable(true);
    }

    /**
     * The native player libraries are loaded before any listener is set, and this activity
     * receives every player callback. The controller's show and hide events drive the status bar:
     * in full screen it is hidden with the controls and shown again with them, and in portrait it
     * only stays translucent.
     */
    private void initPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        jsParser.setListener(jsListener);

        mMediaController.setVideoView(mVideoView);
        mMediaController.setCallback(this);
        mMediaController.setContext(this);
        mMediaController.setFullControllerListener(new MediaController.FullControllerListener() {
            @Override
            public void onHide() {
                if (isFullScreen) {
                    CommonUtils.hideStatusBar(activity);
                    CommonUtils.setTranslucentStatus(false, activity);
                } else {
                    CommonUtils.setTranslucentStatus(true, activity);
                }
            }

            @Override
            public void onControllerShow() {
                if (isFullScreen) {
                    CommonUtils.showStatusBar(activity);
                    CommonUtils.setTranslucentStatus(true, activity);
                } else {
                    CommonUtils.setTranslucentStatus(true, activity);
                }
            }
        });

    }

    /**
     * The submit button is disabled before the request so it can't be sent twice;
     * onCommentSubmitted and onCommentSubmitError both enable it again.
     */
    @OnClick({R.id.btn_play, R.id.video_error_image, R.id.video_input_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_error_image:
                retryPlay();
                break;
            case R.id.btn_play:
                startPlayback();
                break;
            case R.id.video_input_submit: // 发表评论
                if (CommonUtils.isLoggedIn()) {
                    mInputSubmit.setClickable(false);
                    submitComment();
                } else {
                    startActivity(new Intent(this, LekuLoginActivity.class));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Saves the position in whole seconds under a key tied to the video id, then sets the view's
     * current time back in milliseconds; 65432 ms is stored as 65 and applied as 65000.
     */
    private void savePlayTime() {
        if (mVideoView != null && videoData != null) {
            int playTime = (int) mVideoView.getCurrentPosition() / 1000;
            PreferenceUtils.put("play_time" + mId, playTime);
            mVideoView.setCurrentTime(playTime * 1000);
        }
    }

    /**
     * Saves the position and pauses both video and danmaku. When the activity is finishing, the
     * player is released here rather than waiting for onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savePlayTime();
        paused = true;
        if (mVideoView != null) {
            mVideoView.pause();
        }

        if (danmuManager != null) {
            danmuManager.onPause();
        }

        if (isFinishing()) {
            destroyPlayer();
        }
    }

    /**
     * Restarts the video and sets the controller button to its pause icon on every resume,
     * whatever the state before the pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (mVideoView != null) {
            mVideoView.start();
            mMediaController.setPlayBtn(R.drawable.video_pause);
        }

        if (danmuManager != null) {
            danmuManager.onResume();
        }
    }

    /**
     * Stops the video, releases the controller and unregisters from EventBus, once per activity,
     * matching the single register in initData.
     */
    private void destroyPlayer() {
        if (!isDestroyed) {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }

            if (mMediaController != null) {
                mMediaController.release();
            }

            EventBus.getDefault().unregister(this);
            isDestroyed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyPlayer();
    }

    /**
     * Reads back the seconds stored by savePlayTime, once a detail has been loaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoData != null) {
            playPosition = (int) PreferenceUtils.get("play_time" + mId, 0);
        }
    }

    /**
     * Hides the error overlay and reparses the source from scratch.
     */
    private void retryPlay() {
        mErrorLayout.setVisibility(View.GONE);
        mMediaController.showSourceSwitchTip();
        startPlayback();
    }

    /**
     * videoData must be set; it is reached from showDetail, from the play button (unclickable
     * until then) and from retryPlay. The parse result comes back through jsListener, and the
     * danmaku handler is rebuilt each time.
     */
    private void startPlayback() {
        mVideoImage.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.GONE);
        mMediaController.showSourceSwitchTip();
        jsParser.parseVideo(videoData.html,false);
        initDanmu();
    }

    /**
     * After the network toast and a login check, posts the typed text. The same content string is
     * passed on to the success handler so it can be shown locally.
     */
    public void submitComment() {
        CommonUtils.checkNetworkAndToast(this);
        if (!CommonUtils.requireLoginWithRedirect(this)) {
            final String content = mInputEdit.getText().toString();
            ApiFactory.getBaodianApi()
                    .addBaodianComment(mId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> onCommentSubmitted(content, entity), this::onCommentSubmitError);
        }
    }

    /**
     * Whatever the reCode, the submit button is enabled again so that the user can retry.
     */
    final void onCommentSubmitted(String comment, BaodianDetailEntity data) {
        if ("0".equals(data.reCode)) {
            afterCommentSubmit(data.data, comment);
        }
        mInputSubmit.setClickable(true);
    }

    final void onCommentSubmitError(Throwable error) {
        mInputSubmit.setClickable(true);
        ToastUtils.showToast("");
    }

    /**
     * The response data is not used; the typed comment is shown from local state.
     */
    private void afterCommentSubmit(List<BaodianDetailEntity.DataBean> data, String comment) {
        hideKeyboard();
        mInputEdit.setText("");
        addLocalComment(comment);
    }

    /**
     * Builds a comment from the stored user profile, the current time, city and device model, and
     * puts it at index 0 so it appears first without reloading the list.
     */
    private void addLocalComment(String comment) {
        YingpingEntity.DataBean responseComment = new YingpingEntity.DataBean(
                PreferenceUtils.getUserId(), PreferenceUtils.getUserName(),
                PreferenceUtils.getUserIcon(), System.currentTimeMillis(), CommonUtils.getCity(),
                comment, 0, CommonUtils.getDeviceModelName(this), 0, false);
        commentList.add(0, responseComment);
        emptyCommentLayout.setVisibility(View.GONE);
        commentAdapter.notifyDataSetChanged();
    }

    public void hideKeyboard() {
        try {
            InputMethodManager manager = ((InputMethodManager) mInputEdit.getContext().getSystemService(
                    INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launcher that writes the video id under the extra key that initData reads.
     */
    public static void start(Context context, String Lekuid) {
        Intent intent = new Intent(context, HotVideoActivity.class);
        intent.putExtra("", Lekuid);
        context.startActivity(intent);
    }

    /**
     * While playing, the start of buffering pauses the video and shows the loading tip; the end of
     * buffering always restarts playback and clears the cover, play button and tip. Returning true
     * marks the info as handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        switch (what) {
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {// 播放状态才切换状态
                    if (mVideoView != null && mMediaController != null) {
                        mVideoView.pause();
                        mMediaController.showSourceSwitchTip();
                        mMediaController.setPlayBtn(R.drawable.video_play);
                    }
                }
                break;
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mVideoView != null && mMediaController != null) {
                    mVideoView.start();
                    mBlackFront.setVisibility(View.GONE);
                    mVideoImage.setVisibility(View.GONE);
                    mBtnPlay.setVisibility(View.GONE);
                    mMediaController.hideSourceSwitchTip();
                    mMediaController.setPlayBtn(R.drawable.video_pause);
                }
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    /**
     * Every player error goes to the error overlay and is reported as handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        showPlayError();
        return true;
    }

    /**
     * Video and danmaku are paused only when both exist. The overlay text depends on whether the
     * network is available at that moment.
     */
    private void showPlayError() {
        if (mVideoView != null && danmuManager!= null) {
            mVideoView.pause();
            danmuManager.onPause();
        }
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNetworkAvailable(this)) {
                mErrorText.setText("网络不可用，请检查网络连接");
            } else {
                mErrorText.setText("");
            }
            if (mMediaController != null) {
                mMediaController.hideSourceSwitchTip();
            }
        }
    }

    private void unmuteVideo() {
        if (mVideoView != null) {
            mVideoView.setVolume(1f, 1f);
        }
    }

    @Override
    public void onPreviousVideo() {

    }

    @Override
    public void setSpeed(View tvSpeed) {

    }

    /**
     * Starts playback and clears the cover views only when the activity isn't paused; if it is
     * paused, onResume's start() resumes the video later.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (mVideoView != null && !paused) {
            mVideoView.start();
            mBlackFront.setVisibility(View.GONE);
            mVideoImage.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.GONE);
            mMediaController.setTitle(videoData.title);
            mMediaController.hideSourceSwitchTip();
            mMediaController.showController();
            LogUtils.e("onPrepared");
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    /**
     * Saves the position first, then opens a popup of the definition labels with the current one
     * selected. Picking one switches the stream, pauses the danmaku and updates the controller's
     * label.
     */
    @Override
    public void setDefinition(View anchor) {
        savePlayTime();
        SourceListPopup popup = new SourceListPopup(this, new SourceListPopup.OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(int index) {
                switchDefinition(index);
                pauseDanmu();
                mMediaController.setDefinition(definitionList.get(definitionIndex));
            }
        });
        popup.show(mVideoView, anchor, definitionList, definitionIndex);
    }

    /**
     * Records the chosen index and the current position, pauses, and after 300 ms loads the chosen
     * URL with its prefix stripped. Playback resumes at that position with the headers, formats
     * and players from the last parse result.
     */
    private void switchDefinition(int index) {
        savePlayTime();
        definitionIndex = index;
        if (mVideoView != null) {
            playPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            mMediaController.showSourceSwitchTip();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentUrl = sourceUrlList.get(index);
                    currentUrl = CommonUtils.stripDefinitionPrefix(currentUrl);
                    mVideoView.setVideoSource(currentUrl, "", playPosition,
                            jsVideoInfo.headers, jsVideoInfo.formats, jsVideoInfo.players);
                }
            }, 300L);
        }
    }

    /**
     * Receives JsParser results for startPlayback; only onParseResult and onError act.
     */
    JsParser.ParseListener jsListener = new JsParser.ParseListener() {

        @Override
        public void onResult(Bundle b) {
        }

        // Results are ignored when the view is gone or there are no URLs. The last URL is the
        // default, so with 3 URLs definitionIndex becomes 2 and playback starts at position 0. The
        // result is kept so switchDefinition can reuse its headers, formats and players.
        @Override
        public void onParseResult(ParseResult jsVideoInfo) {
            if (mVideoView != null && CollectionUtils.isNotEmpty(jsVideoInfo.urls)) {
                HotVideoActivity.this.jsVideoInfo = jsVideoInfo;

                sourceUrlList.clear();
                sourceUrlList.addAll(jsVideoInfo.urls);
                definitionIndex = sourceUrlList.size() - 1; // get default definition
                currentUrl = jsVideoInfo.urls.get(definitionIndex);
                currentUrl = CommonUtils.stripDefinitionPrefix(currentUrl);
                mVideoView.setVideoSource(currentUrl, "", 0,
                        jsVideoInfo.headers, jsVideoInfo.formats, jsVideoInfo.players);
                mMediaController.setVideoData(jsVideoInfo.urls);
                if (mMediaController != null) {
                    mMediaController.setVideoSourceList(sourceUrlList);
                }

                definitionList = CommonUtils.toDisplayDefinitions(sourceUrlList);
                // The label is set only if the converted list is long enough to hold
                // definitionIndex.
                if (mMediaController != null && definitionList.size() > definitionIndex) {
                    mMediaController.setDefinition(definitionList.get(definitionIndex));
                }

            }
        }

        @Override
        public void onMusicResult(Bundle b) {
        }

        @Override
        public void onSourceList(JsParseError list) {
        }

        @Override
        public void onError(String errorMsg, String originMsg) {
            showPlayError();
        }

        @Override
        public void onDownloadError(String errorMsg, String originMsg) {

        }
    };

    private void pauseDanmu() {
        if (danmuManager != null) {
            danmuManager.onPause();
        }
    }

    @Override
    public void showSwtichSource(View anchor) {

    }

    @Override
    public void onNextVideo() {

    }

    /**
     * Called from the controller's own danmaku input. It fills in the video, time and user fields
     * the same way onSendDanmuClick does, then checks login, player state, the switch and the
     * content. The checks run in a different order, and nothing is cleared after sending.
     */
    @Override
    public void showDanmu(DanmuInfo danmu) {

        if (danmuManager != null) {
            danmu.lekuid = mId + "999";
            danmu.title = videoData.title;
            danmu.seg = "999";
            danmu.livetime = String.valueOf(danmuManager.getCurrentTime() / 1000);
            danmu.unixtime = String.valueOf(System.currentTimeMillis() / 1000);
            danmu.userid = PreferenceUtils.getUserId();


            if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
                ToastUtils.showToast("登录后才可以发弹幕哦~");
                startActivity(new Intent(HotVideoActivity.this, LekuLoginActivity.class));
            } else {
                if (mVideoView.getCurrentState() == IjkVideoView.STATE_IDLE) {
                    ToastUtils.showToast("播放状态才能发弹幕哦");
                } else if (!mDanmuSwitch.isChecked()) {
                    ToastUtils.showToast("弹幕开关打开才可以发送弹幕的哦");
                } else if (DanmuHandler.validateContent(HotVideoActivity.this, danmu.content) && danmuManager != null) {
                    MobclickAgent.onEvent(activity, "danmu_send_count");
                    danmuManager.sendDanmu(danmu);
                    unmuteVideo();
                }
            }
        }
    }

    @Override
    public void onPlaylistLoaded(VideoListEntity.DataBean video, List<VideoListEntity.DataBean> mVideoList, List<SegPlayListEntity.DataBean> mSegPlayList, List<String> list) {

    }

    /**
     * The controller's current visibility is toggled rather than matched to isChecked, so the two
     * stay in step only while every change passes through here. Changes made from code are skipped
     * through suppressDanmuSwitchEvent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!suppressDanmuSwitchEvent) {
            if (mMediaController.isDanmuVisible()) {
                mMediaController.hideDanmu(false);
            } else {
                mMediaController.showDanmu(false);
            }

            danmuVisible = isChecked;
        }
    }

}
