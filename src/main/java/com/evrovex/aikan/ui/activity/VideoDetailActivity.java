/*
 * Shows one video's detail page and plays its episodes in an embedded IjkVideoView, with the
 * details header, comments, related videos, a danmu overlay, ads and a download entry around the
 * player. Data flows from loadVideoInfo to bindVideoInfo, and then loadVideoDetail fills the
 * episode list and the album lists. A play request goes through playEpisode, an ad step,
 * getVideoList for the episode's sources, parseVideoUrl and the JsParser listener, which hands a
 * stream URL to the player; onPrepared then starts playback. Playback failures come back through
 * handlePlayError, which steps sourceIndex through segSources before it shows the error layout.
 * Fields such as currentEpisode, episodes, segSources, sourceIndex and seekSeconds are shared by
 * these steps, positions are kept in preferences under keys built from videoId and the episode
 * seg, and onPause/onDestroy save state and release resources once.
 */
package com.evrovex.aikan.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.adapter.AlbumAdapter;
import com.evrovex.aikan.adapter.AlbumHorAdapter;
import com.evrovex.aikan.adapter.AlbumRangeIndicatorAdapter;
import com.evrovex.aikan.adapter.ProgramListAdapter;
import com.evrovex.aikan.adapter.ThemeVideoAdapter;
import com.evrovex.aikan.adapter.VideoAlbumAdapter;
import com.evrovex.aikan.adapter.YingpingAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.danmu.DanmuHandler;
import com.evrovex.aikan.db.DatabaseBusiness;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.download.DownloadInfo;
import com.evrovex.aikan.download.DownloadPopActivity;
import com.evrovex.aikan.entity.AddYingpingEntity;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.NovelEntity;
import com.evrovex.aikan.entity.QRCodeEntity;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.ThemeVideoEntity;
import com.evrovex.aikan.entity.VideoInfoEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.entity.VideoRecommendEntity;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.event.ResultHolder;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.utils.AdConfigUtils;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.ImmersiveUtils;
import com.evrovex.aikan.utils.KeyboardHeightObserver;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.QrCodeUtils;
import com.evrovex.aikan.utils.ReportSender;
import com.evrovex.aikan.utils.RewardAdManager;
import com.evrovex.aikan.utils.ScreenUtils;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.WebViewDownloadService;
import com.evrovex.aikan.utils.WrapContentLinearLayoutManager;
import com.evrovex.aikan.utils.permission.PermissionRequester;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.MediaController;
import com.evrovex.aikan.video.PlayerControlListener;
import com.evrovex.aikan.webView.HWebViewActivity;
import com.evrovex.aikan.webView.WebViewActivity;
import com.evrovex.aikan.widget.AlbumPopup;
import com.evrovex.aikan.widget.CenterLayout;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.SourceListPopup;
import com.evrovex.aikan.widget.SwitchSourcePopup2;
import com.evrovex.aikan.widget.VideoAdLayout;
import com.evrovex.aikan.widget.dialog.HighPraiseDialog;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.ParseResult;
import com.evrovex.ss.Core;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is itself the listener for app bar offsets, clicks, the danmu switch, editor
 * actions, the media controller and every IjkMediaPlayer callback, so all of those callbacks read
 * and write the same fields below.
 */
public class VideoDetailActivity extends SwipeBackActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, PlayerControlListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {
    // region 变量定义

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("lekuId", id);
        context.startActivity(intent);
    }

    @BindView(R.id.activity_video)
    CenterLayout mActivityVideo;
    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.media_controller)
    MediaController mMediaController;
    @BindView(R.id.toast_back_image)
    ImageView mRecordImage;
    @BindView(R.id.toast_play_record)
    TextView mRecordText;
    @BindView(R.id.toast_continue)
    TextView mRecordPlay;
    @BindView(R.id.playrecord_layout)
    View mRecordLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_play)
    ImageView mBtnPlay;
    @BindView(R.id.video_applayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.black_front)
    View mBlackFront;
    @BindView(R.id.video_ad_layout)
    VideoAdLayout mSkipAdLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.video_title)
    TextView mTitleTextView;
    @BindView(R.id.video_click_layout)
    View mClickPlayLayout;
    @BindView(R.id.video_comment_list)
    XRecyclerView mCommentList;
    @BindView(R.id.comment_input_edit)
    EditText mCommentEdit;
    @BindView(R.id.comment_input_submit)
    TextView mCommentSend;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.video_error_layout)
    RelativeLayout mErrorLayout;
    @BindView(R.id.video_error_image)
    ImageView mErrorImage;
    @BindView(R.id.video_error_text)
    TextView mErrorText;
    @BindView(R.id.tiny_danmu_switch)
    ToggleButton mDanmuSwitch;
    @BindView(R.id.tiny_danmu_send_btn)
    ImageView mDanmuSend;
    @BindView(R.id.art_input_layout)
    View mInputLayout;
    @BindView(R.id.danmaku)
    DanmakuView mDanmakuView; // 弹幕
    @BindView(R.id.send_danmu_edit)
    EditText mDanmuEdit; // 弹幕输入框
    /**
     * Poster image looked up in initView. It is hidden when an episode starts and shown again with
     * the video picture whenever playback is handed to a web page.
     */
    private ImageView mVideoImage;
    /**
     * Ad logo view taken from the comment header in initHeader and handed to the ad item in
     * showAd.
     */
    private ImageView mAdLogo;

    private Activity mActivity;
    private String videoId;
    // 该页面最主要的三个数据对象
    private VideoInfoEntity.DataBean videoInfo;
    /**
     * Episode list of the video, appended in setVideoList and replaced in onPlaylistLoaded.
     * episodeIndex and mPosition are indexes into it, so they only match it again after
     * getVideoIndex or findCurrentPosition runs.
     */
    private List<VideoListEntity.DataBean> episodes = new ArrayList<>();
    /**
     * Alternative sources for the current episode, filled in setSegList only for play mode 1.
     * handlePlayError walks it with sourceIndex, and onPrepared searches it by URL.
     */
    private List<SegPlayListEntity.DataBean> segSources = new ArrayList<>();
    /**
     * Episode being played or about to be played. It is set at the start of playEpisode and by
     * onPlaylistLoaded, and its seg is part of the stored play-time and danmu keys.
     */
    private VideoListEntity.DataBean currentEpisode;
    /**
     * Index of the selected episode in episodes, used mainly to scroll the horizontal album list;
     * findCurrentPosition derives it from currentSegId.
     */
    private int mPosition;
    /**
     * Static, so DownloadPopActivity can read the episode download entries that openDownload
     * copies into it just before starting that activity; the intent itself carries only their
     * count.
     */
    public static ArrayList<DownloadInfo> mList = new ArrayList<>();

    // 底部详情 子view
    private TextView videoNameView;
    private TextView videoScoreView;
    private ImageView shareButton;
    private ImageView collectButton;
    private ImageView downloadButton;
    private TextView areaYearView;
    private TextView introView;
    private TextView descView;
    private TextView commentNumView;
    private View commentLayout;

    // 介绍页面视图
    private PushAgent pushAgent;
    private TextView updateInfoView;
    private RecyclerView albumRecyclerView;
    private View albumRootLayout;
    private View relatedLayout;
    RecyclerView relatedRecyclerView;
    private YingpingAdapter commentAdapter;
    private PopupWindow introPopup;
    private View introPopupView;
    private ImageView introExitView;
    private TextView introNameView;
    private TextView introScoreView;
    private TextView introAreaYearView;
    private TextView introDirectorView;
    private TextView introActorsView;
    private AlbumHorAdapter albumHorAdapter;  // 横向剧集 adapter

    // 分集列表
    private AlbumRangeIndicatorAdapter albumPageAdapter; // 分页指示器 adapter
    /**
     * Index into speedLabels. The label at this index is parsed by applySpeed, so index 0 ("1.0X")
     * is normal speed, and the danmu switch is only usable at that speed.
     */
    private int speedIndex;
    private PopupWindow albumPopup;  // 标题栏的 集列表 popup
    private VideoAlbumAdapter videoAlbumAdapter; // 分页的集数
    private ScrollIndicatorView albumTabView; // 分页指示器 tab
    private GridView albumGridView; // 分页的集数列表
    private RecyclerView albumPopupRecycler; // 不分页的集数列表
    private ProgramListAdapter programAdapter;
    /**
     * Seg string of the selected episode. showRecordTip presets it from the stored record before
     * anything plays, so the album adapters first highlight the episode the user last watched.
     */
    private String currentSegId;  // 当前的集数

    /**
     * True when the current episode's vtag is 1; checkRewardAd reads it to choose between the
     * reward video and the skip-ad layout.
     */
    private boolean rewardAdRequired; // 视频是否需要广告
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private boolean recordTipShown;

    // 小说
    private View novelLayout;
    private ImageView novelImage;
    private TextView novelTitleView;
    private TextView novelContentView;
    private TextView novelReadView;
    private Timer novelTimer;
    private View novelClickLayout;
    /**
     * Used both as the first delay and as the period of the novel card rotation timer.
     */
    private long novelIntervalMs = 3000;
    private List<NovelEntity.DataBean> novelList = new ArrayList<>();

    // 二维码
    private ImageView qrCodeImage;
    private TextView qrCodeTitleView;

    // 开启播放统计定时
    protected static Timer statisticsTimer; // 定时器
    protected StatisticsTask statisticsTask;
    protected int statisticsIntervalMs = 60 * 1000; // 进行一次上报的间隔时间
    private String statisticsTimeKey = "statistics_video_time";
    /**
     * Page URL passed to the parser most recently; onPrepared compares it with each segSources url
     * to find which source actually started.
     */
    private String requestedUrl = ""; // 请求的原始连接,用于判断当前播放源
    /**
     * Seconds to skip at the start of an episode, taken from the episode or from a fallback
     * source. The parse listener uses it as the start position only when no saved position exists.
     */
    private int skipTime = 0; // 片头跳过时间
    /**
     * Position in segSources of the source being tried or played. setSegList, showPlayError and
     * retryPlay reset it to 0, handlePlayError advances it, and onPrepared and the source popup
     * set it directly.
     */
    private int sourceIndex = 0; // 当前播放源的Index
    private ThemeVideoAdapter recommendAdapter;
    private List<ThemeVideoEntity.DataBean> viderAd = new ArrayList<>();

    private AlbumAdapter programPageAdapter;

    /**
     * Start position in seconds. It is multiplied by 1000 wherever it goes to the player or the
     * danmu view, so 95 becomes 95000 ms.
     */
    private int seekSeconds; // 上一次播放的时间
    /**
     * One-based comment page requested by loadComments. Load-more increments it before the
     * request, and onCommentsError rolls it back.
     */
    private Integer page = 1;
    private Integer commentPageSize = 10;
    private UMWeb shareEnv;
    /**
     * Set by showPlayError so that a late onPrepared does not start playback once the error layout
     * is up.
     */
    private boolean playbackStopped = false; // 播放异常判定
    /**
     * Becomes true once the user accepts the mobile-data dialog; after that playEpisode no longer
     * asks for as long as this activity lives.
     */
    private boolean mobileConfirmed = false; // 移动网络播放提示只确认一次
    private FrameLayout adContainer;
    private ImageView adImageView;
    private TextView adTitleView;
    private TextView adDescView;
    private View adCardView;

    private int novelIndex = 0;
    /**
     * Bound to the main looper because the rotation ticks come from a Timer thread, while
     * bindNovel touches views.
     */
    private Handler novelHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // Counts ticks. The sixth tick cancels the timer before binding anything, so
                    // after the first card at most five more are shown, the last at 15 s with the
                    // default 3000 ms interval.
                    mCount++;
                    if (mCount == 6 && novelTimer != null) {
                        novelTimer.cancel();
                        return;
                    }
                    try {
                        if (CollectionUtils.isNotEmpty(novelList)) {
                            // Wraps around the list: with three items the index goes 0, 1, 2, 0.
                            novelIndex++;
                            if (novelIndex >= novelList.size()) {
                                novelIndex = 0;
                            }
                            NovelEntity.DataBean item = novelList.get(novelIndex);
                            bindNovel(item);
                        }
                    } catch (Exception e) {
                        // A failure while binding only makes sure the card area stays visible; the
                        // timer keeps running until the sixth tick.
                        if (novelLayout != null) {
                            novelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Set in buildAlbumPopup. It is true when the list starts at seg 1 or lower, when ordertype is
     * not 2, or when the seg cannot be parsed. It selects the page slicing in selectSegment and
     * showAlbumPage, and it makes onNextVideo step forward through episodes when true and backward
     * when false.
     */
    private boolean albumPaged = false;
    private NativeExpressADView gdtAdView; // 广点通广告
    /**
     * Seconds of watching summed by reportWatchTime across timer ticks. reportWatchRecord sends
     * the history record once this reaches minWatchSeconds (300).
     */
    private int watchedSeconds; // 累计的观看时长
    private int mCount = 0;
    private int minWatchSeconds = 5 * 60; // 最少看多久才上报观看记录
    /**
     * Makes releaseResources run only once, since onPause (when finishing) and onDestroy both call
     * it; unregistering the same receiver a second time would throw IllegalArgumentException.
     */
    private boolean isDestroyed = false;
    /**
     * Keeps reportWatchRecord from sending another history record until savePlayState clears it.
     * It is set both on success and on failure.
     */
    private boolean watchReportSent;
    SwitchSourcePopup2 sourceSwitchPopup;
    /**
     * Null until the first broadcast, so the first onReceive only records the type.
     */
    private String lastNetworkType;
    /**
     * Pauses and asks the user only when the network changes from "wifi" to anything else while
     * the player is playing; every other change just updates lastNetworkType.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String networkType = CommonUtils.getNetworkType(context);
            if ("wifi".equals(lastNetworkType) && !"wifi".equals(networkType)) {
                if (mVideoView.isPlaying()) {
                    showWifiTip();
                }
            }
            lastNetworkType = networkType;
        }
    };

    /**
     * Current page of the paged grid. videoAlbumAdapter holds this same list, so pages are changed
     * by clearing and refilling it in place, never by assigning a new list.
     */
    private List<VideoListEntity.DataBean> currentAlbumList = new ArrayList<>();
    List<YingpingEntity.DataBean> comments = new ArrayList<>();
    /**
     * Only ever flipped to false, on the first non-empty comment page.
     */
    private boolean firstCommentPage = true;

    // 解析相关
    private JsParser jsParser = new JsParser();
    /**
     * Last parse result; switchDefinition reuses its headers, formats and players when it moves to
     * another URL from the same result.
     */
    private ParseResult parseResult;
    /**
     * Stream URLs from the last parse, one per definition, in parser order. Entries may carry a
     * definition prefix, which stripDefinitionPrefix removes before playback.
     */
    private ArrayList<String> sourceUrls = new ArrayList<>();
    /**
     * Index in sourceUrls of the playing definition; each new parse result resets it to the last
     * entry.
     */
    private int definitionIndex = 0;
    /**
     * Index of currentEpisode in episodes, recomputed by getVideoIndex. onNextVideo steps it by
     * one, and replayCurrent and onPrepared read it.
     */
    private int episodeIndex = 0;
    /**
     * Stripped URL handed to the player; saveRecord stores it in the play record.
     */
    private String currentPlayUrl = "";

    private ArrayList<String> speedLabels = new ArrayList<>(); // 倍速
    private int defaultSpeedIndex = 0;
    /**
     * Set true whenever the speed returns to the default index, and false on the first change away
     * from it.
     */
    private boolean speedChangedOnce = true;
    /**
     * Whether the danmu edit has focus; together with inputKeyboardShown it decides when the input
     * bar gives way to the keyboard.
     */
    private boolean inputFocused = false;
    private boolean inputKeyboardShown = false;
    private boolean fullScreen = false; // 全屏标志
    private ArrayList<String> definitionNames = new ArrayList<>();
    private List<DownloadInfo> downloadList = new ArrayList<>();
    /**
     * Cleared by playEpisode; after that, scrolling the app bar no longer brings the last-watched
     * tip back.
     */
    private boolean recordTipAllowed = true;
    /**
     * Replaced for each episode by resetDanmaku and null until the first episode plays, which is
     * why its uses are null-checked.
     */
    private DanmuHandler danmakuController;

    // endregion

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Core.init runs before any view or request setup.
        Core.init(this);
        mActivity = this;
        videoId = getIntent().getStringExtra("lekuId");
        // initView must come before initListeners, because initHeader inside initView creates
        // collectButton, shareButton, downloadButton and introView, which initListeners then
        // attaches handlers to.
        initView();
        initListeners();
        // The player listeners must exist before initJsParser, because a parse result calls
        // setVideoSource on the view.
        initPlayer();
        initJsParser();// 解析源
        // Paired with unregisterNetReceiver in releaseResources.
        registerNetReceiver();
        loadQrCode();
        // Starts the chain of video info, then the episode list, then comments and related videos;
        // nothing can play until the episode list has arrived.
        loadVideoInfo();
        initSpeedLabels();
        loadNovel();
        initAnimations();
    }

    private void initAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
    }


    private void loadNovel() {
        // Requested only when the ad flag is on. Errors are ignored, and the card stays as the
        // layout defines it.
        if (AdManager2.isLekuAdEnabled()) {
            ApiFactory.getPromoteApi().getPromoteList()
                    .compose(bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::handleNovel,
                            VideoDetailActivity::onNovelError
                    );
        }
    }

    void handleNovel(NovelEntity entity) {
        // A reCode of "0" is how the response handlers on this page recognise success.
        if (TextUtils.equals("0", entity.reCode)) {
            startNovelTimer(entity.data);
        }
    }

    static void onNovelError(Throwable e) {
    }

      private void startNovelTimer(List<NovelEntity.DataBean> data) {
        // Empty or null data leaves the card alone and starts no timer. Otherwise the first item
        // is shown at once and the rest follow on the timer.
        if (CollectionUtils.isNotEmpty(data)) {
            novelList.addAll(data);
            novelLayout.setVisibility(View.VISIBLE);
            bindNovel(data.get(0));
            // start timer
            novelTimer = new Timer();
            // The task only posts message 1 to novelHandler, so the view work happens on the main
            // thread. It first runs after novelIntervalMs and then every novelIntervalMs.
            novelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = novelHandler.obtainMessage();
                    message.what = 1;
                    novelHandler.sendMessage(message);
                }
            }, novelIntervalMs, novelIntervalMs);
        }
    }

    /**
     * Does nothing when the header views are missing. The button text is a ";"-separated list from
     * which one entry is picked at random on each bind: "A;B;C" shows A, B or C.
     */
    private void bindNovel(NovelEntity.DataBean item) {
        if (novelImage != null && novelTitleView != null) {
            GlideUtils.loadRoundedCorners(mActivity, novelImage, item.pic);
            novelTitleView.setText(item.title);
            novelContentView.setText(item.sub);
            String[] split = item.button.split(";");
            int index = new Random().nextInt(split.length);
            novelReadView.setText(split[index]);
            // The listener is replaced on each bind, so a click always opens the item currently
            // shown.
            novelClickLayout.setOnClickListener(v -> {
                handleNovelClick(item);
            });
        }
    }

    void handleNovelClick(NovelEntity.DataBean item) {
        // Types 1 to 4 download, open a web page, open the app market or launch a mini program
        // with clickUrl. Any other type opens nothing, but the event below is still logged.
        switch (item.clickType) {
            case 1:
                WebViewDownloadService.download(this, "", item.clickUrl);
                break;
            case 2:
                WebViewActivity.start(this, item.clickUrl);
                break;
            case 3:
                CommonUtils.openMarket(this, item.clickUrl);
                break;
            case 4:
                CommonUtils.launchMiniProgram(item.clickUrl);
                break;
        }
        MobclickAgent.onEvent(mActivity, "novel_click_count", item.title);
    }

    private void loadQrCode() {
        // Result and error are delivered on the main thread; an error is only printed and leaves
        // the QR area empty.
        ApiFactory.getQrCodeApi().getQrCode()
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQrCode, this::onQrCodeError);
     
    }

    void handleQrCode(QRCodeEntity entity) {
        if (TextUtils.equals("0", entity.reCode)) {
            showQrCode(entity.data);
        }
    }

    final void onQrCodeError(Throwable e) {
        e.printStackTrace();
    }

    private void showQrCode(QRCodeEntity.DataBean data) {
        if (!TextUtils.isEmpty(data.html)) {
            // Encodes the returned html text followed by the stored "user_info_line_data"
            // preference into a 73 dp square bitmap. An empty html skips the whole block, title
            // included.
            Bitmap qrCode = QrCodeUtils.createQrCode(data.html + PreferenceUtils.get("user_info_line_data", ""), DensityUtils.dip2px(73), DensityUtils.dip2px(73));
            if (qrCode != null) {
                qrCodeImage.setImageBitmap(qrCode);
            }
            qrCodeTitleView.setText(data.title);
        }
    }

    /**
     * 设置分享的 url、标题、描述和缩略图
     */
    public void setShareInfo(String url, String title, String pic) {
        // Called from bindVideoInfo; share does nothing until this has run. The title and the
        // description are the same sentence built around the video name.
        shareEnv = new UMWeb(url);
        shareEnv.setTitle("我正在看《" + title + "》，赶快下载影视大全和我一起看吧");
        shareEnv.setThumb(new UMImage(mActivity, pic));
        shareEnv.setDescription("我正在看《" + title + "》，赶快下载影视大全和我一起看吧");
    }

    /**
     * 设置标题栏文字
     */
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * applySpeed removes the "X" and parses the rest as a float, so "1.25X" becomes 1.25f; new
     * labels must keep this form. defaultSpeedIndex 0 selects "1.0X".
     */
    private void initSpeedLabels() {
        speedLabels.add("1.0X");
        speedLabels.add("1.25X");
        speedLabels.add("1.5X");
        speedLabels.add("2.0X");
        speedIndex = defaultSpeedIndex;
    }

    /**
     * Hides the click-to-play bar and shows the title, using the video name once videoInfo is
     * loaded.
     */
    public void showTitle() {
        mTitleTextView.setVisibility(View.VISIBLE);
        mClickPlayLayout.setVisibility(View.GONE);
        if (videoInfo != null) {
            mTitleTextView.setText(videoInfo.name);
        }
    }

    /**
     * Needs currentEpisode set. It asks for that seg's play list and passes it to setSegList.
     * Errors are only printed, so a failed request leaves the page with neither playback nor the
     * error layout.
     */
    private void getVideoList() {
        ApiFactory.getVideoApiAlt().getSegPlayList(videoId, currentEpisode.seg, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSegPlayList, VideoDetailActivity::onSegPlayListError);
    }

    void handleSegPlayList(SegPlayListEntity entity) {
        setSegList(entity.data);
    }

    static void onSegPlayListError(Throwable e) {
        e.printStackTrace();
    }
   
    /**
     * An empty list changes nothing. Play mode 2 hands off to the web player; mode 1 starts
     * parsing the episode url and keeps the returned sources for fallback and for the media
     * controller; other modes do nothing.
     */
    private void setSegList(List<SegPlayListEntity.DataBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            sourceIndex = 0;
            // sourceIndex is reset so that fallback after a parse failure starts from the first
            // returned source.
            if (currentEpisode.playmode == 2) {
                // 打开网页播放
                openWebPlay();
            } else if (currentEpisode.playmode == 1) {
                // 解析视频地址
                parseVideoUrl(currentEpisode.url);
                // The source list is replaced for each episode, so indexes into the previous
                // episode's sources no longer apply.
                segSources.clear();
                segSources.addAll(data);
                mMediaController.setVideoInfo(videoId, videoInfo, currentEpisode, episodes, segSources);// 设置相关引用
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playbackStopped = false;
        startStatisticsTimer();
        restorePlayTime();
        resumePlayback();
    }

    private void restorePlayTime() {
        // The key is "play_time" + videoId + seg, so id "88" and seg "3" give "play_time883". The
        // value is in seconds and defaults to 0.
        if (currentEpisode != null) {
            seekSeconds = (int) PreferenceUtils.get("play_time" + videoId + currentEpisode.seg, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(ResultHolder resultHolder) {
        if (resultHolder.getCode() == 0) {
            switch (resultHolder.getMessage()) {
                case "danmu_visibility_mediacontroller":
                    danmuSyncing = true;
                    if (speedIndex == 0) {
                        if ("true".equals(resultHolder.getDetail())) {
                            mDanmuSwitch.setChecked(true);
                        } else {
                            mDanmuSwitch.setChecked(false);
                        }
                        danmuSyncing = false;
                    } else {
                        mDanmuSwitch.setChecked(false);
                        mDanmuSwitch.setClickable(false);
                        danmuSyncing = false;
                    }
                    break;
            }
        }
    }

    // 恢复播放
    private void resumePlayback() {
        // A player still in STATE_IDLE has no source, so nothing is started before the first
        // episode is set.
        if (mVideoView != null && mVideoView.getCurrentState() != IjkVideoView.STATE_IDLE) {
            mMediaController.setPlayBtn(R.drawable.video_pause);
            mVideoView.start();
        }

        if (danmakuController != null) {
            danmakuController.onResume();
        }
    }

    // 退出全屏
    public void exitFullScreen() {
        // The fullscreen and no-limits window flags are cleared only on Lollipop and later;
        // ImmersiveUtils.exitFullscreen below runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The height is width × 0.5625 (9/16): a 1080 px wide screen gives 607 px after the int
        // cast.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(this) * 0.5625));
        // Flag 2 makes the app bar the video height plus the 41 dp input bar, which is made
        // visible right after.
        setAppBarHeight(2);
        mInputLayout.setVisibility(View.VISIBLE);

        // 退出全屏 就展示 toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }

        // 暂停状态下允许折叠
        if (mVideoView.getCurrentState() == IjkVideoView.STATE_PAUSED) {
            // The app bar may collapse on scroll only while paused; during playback it stays
            // fixed.
            setScrollable(true);
        } else {
            setScrollable(false);
        }

        mActivityVideo.setLayoutParams(layoutParams);
        mMediaController.setIsFullScreen(false);

        setSwipeBackEnable(true);
        ImmersiveUtils.exitFullscreen(getWindow());
        fullScreen = false;
    }

    /**
     * 设置视频区域的滚动flag
     */
    private void setScrollable(boolean scrollble) {
        // Scroll plus exit-until-collapsed lets the video area collapse to its minimum height.
        // Enter-always alone, without the scroll flag, keeps the area from scrolling at all.
        if (scrollble) {
            // 随滚动折叠 直到最小高度
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
    }

    /**
     * @param flag 1:视频高度  2:视频高度加上输入栏  3:全屏
     */
    private void setAppBarHeight(int flag) {
        // Sets the app bar height from the screen width. Flag 1 gives width × 0.5625, flag 2 adds
        // 41 dp for the input bar, flag 3 uses the full width, and any other flag keeps the
        // current height. For width 1080, flag 1 gives 607 and flag 3 gives 1080.
        ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
        // 按 16:9 计算的视频高度
        int height = (int) (ScreenUtils.getScreenWidth(this) * 0.5625);
        switch (flag) {
            case 1:
                layoutParams.height = height;
                break;
            case 3:
                // 全屏
                layoutParams.height = ScreenUtils.getScreenWidth(this);
                break;
            case 2:
                layoutParams.height = height + DensityUtils.dip2px(41);
                break;
        }
        mAppBarLayout.setLayoutParams(layoutParams);
    }

    // 横竖屏交互
    public void toggleFullScreen() {
        // fullScreen records which mode is active; both methods set it at their end.
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    // 进入全屏
    public void enterFullScreen() {
        // Hides the action bar, requests sensor landscape and sizes the video to the screen
        // height. It then blocks collapsing, swipe-back and the input bar and enters immersive
        // mode; exitFullScreen undoes each of these steps.
        getSupportActionBar().hide();
        // 横屏 可随传感器翻转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this));
        setAppBarHeight(3);
        setScrollable(false);
        mActivityVideo.setLayoutParams(layoutParams);
        fullScreen = true;
        mMediaController.setIsFullScreen(fullScreen);
        mInputLayout.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        CommonUtils.setFullscreen(true, mActivity);
        ImmersiveUtils.enterFullscreen(getWindow());
    }

    private void showPlayError(String code, String error) {
        // The player is paused only when the danmu handler also exists, that is, after an episode
        // has been started.
        if (mVideoView != null && danmakuController != null) {
            mVideoView.pause();
            danmakuController.onPause();
        }
        // Set so that a later onPrepared does not restart playback; onResume and retryPlay clear it.
        playbackStopped = true;
        // The source-switch tip is hidden so that it does not sit over the error layout.
        if (mMediaController != null) {
            mMediaController.hideSourceSwitchTip();
        }
        // sourceIndex is reset to 0 on every error.
        sourceIndex = 0;
        if (mErrorLayout != null && mErrorText != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
            // With no network the message asks the user to check the connection; otherwise the
            // text is cleared and only the retry image remains.
            if (!CommonUtils.isNetworkAvailable(this)) {
                mErrorText.setText("网络不可用，请检查网络连接");
            } else {
                mErrorText.setText("");
            }
        }
    }

    /**
     * Hands the current episode url to HWebViewActivity and restores the poster and the play
     * button, so the page shows a playable state when the user returns.
     */
    private void openWebPlay() {
        HWebViewActivity.start(this, currentEpisode.url);
        mMediaController.hideSourceSwitchTip();
        GlideUtils.loadRoundedCorners(this, mVideoImage, videoInfo.pic);
        mVideoImage.setVisibility(View.VISIBLE);
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Needs initView to have run. Wires the toolbar, the header buttons, app bar offsets,
     * controller callbacks, the danmu switch, the keyboard observer and the record-tip buttons.
     */
    private void initListeners() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // ActionBar 支持添加一个 “Home” 按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        introView.setOnClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);

        //播放暂停的回调
        mMediaController.setCallback(this);
        mMediaController.setContext(this);
        mMediaController.setIsFullScreen(false);
        // A pause in full screen shows a popup ad. In portrait a pause lets the app bar collapse,
        // and a start locks it again.
        mMediaController.setVideoPauseCallBack(new MediaController.VideoPauseListener() {
            @Override
            public void onPause() {
                //播放暂停
                if (fullScreen) {
                    AdManager2.showPopupAd(mActivity);
                } else {
                    setScrollable(true);
                }
            }

            @Override
            public void onStart() {
                //播放开始
                if (!fullScreen) {
                    setScrollable(false);
                }
            }
        });
        // 两侧控制栏
        mMediaController.setFullControllerListener(new MediaController.FullControllerListener() {
            // When the side controls hide in full screen, the system bars go immersive; in
            // portrait the toolbar is hidden instead. onControllerShow below reverses each case.
            @Override
            public void onHide() {
                if (fullScreen) {
                    CommonUtils.enableImmersiveMode(mActivity);
                    CommonUtils.setFullscreen(false, mActivity);
                } else {
                    if (mToolbar != null) {
                        mToolbar.setVisibility(View.GONE);
                        CommonUtils.setFullscreen(true, mActivity);
                    }
                }
            }

            @Override
            public void onControllerShow() {
                if (fullScreen) {
                    CommonUtils.disableImmersiveMode(mActivity);
                    CommonUtils.setFullscreen(true, mActivity);
                } else {
                    if (mToolbar != null) {
                        mToolbar.setVisibility(View.VISIBLE);
                        CommonUtils.setFullscreen(true, mActivity);
                    }
                }
            }
        });
        mMediaController.setVideoMode(new MediaController.VideoModeListener() {
            @Override
            public void onVideoModeChanged(int videoSize) {
                if (mVideoView != null) {
                    mVideoView.setVideoLayout(videoSize);
                }
            }
        });
        // 弹幕的开关
        mDanmuSwitch.setOnCheckedChangeListener(this);

        mDanmuSend.setOnClickListener(this);

        // Keyboard heights over 200 px count as a real keyboard. The input bar is hidden only
        // while the danmu edit has focus, and it is shown again when the keyboard hides, unless in
        // full screen.
        KeyboardHeightObserver.observe(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                inputKeyboardShown = true;
                if (mInputLayout != null) {
                    if (keyboardHeight > 200 && inputFocused) {
                        mInputLayout.setVisibility(View.GONE);
                    } else {
                        if (!fullScreen) {
                            mInputLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                inputKeyboardShown = false;
                if (keyboardHeight > 200) {
                    if (!fullScreen && mInputLayout != null) {
                        mInputLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 直接点击开始播放
        mBtnPlay.setOnClickListener(this);
        pushAgent = PushAgent.getInstance(mActivity);
        // 播放记录提示
        mRecordImage.setOnClickListener(this);
        mRecordPlay.setOnClickListener(this);
    }

    private void initView() {
        // Portrait is forced first. The EventBus registration below is undone in releaseResources.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mVideoImage = (ImageView) findViewById(R.id.video_image);
        EventBus.getDefault().register(this);

        mErrorImage.setOnClickListener(this);
        mEmptyLayout.setErrorType(2);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE); // 两个的字体颜色有区别
        mClickPlayLayout.setOnClickListener(this);
        mClickPlayLayout.setVisibility(View.GONE);

        mDanmuEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(VideoDetailActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = mDanmuEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        sendDanmuText(content);
                    }
                    return true;
                }
                return false;
            }
        });
        mDanmuEdit.setClickable(false);
        mDanmuEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button gets the danmu_send_enable background when the text is empty or
                // the player is neither playing nor paused, and danmu_send otherwise.
                if (TextUtils.isEmpty(s) || mVideoView == null || (mVideoView.getCurrentState() != IjkVideoView.STATE_PLAYING && mVideoView.getCurrentState() != IjkVideoView.STATE_PAUSED)) {
                    mDanmuSend.setBackgroundResource(R.drawable.danmu_send_enable);
                } else {
                    mDanmuSend.setBackgroundResource(R.drawable.danmu_send);
                }
                // Length limits are applied by CommonUtils on every change.
                CommonUtils.limitTextLength(mDanmuEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDanmuEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // If the keyboard is already up when the edit gains focus, the input bar is hidden
                // at once, because the keyboard listener will not fire again for that keyboard.
                inputFocused = hasFocus;
                if (hasFocus && inputKeyboardShown) {
                    mInputLayout.setVisibility(View.GONE);
                }
            }
        });
        commentAdapter = new YingpingAdapter(mActivity, comments);
        mCommentList.setAdapter(commentAdapter);
        mCommentList.setPullRefreshEnabled(false);
        mCommentList.setLoadingMoreEnabled(true);
        mCommentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number moves before the request; onCommentsError moves it back if the
                // request fails.
                page++;
                loadComments();
            }
        });
        mCommentList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        mCommentSend.setOnClickListener(this);
        // 以下是PopupWindow相关 获取view popwindow 是否可聚焦 popwindow 的 背景 动画
        introPopupView = LayoutInflater.from(mActivity).inflate(R.layout.program_layout, null);

        // 简介弹窗高度: 屏幕高度减去顶部的距离
        introPopup = new PopupWindow(introPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(mActivity) - DensityUtils.dip2px(253));
        // The height above is the screen height minus 253 dp, the same value used for the album
        // popup and for the show offset on API 24.
        introPopup.setFocusable(true);
        introPopup.setBackgroundDrawable(new BitmapDrawable());
        introPopup.setAnimationStyle(R.style.mypopwindow_anim_style);

        introExitView = introPopupView.findViewById(R.id.pop_exit);
        introNameView = introPopupView.findViewById(R.id.pop_name);
        introScoreView = introPopupView.findViewById(R.id.pop_score);
        introAreaYearView = introPopupView.findViewById(R.id.pop_area_year);
        introDirectorView = introPopupView.findViewById(R.id.pop_director);
        introActorsView = introPopupView.findViewById(R.id.pop_actors);
        introExitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The play button is hidden unless full play is enabled, but one channel name always shows
        // it; the channel check runs second, so it wins.
        if (!CommonUtils.isTotalLekuPlayEnabled()) {
            mBtnPlay.setVisibility(View.GONE);
        }
        // 渠道"xiaomi"显示播放按钮
        if (TextUtils.equals("xiaomi", CommonUtils.getUmengChannel())) {
            mBtnPlay.setVisibility(View.VISIBLE);
        }
        initHeader();
        // 广告结束后开始播放
        mSkipAdLayout.setAdListener(new VideoAdLayout.AdDismissListener() {
            @Override
            public void onAdDismiss() {
                // After the skip ad, play type 1 opens the episode url in a web view. Any other
                // type requests the source list, which leads to parsing and playback.
                if (mSkipAdLayout != null) {
                    // After the skip ad, the current episode's play type chooses between a web view
                    // and the source list.
                    if (currentEpisode.playtype == 1) {
                        openWebView(currentEpisode.url);
                    } else {
                        getVideoList();
                    }
                }
            }
        });
    }

    /**
     * Response and error arrive on the main thread; a failure shows the retryable empty layout.
     */
    private void loadVideoInfo() {
        ApiFactory.getVideoApi().getVideoInfo(videoId)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleVideoInfo,
                        this::onVideoInfoError
                );
    }

    void handleVideoInfo(VideoInfoEntity entity) {
        // The loading state is set for every response, so a non-"0" reCode or empty data leaves
        // the page in that state with nothing bound.
        showEmptyLoading();
        if ("0".equals(entity.reCode) && CollectionUtils.isNotEmpty(entity.data)) {
            bindVideoInfo(entity.data);
            showTitle();
        }
    }

    final void onVideoInfoError(Throwable e) {
        onLoadFail();
    }
    
    private void showEmptyLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setErrorType(4);
        }
    }

    /**
     * A click retries only while connected; otherwise a toast asks the user to check the network,
     * and the error state stays.
     */
    private void onLoadFail() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setErrorType(1);
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isNetworkConnected()) {
                        loadVideoInfo();
                        mEmptyLayout.setErrorType(2);
                    } else {
                        ToastUtils.showToast("请检查网络连接");
                    }
                }
            });
        }
    }

    private void bindVideoInfo(List<VideoInfoEntity.DataBean> videoInfoEntities) {
        // Only the first element is used. videoInfo must be set before loadVideoDetail below,
        // because the episode callbacks read its datatype, pic, updatetip and broadcast fields.
        videoInfo = videoInfoEntities.get(0);
        // 底部固定的视频 简介 分享 收藏等
        videoNameView.setText(videoInfo.name);// 视频名称
        // The score gets a "分" suffix, and area and year are joined with " · ".
        videoScoreView.setText(videoInfo.score + "分");// 视频评分
        areaYearView.setText(videoInfo.area + " · " + videoInfo.year); //设置地址 和年份
        if (TextUtils.isEmpty(videoInfo.introduction)) {
            descView.setVisibility(View.GONE);
            introView.setVisibility(View.GONE);
        } else {
            descView.setText(videoInfo.introduction);
        }
        // 下载的相关
        if (!videoInfo.isxz) {
            downloadButton.setVisibility(View.GONE);
        }

        GlideUtils.loadCenterCrop(mActivity, mVideoImage, videoInfo.pic);
        if (TextUtils.isEmpty(videoInfo.broadcast)) {
            updateInfoView.setText(videoInfo.updatetip);// 最新集数等
        } else {
            updateInfoView.setText(videoInfo.updatetip + " · " + videoInfo.broadcast);// 最新集数等
        }

        updateInfoView.setOnClickListener(this);
        // 设置否已收藏  图片框
        collectButton.setImageResource(videoInfo.iscollection ? R.drawable.video_collected : R.drawable.video_collect);
        // Episodes are requested only after the info arrived, so setupAlbum and buildAlbumPopup
        // always find videoInfo set.
        loadVideoDetail();

        // The {lekuid} placeholder is replaced by videoId: id "88" gives
        // "...video_share.html?lekuid=88&".
        String shareUrl = "http://share.example/video_share.html?lekuid={lekuid}&".replace("{lekuid}", videoId);
        setShareInfo(shareUrl, videoInfo.name, videoInfo.pic);
        loadAd();
    }

    private void loadAd() {
        // Requested only with a network and with the ad flag on; on failure the ad container is
        // hidden.
        if (CommonUtils.isNetworkAvailable(mActivity) && AdManager2.isLekuAdEnabled()) {
            //观看页内推荐广告
            AdManager2.loadAd(3, new AdManager2.AdLoadCallback() {
                @Override
                public void onAdLoaded(AdItem adItem) {
                    showAd(adItem);
                }

                @Override
                public void onAdFailed() {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

  

    private void showAd(AdItem adItem) {
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            // For the platform that supplies an express view, that view is moved into the
            // container. Other platforms fill the image card's picture, title, logo and
            // description and bind its click.
            if (TextUtils.equals(adItem.getPlatform(), "gdt")) {
                gdtAdView = adItem.getExpressView(3);
                if (gdtAdView != null) {
                    // The view is detached from any old parent and the container is emptied before
                    // adding, because a view can have only one parent.
                    if (gdtAdView.getParent() != null) {
                        ((ViewGroup) gdtAdView.getParent()).removeAllViews();
                    }
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                    adContainer.addView(gdtAdView);
                    gdtAdView.render();
                }
            } else {
                GlideUtils.loadRoundedCorners(VideoDetailActivity.this, adImageView, adItem.getImageUrl());
                adTitleView.setText(adItem.getTitle());
                adItem.setAdLogo(mAdLogo);
                adDescView.setText(adItem.getDesc());
                adItem.bindClick(mActivity, adCardView, null, 3, false, false, null);
            }
        }
    }

    private void loadVideoDetail() {
        // 获取视频列表
        ApiFactory.getVideoApiAlt().getVideoList(videoId)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleVideoList,
                        VideoDetailActivity::onVideoListError
                );
    }

    void handleVideoList(VideoListEntity entity) {
        setVideoList(entity.data);
    }

    static void onVideoListError(Throwable e) {
        e.printStackTrace();
    }
   
    /**
     * Empty or null data hides the play button, the album and the related section. Otherwise the
     * record tip comes first, which also sets currentSegId, so setupAlbum and the popup highlight
     * the last-watched episode.
     */
    private void setVideoList(List<VideoListEntity.DataBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            showRecordTip();
            episodes.addAll(data);
            mMediaController.setSegNum(data.size());
            // One DownloadInfo per episode, marked downloadable when isdownload is 1; openDownload
            // passes this list on.
            for (VideoListEntity.DataBean datum : episodes) {
                DownloadInfo downloadInfo = new DownloadInfo(datum.title, datum.url, datum.orgin_url, datum.playmode + "",
                        datum.seg, false, -1, datum.isdownload == 1 ? true : false, 0, "", "");
                downloadList.add(downloadInfo);
            }
            setupAlbum(videoInfo, data);
            buildAlbumPopup();
            // 加载评论和相关推荐
            loadRelated();
        } else {
            mBtnPlay.setVisibility(View.GONE);
            albumRootLayout.setVisibility(View.GONE);
            relatedLayout.setVisibility(View.GONE);
        }
    }

    // 滚动到当前集
    private void scrollToEpisode() {
        // Smooth-scrolls the horizontal list to episodeIndex; negative values are skipped.
        if (albumRecyclerView != null) {
            if (episodeIndex >= 0) {
                albumRecyclerView.smoothScrollToPosition(episodeIndex);
            }
        }
    }

    // 查找当前集的位置
    private void findCurrentPosition() {
        // Leaves mPosition unchanged when no seg matches; exceptions, such as one from a null seg,
        // are swallowed.
        try {
            for (int i = 0; i < episodes.size(); i++) {
                if (episodes.get(i).seg.equals(currentSegId)) {
                    mPosition = i;
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    private void setupAlbum(VideoInfoEntity.DataBean dataBean, List<VideoListEntity.DataBean> data) {
        // datatype 1 hides the update text.
        if (dataBean.datatype == 1) {
            // datatype 为 1 时不展示更新信息
            updateInfoView.setVisibility(View.GONE);
        }
        // Normal-status types use AlbumHorAdapter with the video picture, other types use
        // AlbumAdapter. Both lists scroll horizontally and start with currentSegId selected.
        if (CommonUtils.isNormalStatus(dataBean.datatype)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            albumHorAdapter = new AlbumHorAdapter(this, dataBean.pic, data);
            albumRecyclerView.setAdapter(albumHorAdapter);
            albumRecyclerView.setLayoutManager(layoutManager);
            albumHorAdapter.setOnItemClickListener(new AlbumHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mPosition = position;
                    selectProgramItem();
                    playEpisode(episodes.get(position));
                }
            });
            selectProgramItem();
            albumHorAdapter.setSelectedSeg(currentSegId);
            albumRecyclerView.setVisibility(View.VISIBLE);
            albumHorAdapter.notifyDataSetChanged();
        } else {
            programPageAdapter = new AlbumAdapter(data, mActivity);
            albumRecyclerView.setAdapter(programPageAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            albumRecyclerView.setLayoutManager(layoutManager);

            // A click updates mPosition and currentSegId, syncs the paged popup grid, and then
            // plays the episode.
            programPageAdapter.setListener(new AlbumAdapter.OnAlbumClickListener() {
                @Override
                public void onAlbumClick(int position) {
                    mPosition = position;
                    currentSegId = episodes.get(position).seg;
                    programPageAdapter.setSelectedSeg(episodes.get(position).seg);
                    // 同步弹窗中的选中项
                    selectAlbumItem();
                    // 播放
                    playEpisode(episodes.get(position));
                }
            });
            programPageAdapter.setSelectedSeg(currentSegId);
            programPageAdapter.notifyDataSetChanged();
        }
        findCurrentPosition();

        // 延时滚动到当前集
        new Handler().postDelayed(new Runnable() {
            // Posted 200 ms later rather than run at once, so the scroll happens after the adapter
            // set above has laid out its items.
            public void run() {
                albumRecyclerView.smoothScrollToPosition(mPosition);
            }
        }, 200);
    }

    // 选择分页列表中的当前集
    private void selectAlbumItem() {
        if (videoAlbumAdapter != null) {
            videoAlbumAdapter.setSelectedSeg(currentSegId);
            // 切换到当前集所在的页
            selectSegment(currentSegId);
        }
    }

    // 选择不分页列表中的当前集
    private void selectProgramItem() {
        if (programAdapter != null) {
            programAdapter.setSelectedSeg(currentSegId);
        }
    }

    private void buildAlbumPopup() {
        // Builds the episode popup for the loaded list. datatype 2 or 7 gets range tabs and a
        // paged grid; every other type gets a two-column list of all episodes.
        View albumPopupView = LayoutInflater.from(mActivity).inflate(R.layout.all_program_pop, null);
        TextView updateInfo = (TextView) albumPopupView.findViewById(R.id.popUpdateInfo);
        if (TextUtils.isEmpty(videoInfo.broadcast)) {
            updateInfo.setText(videoInfo.updatetip);// 最新集数等
        } else {
            updateInfo.setText(videoInfo.updatetip + " · " + videoInfo.broadcast);// 最新集数等
        }
        albumPopupRecycler = (RecyclerView) albumPopupView.findViewById(R.id.recyclerView);
        // 剧  tab
        albumTabView = (ScrollIndicatorView) albumPopupView.findViewById(R.id.video_album_tab);
        albumGridView = (GridView) albumPopupView.findViewById(R.id.video_album_grid);
        // datatype 为 2 或 7 时分页显示
        if (videoInfo.datatype == 2 || videoInfo.datatype == 7) {
            albumTabView.setVisibility(View.VISIBLE);
            albumGridView.setVisibility(View.VISIBLE);
            albumPopupRecycler.setVisibility(View.GONE);

            // 是否正序分页
            try {
                // First seg "1" gives ascending pages; first seg "40" with ordertype 2 gives
                // descending pages; a seg that cannot be parsed falls back to ascending.
                if (CommonUtils.parseInt(episodes.get(0).seg) <= 1 || videoInfo.ordertype != 2) {
                    albumPaged = true;
                } else {
                    albumPaged = false;
                }
            } catch (Exception e) {
                albumPaged = true;
            }

            // The tab adapter gets the episode count and the order, and from them derives how many
            // range tabs to show.
            albumPageAdapter = new AlbumRangeIndicatorAdapter(mActivity, episodes.size(), albumPaged);
            albumTabView.setAdapter(albumPageAdapter);

            // The first page holds min(size, pageSize) episodes, so a list shorter than a page
            // fills a single page.
            int end = episodes.size() < AlbumRangeIndicatorAdapter.pageSize ? episodes.size() : AlbumRangeIndicatorAdapter.pageSize;
            for (int i = 0; i < end; i++) {
                currentAlbumList.add(episodes.get(i));
            }
            videoAlbumAdapter = new VideoAlbumAdapter(currentAlbumList, this);
            albumGridView.setAdapter(videoAlbumAdapter);
            albumTabView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View selectItemView, int select, int preSelect) {
                    // 分页切换
                    showAlbumPage(select);
                }
            });
            // position is within the current page, so the episode comes from currentAlbumList, not
            // from episodes.
            albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    playEpisode(currentAlbumList.get(position));
                    scrollToEpisode();
                    videoAlbumAdapter.setSelectedSeg(currentAlbumList.get(position).seg);
                }
            });
        } else {
            albumTabView.setVisibility(View.GONE);
            albumGridView.setVisibility(View.GONE);
            albumPopupRecycler.setVisibility(View.VISIBLE);
            // 两列的网格列表
            albumPopupRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false));
            // Picking an item closes the popup before playing, then scrolls the header list to the
            // episode.
            programAdapter = new ProgramListAdapter(mActivity, episodes, new ProgramListAdapter.ProgramSelectListener() {
                @Override
                public void selectPosition(int position) {
                    closeAlbumPopup(null);
                    playEpisode(episodes.get(position));
                    scrollToEpisode();
                }
            });
            albumPopupRecycler.setAdapter(programAdapter);
            selectProgramItem();
        }
        // Uses the same height rule as the intro popup.
        albumPopup = new PopupWindow(albumPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(mActivity) - DensityUtils.dip2px(253));
        albumPopupView.findViewById(R.id.close).setOnClickListener(this::closeAlbumPopup);
        albumPopup.setFocusable(true);
        albumPopup.setBackgroundDrawable(new BitmapDrawable());
        albumPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    final void closeAlbumPopup(View view) {
        if (albumPopup != null) {
            albumPopup.dismiss();
        }
    }

    /**
     * Finds the page that holds the seg and shows it. Errors, such as an unparsable seg, are
     * printed and leave the page as it was.
     */
    private void selectSegment(String segment) {
        try {
            int index = CommonUtils.parseInt(segment);
            // Ascending page i holds seg numbers from i·P + 1 to (i + 1)·P for page size P; with P
            // = 30, seg 31 falls on page 1.
            if (albumPaged) {
                for (int i = 0; i < albumPageAdapter.getCount(); i++) {
                    if (index > i * AlbumRangeIndicatorAdapter.pageSize && index <= (i + 1) * AlbumRangeIndicatorAdapter.pageSize) {
                        showAlbumPage(i);
                        break;
                    }
                }
            } else {

                // 逆序
                for (int i = albumPageAdapter.getCount(); i >= 0; i--) {
                    // In descending order the page bounds are shifted by episodes.size() mod
                    // pageSize, and the page index is counted from the end.
                    int start = AlbumRangeIndicatorAdapter.pageSize * i - episodes.size() % AlbumRangeIndicatorAdapter.pageSize;
                    int end = start - AlbumRangeIndicatorAdapter.pageSize;
                    if (index < start && index >= end) {
                        showAlbumPage(albumPageAdapter.getCount() - i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示第几页的集数列表
    private void showAlbumPage(int position) {
        // end is the smaller of the list size and pageSize × (position + 1).
        int end = episodes.size() < AlbumRangeIndicatorAdapter.pageSize * (position + 1) ? episodes.size() : AlbumRangeIndicatorAdapter.pageSize * (position + 1);
        currentAlbumList.clear();
        // Ascending pages take indexes from pageSize × position up to end.
        if (albumPaged) {
            for (int i = AlbumRangeIndicatorAdapter.pageSize * position; i < end; i++) {
                currentAlbumList.add(episodes.get(i));
            }
        } else {
            // Descending pages slice a fixed 15 episodes per page: position 2 takes indexes 30 to
            // 44, or fewer at the end of the list.
            for (int i = position * 15; i < (episodes.size() < position * 15 + 15 ? episodes.size() : position * 15 + 15); i++) {
                currentAlbumList.add(episodes.get(i));
            }

        }
        // 重新填充集数
        videoAlbumAdapter.notifyDataSetChanged();
        // The tab adapter is told which tab is now selected.
        albumPageAdapter.setPosition(position);
    }

    public void onEpisodeSelected(VideoListEntity.DataBean episodeUpdate) {
        // Nothing is highlighted before the info has arrived.
        if (videoInfo == null || episodeUpdate == null) {
            return;
        }
        // The new seg goes to whichever adapter setupAlbum created for this datatype.
        if (CommonUtils.isNormalStatus(videoInfo.datatype) && albumHorAdapter != null) {
            albumHorAdapter.setSelectedSeg(episodeUpdate.seg); // 改变当前选中的集
        } else {
            if (programPageAdapter != null) {
                programPageAdapter.setSelectedSeg(episodeUpdate.seg);
            }
        }
    }

    /**
     * Tells the controller through EventBus to show danmu, then plays the stored "play_seg"
     * episode, or the first episode when none is stored. A stored seg that is no longer in the
     * list plays nothing.
     */
    private void playFromRecord() {
        // 通知控制栏显示弹幕
        EventBus.getDefault().post(new ResultHolder(0, "danmu_visibility_mediacontroller", "true", ""));
        // 没有播放记录时播放第一集
        String record = (String) PreferenceUtils.get("play_seg" + videoId, "-1");
        if ("-1".equals(record) && CollectionUtils.isNotEmpty(episodes)) {
            playEpisode(episodes.get(0));
        } else {
            for (int i = 0; i < episodes.size(); i++) {
                if (record.equals(episodes.get(i).seg)) {
                    mPosition = i;
                    playEpisode(episodes.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Central entry for starting an episode, used by every picker, next/replay and the record tip.
     * Depending on network, channel and ad state it either waits for a dialog or ad, or goes
     * straight to parsing.
     */
    private void playEpisode(VideoListEntity.DataBean dataBean) {
        // 非全屏
        if (!fullScreen) {
            // In portrait the video area is expanded and locked, and the action bar hidden, before
            // playback starts.
            mAppBarLayout.setExpanded(true);
            setScrollable(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
        // The record tip is dismissed for good once any episode has been requested.
        recordTipAllowed = false;
        hideRecordTip();
        currentEpisode = dataBean;
        // On mobile data the dialog is shown instead of playing. Its confirm button sets
        // mobileConfirmed and calls this method again with the same episode.
        if ("mobile".equals(CommonUtils.getNetworkType(this)) && mobileConfirmed == false) {
            showMobileTip();
        } else {
            mBtnPlay.setVisibility(View.GONE);
            skipTime = currentEpisode.skiptime;
            // The previous stream is stopped before the new episode is set up.
            mVideoView.stopPlayback();
            currentSegId = currentEpisode.seg; // 改变当前id
            onEpisodeSelected(dataBean);
            // currentEpisode equals dataBean here, so this only guards against a null episode.
            if (currentEpisode != null && mMediaController != null) {
                mMediaController.setTitle(currentEpisode.title);// 设置标题
                // vtag 是否需要广告观看
                rewardAdRequired = currentEpisode.vtag == 1 ? true : false;
                setTitle(currentEpisode.title);
                mVideoImage.setVisibility(View.GONE);
                // For two channels, when full play is off, the ad step is skipped. Play type 1
                // opens a web view; other types parse the episode url directly, without fetching
                // its alternative sources.
                if ("xiaomi".equals(CommonUtils.getUmengChannel()) && !CommonUtils.isTotalLekuPlayEnabled()
                        || "vivo".equals(CommonUtils.getUmengChannel()) && !CommonUtils.isTotalLekuPlayEnabled()) {
                    if (currentEpisode.playtype == 1) {
                        openWebView(currentEpisode.url);//第三方媒体 播放方式
                    } else {
                        mSkipAdLayout.setVisibility(View.GONE);
                        parseVideoUrl(dataBean.url);
                        resetDanmaku(); // 重置弹幕
                    }
                } else {
                    // Otherwise the ad decides when playback continues: both ad paths end in
                    // getVideoList or a web view from their dismiss callbacks.
                    checkRewardAd();
                    getVideoIndex();
                    resetDanmaku();
                }
            }
        }
    }

    /**
     * Chooses between the reward video and the skip-ad layout from stored per-episode and per-day
     * counters.
     */
    private void checkRewardAd() {
        // onRewardEarned stamps this date as yyyy-MM-dd; on a different day the daily counter is
        // removed before it is read.
        String lastWatchAdDate = (String) PreferenceUtils.get("reward_ad_his_time", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String now = sdf.format(new Date());
        if (!TextUtils.equals(now, lastWatchAdDate)) {
            PreferenceUtils.remove("one_day_watch_reward_ad_count");
        }

        // The watched flag and time are per episode id, while the daily count is shared by all
        // videos.
        boolean hasWatchAd = (boolean) PreferenceUtils.get("this_video_has_watch_reward_ad" + currentEpisode.id, false);
        int hasWatchAdCount2 = (int) PreferenceUtils.get("one_day_watch_reward_ad_count", 0);
        long interval = (long) PreferenceUtils.get("reward_ad_interval" + currentEpisode.id, 0l);
        long now1 = System.currentTimeMillis();

        // The reward ad shows only when required and fewer than 5 were watched today, and either
        // none was watched for this episode or 20 minutes (1,200,000 ms) have passed since.
        // Rewarded at 10:00, a replay at 10:15 gets the skip ad and one at 10:25 the reward ad
        // again.
        if ((rewardAdRequired && !hasWatchAd && hasWatchAdCount2 < 5)
                || (rewardAdRequired && hasWatchAdCount2 < 5 && now1 - interval >= 20 * 60 * 1000)) {
            mSkipAdLayout.setVisibility(View.GONE);
            showRewardAd();
        } else {
            // The skip-ad layout's dismiss listener from initView continues playback.
            mSkipAdLayout.setVisibility(View.VISIBLE);
            mSkipAdLayout.showAd();
        }
    }

    private void showRewardAd() {
        // Dismissing continues playback whether or not the reward was earned; only onRewardEarned
        // updates the counters.
        new RewardAdManager().show(this, AdConfigUtils.getAdRewardVideoId(), new RewardAdManager.RewardAdListener() {
            @Override
            public void onAdDismiss() {
                // Playback resumes from the current episode's play type when the ad closes.
                if (currentEpisode.playtype == 1) {
                    openWebView(currentEpisode.url);
                } else {
                    getVideoList();
                }
            }

            @Override
            public void onRewardEarned() {
                // Stores the watched flag and time for this episode, increments today's count and
                // stamps today's date, all of which checkRewardAd reads next time.
                PreferenceUtils.put("this_video_has_watch_reward_ad" + currentEpisode.id, true);
                PreferenceUtils.put("reward_ad_interval" + currentEpisode.id, System.currentTimeMillis());
                PreferenceUtils.put("one_day_watch_reward_ad_count", (int) PreferenceUtils.get("one_day_watch_reward_ad_count", 0) + 1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String now = sdf.format(new Date());
                PreferenceUtils.put("reward_ad_his_time", now);
                MobclickAgent.onEvent(mActivity, "reward_video_click_count");
            }
        });
    }

    private void getVideoIndex() {
        // Leaves episodeIndex unchanged when no seg matches.
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).seg.equals(currentEpisode.seg)) {
                episodeIndex = i;
                break;
            }
        }
    }

    // 全屏时先退出全屏
    @Override
    public void onBackPressed() {
        // The controller handles the back press first when it can. Otherwise full screen is left,
        // and only in portrait does the activity handle back itself.
        if (mMediaController != null && mMediaController.handleBack()) {
            return;
        }
        if (mMediaController != null && fullScreen) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    // region 弹幕
    private void resetDanmaku() {
        // The old handler is stopped and destroyed before a new one is created, so only one
        // handler drives the DanmakuView.
        if (danmakuController != null) {
            danmakuController.stop();
            danmakuController.onDestroy();
            initDanmaku();
        } else {
            initDanmaku();
        }
    }

    private void initDanmaku() {
        // 实例化弹幕, 最后一个参数是显示百分比
        danmakuController = new DanmuHandler(this, mDanmakuView);
        // The danmu key is videoId + seg, the same form showDanmu and sendDanmuText use.
        String lekuSeg = videoId + currentEpisode.seg;
        // The display percentage is 100 in full screen and 80 otherwise.
        danmakuController.setVideoInfo(lekuSeg, CommonUtils.parseInt(currentEpisode.seg), fullScreen? 100 : 80);
        danmakuController.applyStyle();// 调整
        // The controller gets the new handler each time, replacing its old reference.
        mMediaController.setDanmuHander(danmakuController);// 弹幕设置图层
        // 弹幕初始化完成
        danmakuController.setListener(new DanmuHandler.Listener() {
            @Override
            public void onPrepared() {
                // One second after preparation the size is applied again for the current mode. The
                // danmu timeline is set to seekSeconds so the danmu line up with the resume point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDanmuSize(fullScreen ? 100 : 80);
                    }
                }, 1000);

                if (danmakuController != null) {
                    danmakuController.updateTime(seekSeconds * 1000); // 弹幕时间 和 播放器一致
                }else {
                    if (danmakuController != null && mVideoView != null) {
                        danmakuController.updateTime(mVideoView.getCurrentPosition());
                    }
                }
            }
        });
    }

    private void setDanmuSize(int percent) {
        try {
            // A placeholder danmu made of one space is added before scaling; exceptions are
            // printed.
            DanmuInfo danmuInfo = new DanmuInfo("", "", "", " ", "", "1", "25", String.valueOf(-1), "", "0", "");
            danmakuController.addSelfDanmu(danmuInfo);
            danmakuController.setScale(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    private void parseVideoUrl(String url) {
        // 正在播放时先暂停
        if (mVideoView != null && danmakuController != null) {
            mVideoView.pause();
            danmakuController.onPause();
        }
        // 显示正在切换源
        mMediaController.showSourceSwitchTip();
        // Pauses current playback, shows the switching tip and remembers the url for onPrepared.
        // The result arrives in the listener set up in initJsParser.
        requestedUrl = url;
        jsParser.parseVideo(url, false);
    }

    private void openWebView(String url) {
        // 直接打开网页
        Intent intent = new Intent(this, WebViewActivity.class);
        // WebViewActivity gets the url under "html" with back navigation enabled; the poster and
        // the play button are restored as in openWebPlay.
        intent.putExtra("canGoBack", true);
        intent.putExtra("html", url);
        startActivity(intent);
        mMediaController.hideSourceSwitchTip();
        GlideUtils.loadRoundedCorners(this, mVideoImage, videoInfo.pic);
        mVideoImage.setVisibility(View.VISIBLE);
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    // 移动网络播放提示
    private void showMobileTip() {
         // Cancel only dismisses. Confirm sets mobileConfirmed and retries playEpisode, so the
         // dialog is not shown again.
         new QMUIDialog.MessageDialogBuilder(this).setTitle("提示")
                .setMessage(getString(R.string.mobile_play_tip)).addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                mobileConfirmed = true;
                playEpisode(currentEpisode);
            }
        }).show();
    }

    /**
     * The first comment page is loaded together with the related videos; both are requested only
     * after a non-empty episode list arrived.
     */
    private void loadRelated() {
        // 先加载一次评论
        loadComments();
        // 获取相关推荐
        ApiFactory.getVideoApi().getRecommendVideos(videoId)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleRecommend,
                        VideoDetailActivity::onRecommendError
                );
    }

    /**
     * A non-"0" reCode hides the related section, while a failed request changes nothing.
     */
    void handleRecommend(VideoRecommendEntity entity) {
        if ("0".equals(entity.reCode)) {
            setRecommendList(entity.data);
        } else if (relatedLayout != null) {
            relatedLayout.setVisibility(View.GONE);
        }
    }

    static void onRecommendError(Throwable e) {
    }

    private void setRecommendList(List<VideoRecommendEntity.DataBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            // Each recommendation is converted to a ThemeVideoEntity item so that
            // ThemeVideoAdapter can show it in a 3-column grid.
            for (int i = 0; i < data.size(); i++) {
                VideoRecommendEntity.DataBean dataBean = data.get(i);
                viderAd.add(new ThemeVideoEntity.DataBean(dataBean.title, dataBean.lekuid, dataBean.score, dataBean.pic_v, dataBean.videotype + ""));
            }
            recommendAdapter = new ThemeVideoAdapter(mActivity, viderAd);
            relatedRecyclerView.setAdapter(recommendAdapter);
            relatedRecyclerView.setNestedScrollingEnabled(false);
            relatedRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            recommendAdapter.notifyDataSetChanged();
            recommendAdapter.setClickListener(new ThemeVideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A click finishes this page, opens a new detail page for the chosen id and
                    // calls ThemeRepository.requestType66 with that id.
                    mActivity.finish();
                    VideoDetailActivity.start(mActivity, viderAd.get(position).lekuid);
                    ThemeRepository.requestType66(viderAd.get(position).lekuid);
                }
            });
        } else {
            if (relatedLayout != null) {
                relatedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests page `page` with type "1" and commentPageSize items.
     */
    private void loadComments() {
        // 加载评论
        ApiFactory.getVideoApi().getYingpingList(videoId, "1", page, commentPageSize)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleComments,
                        this::onCommentsError
                );
    }

    private void handleComments(YingpingEntity entity) {
        stopLoadMore();
        // stopLoadMore runs first, so the load-more footer stops on every response.
        if ("0".equals(entity.reCode)) {
            setComments(entity);
        }
    }

    final void onCommentsError(Throwable e) {
        stopLoadMore();
        // The page never drops below 1, and the next load-more repeats the page that failed.
        if (page > 1) {
            page--;
        }
    }
    
    private void stopLoadMore() {
        if (mCommentList != null) {
            mCommentList.loadMoreComplete();
        }
    }

    void setComments(YingpingEntity ypData) {
      
        // Non-empty pages are appended. An empty response hides the comment section only when
        // nothing has been loaded at all.
        if (CollectionUtils.isNotEmpty(ypData.data)) {
            if (firstCommentPage) {
                firstCommentPage = false;
            }
            comments.addAll(ypData.data);
            commentAdapter.notifyDataSetChanged();
        } else {
            if (CollectionUtils.isEmpty(comments)) {
                commentLayout.setVisibility(View.GONE);
            }
        }
        // 不足一页时关闭加载更多
        if (ypData.data.size() < commentPageSize) {
            // A page shorter than commentPageSize means there are no more pages: 7 of 10 items
            // turns load-more off.
            mCommentList.setLoadingMoreEnabled(false);
        } else {
            mCommentList.setLoadingMoreEnabled(true);
        }
    }

    private void initHeader() {
        // Every detail view here lives in a header of the comment list, so this must run before
        // initListeners and bindVideoInfo use these fields.
        View topView = LayoutInflater.from(mActivity).inflate(R.layout.item_comment_header, null);
        videoNameView = (TextView) topView.findViewById(R.id.video_name);
        videoScoreView = (TextView) topView.findViewById(R.id.video_score);
        shareButton = (ImageView) topView.findViewById(R.id.video_share);
        collectButton = (ImageView) topView.findViewById(R.id.video_collect);
        downloadButton = (ImageView) topView.findViewById(R.id.video_download);
        areaYearView = (TextView) topView.findViewById(R.id.video_area_year);
        introView = (TextView) topView.findViewById(R.id.video_intro);
        descView = (TextView) topView.findViewById(R.id.video_desc);
        qrCodeImage = topView.findViewById(R.id.qrCodeImg);
        qrCodeTitleView = topView.findViewById(R.id.qrCodeTitle);

        adContainer = (FrameLayout) topView.findViewById(R.id.album_dec_ad);
        adImageView = (ImageView) topView.findViewById(R.id.ad_pic);
        adTitleView = (TextView) topView.findViewById(R.id.ad_title);
        adDescView = (TextView) topView.findViewById(R.id.ad_dec);
        mAdLogo = (ImageView) topView.findViewById(R.id.ad_logo);
        adCardView = topView.findViewById(R.id.card_ad_view);

        updateInfoView = (TextView) topView.findViewById(R.id.mUpdateInfo);
        albumRecyclerView = (RecyclerView) topView.findViewById(R.id.mAlbumRecyclerView);
        albumRootLayout = topView.findViewById(R.id.album_root_layout);

        relatedLayout = topView.findViewById(R.id.ll_video_related);
        relatedRecyclerView = (RecyclerView) topView.findViewById(R.id.video_related_recyclerView);
        commentNumView = (TextView) topView.findViewById(R.id.comment_num);
        commentLayout = topView.findViewById(R.id.comment_layout);
        // 小说
        novelLayout = topView.findViewById(R.id.novel_layout);
        novelImage = topView.findViewById(R.id.novel_image);
        novelTitleView = topView.findViewById(R.id.novel_title);
        novelContentView = topView.findViewById(R.id.novel_content);
        novelReadView = topView.findViewById(R.id.novel_read);
        novelClickLayout = topView.findViewById(R.id.novel_click_layout);


        // As a header, the details scroll together with the comments.
        mCommentList.addHeaderView(topView);
    }

    private void initPlayer() {
        // Native libraries are loaded once. The activity then registers itself for every player
        // callback and links the controller to the view.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        mMediaController.setVideoView(mVideoView);
    }

    /**
     * Handles parser callbacks. A result resets the definitions and starts the stream; an error
     * enters the same fallback as a player error.
     */
    private void initJsParser() {
        jsParser.setListener(new JsParser.ParseListener() {
            @Override
            public void onParseResult(final ParseResult pr) {
                // The saved position is reloaded first, so a new parse resumes where this episode
                // stopped.
                restorePlayTime();
                parseResult = pr;
                sourceUrls.clear();
                sourceUrls.addAll(pr.urls);
                if (mMediaController != null) {
                    mMediaController.setVideoSourceList(sourceUrls);
                }
                // Defaults to the last source in the list. pr.urls must hold at least one
                // entry, or get(-1) throws.
                definitionIndex = sourceUrls.size() - 1;
                currentPlayUrl = sourceUrls.get(definitionIndex);
                // 去除清晰度信息
                currentPlayUrl = CommonUtils.stripDefinitionPrefix(currentPlayUrl);

                if (mVideoView != null) {// 默认播放最后一个源

                    // Start position: the saved position when there is one or when there is no
                    // skip time, otherwise the skip time. seek 0 with skip 90 starts at 90000 ms;
                    // seek 300 with skip 90 starts at 300000 ms.
                    if (seekSeconds > 0 || skipTime <= 0) {
                        mVideoView.setVideoSource(currentPlayUrl, "", seekSeconds * 1000, pr.headers, pr.formats, pr.players);
                    }else {
                        if (skipTime > 0) {
                            mVideoView.setVideoSource(currentPlayUrl, "", skipTime * 1000, pr.headers, pr.formats, pr.players);
                        } else {
                            mVideoView.setVideoSource(currentPlayUrl, "", seekSeconds * 1000, pr.headers, pr.formats, pr.players);
                        }
                    }

                }
                // Display names come from the same list, so definitionIndex indexes them too; the
                // size check keeps the label update inside the list.
                definitionNames = CommonUtils.toDisplayDefinitions(sourceUrls);
                if (mMediaController != null && definitionNames.size() > definitionIndex) {
                    mMediaController.setDefinition(definitionNames.get(definitionIndex));
                }
            }

            @Override
            public void onError(String code, String error) {
                // Parse failures go through the same source fallback as player errors.
                handlePlayError(code, error);
            }

            @Override
            public void onResult(Bundle jsParserResult) {

            }

            @Override
            public void onMusicResult(Bundle jsParserResult) {

            }

            @Override
            public void onDownloadError(String url, String error) {

            }

            @Override
            public void onSourceList(JsParseError error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for every view that registered this activity as its click
        // listener.
        switch (v.getId()) {
            case R.id.comment_input_submit:
                submitComment();
                break;
            case R.id.video_share:
                share();
                break;
            case R.id.video_collect:
                toggleCollect();
                break;
            case R.id.video_download:
                requestDownload();
                break;
            case R.id.tiny_danmu_send_btn:
                sendDanmuText(mDanmuEdit.getText().toString());
                break;
            case R.id.video_click_layout:
                // 展开视频区域
                mAppBarLayout.setExpanded(true);
                break;
            case R.id.video_error_image:
                retryPlay();// 重新播放
                break;
            case R.id.mUpdateInfo:
                //集数选择的弹窗
                showAlbumPopup();
                break;
            case R.id.btn_play:
            case R.id.toast_continue:
                // 从播放记录开始播放
                playFromRecord();
                break;
            case R.id.toast_back_image:
                recordTipShown = false;
                hideRecordTip();
                break;
            case R.id.video_intro:
                showIntroPopup();// 显示简介popup
                break;
        }
    }

    private void showAlbumPopup() {
        // The popup's selection is first synced with currentSegId, using the same datatype split
        // as buildAlbumPopup. On API 24 it is shown with a 253 dp bottom offset, elsewhere with
        // none.
        if (albumPopup != null) {
            if (videoInfo.datatype == 2 || videoInfo.datatype == 7) {
                selectAlbumItem();
            } else {
                selectProgramItem();
            }
            if (Build.VERSION.SDK_INT == 24) { // android7.0需要
                int offset = DensityUtils.dip2px(253);
                albumPopup.showAtLocation(mActivityVideo, Gravity.BOTTOM, 0, offset);
            } else {
                albumPopup.showAtLocation(mActivityVideo, Gravity.BOTTOM, 0, 0);
            }
            albumPopup.update();
        }
    }

    private void retryPlay() {
        // Hides the error layout, lets the next prepare start playback, and reparses the current
        // episode url.
        mErrorLayout.setVisibility(View.GONE);
        // The user asks to play again, so the next onPrepared may start playback.
        playbackStopped = false;
        mMediaController.showSourceSwitchTip();
        parseVideoUrl(currentEpisode.url);// 加载网址
        // sourceIndex is reset after the parse request, so a later fallback starts again from the
        // first source.
        sourceIndex = 0;
    }

    private void showIntroPopup() {
        // Runs only once the info is loaded; the popup is refilled from the latest videoInfo every
        // time it opens.
        if (introPopup != null && videoInfo != null) {
            int offset = DensityUtils.dip2px(253);
            if (Build.VERSION.SDK_INT == 24) { // android7.0需要
                introPopup.showAtLocation(introView, Gravity.BOTTOM, 0, offset);
            } else {
                introPopup.showAtLocation(introView, Gravity.BOTTOM, 0, 0);
            }

            TextView desc = (TextView) introPopupView.findViewById(R.id.pop_text);
            desc.setText(videoInfo.introduction);// 视频描述
            introNameView.setText(videoInfo.name);
            introScoreView.setText(videoInfo.score + "分");
            introAreaYearView.setText(videoInfo.area + "·" + videoInfo.year);//地区 和 年份
            introDirectorView.setText("导演 : " + videoInfo.director);
            introActorsView.setText("演员 : " + videoInfo.actor);
            introScoreView.setText(videoInfo.score);
            introPopup.update();
        }
    }

    private void dismiss() {// 让介绍界面消失
        if (introPopup != null) {
            introPopup.dismiss();
        }
    }

    public void submitComment() {
        // The network check only shows a toast; a missing login redirects and stops here.
        CommonUtils.checkNetworkAndToast(this);
        if (CommonUtils.requireLoginWithRedirect(this)) {
            // 跳转到了登录界面
            return;
        }
        // Empty text stops with a toast; otherwise the comment is posted with type "1" and a fixed
        // score of 10.
        String commentContent = mCommentEdit.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showToast("您还没有输入内容");// 如果为评论空则退出
            return;
        }
        // 评价
        ApiFactory.getVideoApi().addYingpingComment(videoId, "1", 10.0f, commentContent)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> handleAddComment(commentContent, entity),
                        VideoDetailActivity::onAddCommentError
                );
    }

    void handleAddComment(String commentContent, AddYingpingEntity entity) {
        if ("0".equals(entity.reCode)) {
            addCommentLocally(entity, commentContent);
        }
    }

    static void onAddCommentError(Throwable e) {
        ToastUtils.showToast("发送失败");
    }

    // 收到 自己提交 评论了
    private void addCommentLocally(AddYingpingEntity addYingpingEntity, String commentContent) {
        // The new comment is built locally from the stored user's data and inserted at the top,
        // with the server's result as topicid, so the list updates without a reload.
        YingpingEntity.DataBean item = new YingpingEntity.DataBean(PreferenceUtils.getUserId(),
                PreferenceUtils.getUserName(), PreferenceUtils.getUserIcon(), CommonUtils.getCurrentTime(), CommonUtils.getCity(),
                commentContent, 0, CommonUtils.getDeviceModelName(mActivity), 10, false);
        item.topicid = addYingpingEntity.result;
        comments.add(0, item);
        commentAdapter.notifyDataSetChanged();
        if (mCommentEdit != null) {
            mCommentEdit.setText("");
        }
        commentLayout.setVisibility(View.VISIBLE);
        ToastUtils.showToast("发送成功");
        CommonUtils.hideSoftInput(this);
    }

    private void requestDownload() {
        if (videoInfo == null || videoInfo == null) {
            return;
        }
        // The download page opens only after the storage permission is granted.
        PermissionRequester.requestPermissions(this, this::openDownload, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    final void openDownload() {
        // The genre is saved under "video_tag" + videoId before the download page opens.
        PreferenceUtils.put("video_tag" + videoId, videoInfo.genre);
        Intent mIntent = new Intent(mActivity, DownloadPopActivity.class);
        mIntent.putExtra("ordertype", videoInfo.ordertype);
        mIntent.putExtra("title", videoInfo.name);
        // The shared static list is refilled from downloadList, so the download page sees this
        // video's episodes.
        if (mList != null) {
            mList.clear();
            mList.addAll(downloadList);
        }
        mIntent.putExtra("lekuid", videoId);
        mIntent.putExtra("type", videoInfo.datatype);
        mIntent.putExtra("totalNum", String.valueOf(downloadList.size()));
        mIntent.putExtra("picture", videoInfo.pic);
        startActivity(mIntent);
    }

    // 点击收藏 和是否登录

    private void toggleCollect() {
        // The network check only toasts and a login redirect returns. Otherwise the collected flag
        // is flipped locally and sent with operator "4" when it was collected and "0" when it was
        // not.
        CommonUtils.checkNetworkAndToast(mActivity);
        if (CommonUtils.requireLoginWithRedirect(mActivity)) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        String operator;
        if (videoInfo.iscollection) {// 已收藏则取消收藏
            operator = "4";
        } else {
            operator = "0";
        }
        // 先切换本地的收藏状态
        videoInfo.iscollection = !videoInfo.iscollection;
        // handleCollectResult reads the already flipped flag to choose the icon, the push tag
        // action and the toast.
        ApiFactory.getVideoApi().setCollection(videoId, "1", operator)
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleCollectResult,
                        VideoDetailActivity::onCollectError
                );
    }

  
    final void handleCollectResult(CommonResponse data) {
        if ("0".equals(data.reCode)) {
            collectButton.setImageResource(videoInfo.iscollection ? R.drawable.video_collected : R.drawable.video_collect);
            if (videoInfo.iscollection) {
                try {
                    // A collected video adds a push tag named by videoId, and uncollecting deletes
                    // that tag.
                    pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, ITagManager.Result result) {

                        }
                    }, videoId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast("收藏成功");
            } else {
                pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                    }
                }, videoId);
                ToastUtils.showToast("取消收藏");
            }
        }
    }

    static void onCollectError(Throwable e) {
        e.printStackTrace();
    }
    
    // 分享视频
    private void share() {
        // Does nothing until setShareInfo has run. The panel offers four targets, and the error
        // callback shows a toast only when the chosen target app is not installed.
        if (shareEnv != null) {
            new ShareAction(mActivity).withMedia(shareEnv)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtils.showToast("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    if (!UMShareAPI.get(mActivity).isInstall(mActivity, share_media)) {
                        ToastUtils.showToast(getString(R.string.app_not_installed));
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            }).open();
        }
    }

    // region 实现 视频控制条 的回调

    // 清晰度选择
    @Override
    public void setDefinition(View view) {
        // The position is saved before the definition list shows. A choice switches the source,
        // pauses danmu and updates the label.
        saveSeekPosition();// 保存记录
        new SourceListPopup(this, new SourceListPopup.OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(int index) {
                switchDefinition(index);
                pauseDanmaku();
                mMediaController.setDefinition(definitionNames.get(definitionIndex));
            }
        }).show(mActivityVideo, view, definitionNames, definitionIndex);
    }

    private void pauseDanmaku() {
        if (danmakuController != null) {
            danmakuController.onPause();
        }
    }

    // 更换清晰度
    private void switchDefinition(int index) {
        // Remembers the current second, pauses and shows the tip. 300 ms later it sets the chosen
        // definition's URL with the last parse result's headers, so the stream restarts at the
        // same point.
        saveSeekPosition();
        definitionIndex = index;
        if (mVideoView != null){
            seekSeconds = mVideoView.getCurrentPosition() / 1000;
            mVideoView.pause();
            mMediaController.showSourceSwitchTip();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String currentUrl = sourceUrls.get(index);
                    String url = CommonUtils.stripDefinitionPrefix(currentUrl);
                    currentPlayUrl = url;
                    mVideoView.setVideoSource(url, "", seekSeconds * 1000, parseResult.headers, parseResult.formats, parseResult.players);
                }
            }, 300);
        }
    }

    @Override
    public void onPreviousVideo() {
        // Opens the episode picker over the video area. A choice flushes watch time, saves the
        // record and then plays the chosen episode.
        AlbumPopup albumPopup = new AlbumPopup(VideoDetailActivity.this, episodes, currentEpisode, videoInfo.datatype);
        albumPopup.setOnAlbumSelectedListener(new AlbumPopup.OnAlbumSelectedListener() {
            @Override
            public void onAlbumSelected(int position) {
                flushStatistics();
                VideoListEntity.DataBean target = episodes.get(position);
                episodeIndex = position;
                // saveRecord still sees the old currentEpisode here, so the record is written for
                // the episode being left.
                saveRecord();
                mMediaController.setTitle(episodes.get(position).title);// 设置标题
                setTitle(episodes.get(position).title);
                pauseDanmaku();
                mPosition = position;
                playEpisode(target);
            }
        });
        albumPopup.show(mActivityVideo);
    }

    @Override
    public void onNextVideo() {
        flushStatistics();
        // Ascending lists move to the next index and descending lists to the previous one;
        // stepping past either end only shows the last-episode toast.
        if (albumPaged) {
            episodeIndex++;
            if (episodeIndex < episodes.size()) {
                VideoListEntity.DataBean nextEpisode = episodes.get(episodeIndex);
                ToastUtils.showToast("正在为您播放第" + nextEpisode.seg + "集");
                playEpisode(nextEpisode);
            } else {
                ToastUtils.showToast("已经是最后一集了");
            }
        } else {
            episodeIndex--;// 倒序时下一集在前面
            if (episodeIndex >= 0) {
                VideoListEntity.DataBean nextEpisode = episodes.get(episodeIndex);
                ToastUtils.showToast("正在为您播放第" + nextEpisode.seg + "集");
                playEpisode(nextEpisode);
            } else {
                ToastUtils.showToast("已经是最后一集了");
            }
        }
    }

    @Override
    public void showDanmu(final DanmuInfo danmuInfo) {
        // Fills in key, title, seg, the danmu timeline second and the current unix second, then
        // checks login, player state and the switch in that order before sending.
        if (danmakuController != null && currentEpisode != null) {
            danmuInfo.lekuid = videoId + currentEpisode.seg;
            danmuInfo.title = currentEpisode.title;
            danmuInfo.seg = currentEpisode.seg;
            danmuInfo.livetime = String.valueOf(danmakuController.getCurrentTime() / 1000);
            danmuInfo.unixtime = String.valueOf(System.currentTimeMillis() / 1000);

            danmuInfo.userid = PreferenceUtils.getUserId();
            if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
                ToastUtils.showToast("登录后才可以发弹幕哦~");
                startActivity(new Intent(this, LekuLoginActivity.class));
            } else if (mVideoView.getCurrentState() == IjkVideoView.STATE_IDLE) {
                ToastUtils.showToast("播放状态才能发弹幕哦");
            } else if (!mDanmuSwitch.isChecked()) {
                ToastUtils.showToast("弹幕开关打开才可以发送弹幕的哦");
            } else {
                if (DanmuHandler.validateContent(this, danmuInfo.content)) {
                    MobclickAgent.onEvent(this, "danmu_send_count");
                    danmakuController.sendDanmu(danmuInfo);
                }
            }
        }
    }


    @Override
    public void onPlaylistLoaded(VideoListEntity.DataBean videoInfo, List<VideoListEntity.DataBean> episodes, List<SegPlayListEntity.DataBean> segSources, List<String> sources) {
        // The controller's playlist replaces this page's episodes, sources and definition URLs,
        // and episodeIndex is recomputed against the new list.
        this.currentEpisode = videoInfo;
        sourceUrls.clear();
        sourceUrls.addAll(sources);
        this.episodes.clear();
        this.episodes.addAll(episodes);
        this.segSources.clear();
        this.segSources.addAll(segSources);
        getVideoIndex();
    }

    @Override
    public void setSpeed(View anchor) {
        showSpeedPopup(anchor);
    }

    // endregion

    private void showSpeedPopup(View anchor) {
        // Only a change of index acts: the speed is applied with a toast and the anchor label is
        // updated, and returning to the default index sets speedChangedOnce back to true.
        if (mVideoView == null || anchor == null) {
            return;
        }
        new SourceListPopup(this, new SourceListPopup.OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(int index) {
                try {
                    if (speedIndex != index) {
                        speedIndex = index;
                        if (defaultSpeedIndex == speedIndex) {
                            applySpeed(true);
                            speedChangedOnce = true;
                        } else {
                            if (speedChangedOnce) {
                                speedChangedOnce = false;
                            }
                            applySpeed(true);
                        }
                        ((TextView) anchor).setText(speedLabels.get(speedIndex));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show(mVideoView, anchor, speedLabels, speedIndex);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Watch time is flushed and the saved position removed first; savePlayState below writes
        // the current position again when the episode ended early.
        flushStatistics();
        clearPlayTime();
        if (mVideoView != null) {
            // Ending more than 10 s before the duration counts as an early stop and replays the
            // episode from the saved position. With a 2,400,000 ms duration, stopping at 2,000,000
            // ms replays; at 2,395,000 ms the next episode plays.
            if (mVideoView.getCurrentPosition() + 10 * 1000 < mVideoView.getDuration()) {
                savePlayState();
                // 还没播放完 重新播放当前集
                replayCurrent();
            } else {
                onNextVideo();
            }
        }
    }

    private void clearPlayTime() {
        if (videoId == null || currentEpisode == null) {
            return;
        }
        PreferenceUtils.remove("play_time" + videoId + currentEpisode.seg);
    }

    /**
     * Replays the episode at episodeIndex; an index outside the list does nothing.
     */
    public void replayCurrent() {
        // 重新播放当前的集数
        if (episodeIndex >= 0 && episodeIndex < episodes.size()) {
            playEpisode(episodes.get(episodeIndex));
        }
    }

    /**
     * Reports the time since the last report before the episode changes or ends.
     */
    private void flushStatistics() {
        // 停止统计定时器
        cancelStatisticsTimer();
        // 计算距上次上报的播放时长
        long lastRecord = (long) PreferenceUtils.get(statisticsTimeKey, 0l);
        // Seconds since the stamp written by reportWatchTime; with no stamp yet it measures from 0
        // and is therefore very large.
        int playSeconds = (int) ((System.currentTimeMillis() / 1000) - lastRecord);
        // Values above the 60 s interval are replaced: by the duration in seconds when the
        // duration is under 60000 ms and not 0, otherwise by 30. 200 s since the last report on a
        // long video therefore reports 30.
        if (playSeconds > (statisticsIntervalMs / 1000) && mVideoView != null) {
            if (mVideoView.getDuration() < statisticsIntervalMs && mVideoView.getDuration() != 0) {
                playSeconds = mVideoView.getDuration() / 1000;
            } else {
                playSeconds = (statisticsIntervalMs / 1000) / 2;
            }
        }
        // reportWatchTime counts it only while playing or completed, and always stamps the new
        // report time.
        reportWatchTime(playSeconds);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // 播放错误
        handlePlayError(extra + "", "解析成功未知播放");
        // Returning true marks the error as handled here.
        return true;
    }

    /**
     * Reports the failing source, then tries the next one from segSources, or shows the error
     * layout when none are left.
     */
    private void handlePlayError(String code, String error) {

        reportError(error);
        // While untried sources remain, the current position is kept, the source at sourceIndex is
        // played and the index advances. With three sources starting at 0, errors play 0, 1 and 2,
        // and the fourth error shows the error layout. A null player does nothing.
        if (sourceIndex < segSources.size()) {
                if (mVideoView != null) {
                seekSeconds = (int) mVideoView.getCurrentPosition() / 1000;
                playSegment(sourceIndex++);// 尝试下一个源
            }
        } else {
            showPlayError(code, error);
        }
    }

    private void reportError(String error) {
        // Each source url is reported only if it is not already in ReportSender.pendingReports; an
        // index outside the list is caught and printed.
        try {
            // 同一个地址只上报一次
            SegPlayListEntity.DataBean dataBean = segSources.get(sourceIndex);
            String url = dataBean.orgin_url;
            if (!ReportSender.pendingReports.contains(url)) {
                ReportSender.pendingReports.add(url);
                ReportSender.reportPlaybackError(videoId, currentEpisode.seg, url, dataBean.site, dataBean.title, error, "wt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     
    private void playSegment(int flag) {
        try {
            // Play mode 2 opens the web player and shows the poster; other modes take the source's
            // skip time and parse its url. Exceptions go to the analytics error report.
            int playmode = segSources.get(flag).playmode;
            if (playmode == 2) {
                // 播放web
                HWebViewActivity.start(this, segSources.get(flag).url);
                mMediaController.hideSourceSwitchTip();
                GlideUtils.loadRoundedCorners(this, mVideoImage, videoInfo.pic);
                mVideoImage.setVisibility(View.VISIBLE);
            } else {
                // 解析播放地址
                String url = segSources.get(flag).url;
                skipTime = segSources.get(flag).skiptime;
                parseVideoUrl(url);
            }
        } catch (Exception e) {
            MobclickAgent.reportError(mActivity, e.getMessage());
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Buffering start during playback pauses and shows the tip. Buffering end hides it,
        // reapplies the speed without a toast, restarts playback and resumes danmu.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // 开始缓冲
                if (mMediaController != null && mVideoView != null) {
                    if (mVideoView.isPlaying()) {// 如果在播放状态
                        mMediaController.showSourceSwitchTip();
                        mVideoView.pause();
                        mMediaController.setPlayBtn(R.drawable.video_play);
                    }
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // 缓冲完成
                if (mMediaController != null && mVideoView != null) {
                    mMediaController.hideSourceSwitchTip();
                    applySpeed(false);
                    startPlayback();// 重置播放状态
                    resumeDanmaku();
                    mMediaController.setPlayBtn(R.drawable.video_pause);
                }
                break;
        }
        // Returns true for every info code.
        return true;
    }

    private void resumeDanmaku() {
        if (danmakuController != null) {
            danmakuController.onResume();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // A prepare that arrives after showPlayError has set playbackStopped is ignored. onResume
        // and retryPlay clear the flag again.
        if (mVideoView != null && playbackStopped == false && mMediaController != null) {
            // Hides the tip, shows the controls, applies the speed, starts, restarts the watch
            // timer and stores the seg under "lekuSeg", which releaseResources removes.
            mMediaController.hideSourceSwitchTip();
            mMediaController.showController();
            applySpeed(false);
            startPlayback();
            startStatisticsTimer();
            PreferenceUtils.put("lekuSeg", currentEpisode.seg);
            if (mBlackFront != null) {
                mBlackFront.setVisibility(View.GONE);
            }
            if (episodeIndex >= 0 && episodeIndex < episodes.size()) {
                mMediaController.setTitle(episodes.get(episodeIndex).title);// 设置标题
                setTitle(episodes.get(episodeIndex).title);
            }
            if (danmakuController != null) {
                // The danmu timeline jumps to seekSeconds, converted to ms.
                danmakuController.seekTo(seekSeconds * 1000);
                danmakuController.onResume();
            }
            // 找到当前播放的源
            for (int i = 0; i < segSources.size(); i++) {
                // Finds which source started by comparing requestedUrl, and marks it in the source
                // popup.
                if (requestedUrl.equals(segSources.get(i).url)) {
                    sourceIndex = i;
                    setSourceIndex(sourceIndex);
                    break;
                }
            }
        }
    }

    private void applySpeed(boolean setSpeedFirst) {
        try {
            if (mVideoView != null) {
                // The label is parsed after removing "X"; a parse failure or a missing player is
                // caught and printed.
                float speed = Float.parseFloat(speedLabels.get(speedIndex).replace("X", ""));
                IjkMediaPlayer ijkMediaPlayer = mVideoView.getIMediaPlayer();
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.setSpeed(speed);
                    // Normal speed makes the switch clickable again but does not turn danmu back
                    // on. Any other speed unchecks the switch, locks it and hides danmu.
                    if (speed == 1.0f) {
                        mDanmuSwitch.setClickable(true);
                        if (!mMediaController.isDanmuVisible()) {
                        }
                    } else {
                        // 禁用掉弹幕开关
                        mDanmuSwitch.setChecked(false);
                        mDanmuSwitch.setClickable(false);
                        if (mMediaController.isDanmuVisible()) {
                            mMediaController.hideDanmu(true);
                        }
                    }
                    // Only user-chosen speeds show the toast; the calls from onPrepared and onInfo
                    // pass false.
                    if (setSpeedFirst) {
                        ToastUtils.showToast("当前播放倍速为 " + speed + " 倍");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 标记选源弹窗中的当前源
    private void setSourceIndex(int index) {
        // Does nothing until the source popup has been opened once.
        if (sourceSwitchPopup != null) {
            sourceSwitchPopup.setSelectedIndex(index);
        }
    }

    /**
     * 显示播放来源
     */
    @Override
    public void showSwtichSource(View anchor) {

        // Builds the popup over segSources and shows it only when a player exists and the list is
        // not empty.
        sourceSwitchPopup = new SwitchSourcePopup2(this, new SwitchSourcePopup2.OnSourceSelectListener() {
            @Override
            public void onSourceSelected(int position) {
                sourceIndex = position;
                if (segSources.get(position).playmode == 1) {
                    // For mode 1 the source's skiptime becomes seekSeconds. saveSeekPosition still
                    // stores the player's current second unless that is 0, and the source url is
                    // then parsed. Mode 2 opens the web player instead.
                    seekSeconds = segSources.get(position).skiptime;
                    // 正常播放
                    saveSeekPosition();
                    if (mVideoView != null && mVideoView.isPlaying()) {
                        mVideoView.pause();
                    }
                    playSourceAt(segSources, position);
                } else if (segSources.get(position).playmode == 2) {
                    // 播放web
                    HWebViewActivity.start(VideoDetailActivity.this, segSources.get(position).url);
                    mMediaController.hideSourceSwitchTip();
                    GlideUtils.loadRoundedCorners(VideoDetailActivity.this, mVideoImage, videoInfo.pic);
                    mVideoImage.setVisibility(View.VISIBLE);
                }
            }
        }, segSources, sourceIndex);
        if (mVideoView != null && CollectionUtils.isNotEmpty(segSources)) {
            sourceSwitchPopup.show(mActivityVideo, anchor, sourceIndex);
        }
    }

    private void playSourceAt(List<SegPlayListEntity.DataBean> segSources, int position) {
        String url = segSources.get(position).url;
        parseVideoUrl(url);// 播放地址
    }

    private void startPlayback() {
        // Playback is not started while the controller reports DLNA playback.
        if (mVideoView != null && !mMediaController.isDlnaPlaying()) {
            mVideoView.start();
        }
    }

    // 在播放的时候开启
    private void startStatisticsTimer() {
        // Any running timer is cancelled first, so only one task reports. The first report comes
        // after 60 s, then one every 60 s. The timer field is static, so it is shared by all
        // instances of this activity.
        if (statisticsIntervalMs > 0) {
            cancelStatisticsTimer();
            statisticsTask = new StatisticsTask();
            statisticsTimer = new Timer();
            // 按固定间隔上报播放时长
            statisticsTimer.schedule(statisticsTask, statisticsIntervalMs, statisticsIntervalMs);
        }
    }

    private void cancelStatisticsTimer() {
        if (statisticsTimer != null) {
            statisticsTimer.cancel();
        }
        // A cancelled TimerTask cannot be scheduled again, which is why startStatisticsTimer
        // creates a new task each time.
        if (statisticsTask != null) {
            statisticsTask.cancel();
        }
    }

    private boolean danmuSyncing;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made by onVideoEvent are skipped.
        if (danmuSyncing) {
            return;
        }
        // Toggles the controller's danmu visibility from its current state rather than from
        // isChecked.
        if (mMediaController.isDanmuVisible()) {
            mMediaController.hideDanmu(false);
        } else {
            mMediaController.showDanmu(false);
        }
    }

    /**
     * Runs on the Timer's thread once per interval and reports a full interval of 60 s.
     */
    public class StatisticsTask extends TimerTask {
        @Override
        public void run() {
            reportWatchTime(statisticsIntervalMs / 1000);
        }
    }

    /**
     * Called both from the timer thread and, through flushStatistics, from the main thread.
     */
    private void reportWatchTime(int seconds) {
        try {
            LogUtils.e("StatisticsTimerTask " + mVideoView.getCurrentState() + "   ---  " + seconds);
            // Only time while playing or after completion is counted, but the stamp below is
            // written in every state.
            if (mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYING || mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
                if (seconds > 0) {
                    watchedSeconds += seconds;
                    reportWatchRecord();
                    // 上报播放事件
                    StatisticsReporter.reportPlayEvent(this, videoId, currentEpisode.seg, currentEpisode.title, CommonUtils.getCategoryName(videoInfo.datatype), videoInfo.genre, seconds);
                }
            }
            // flushStatistics reads this stamp to measure the time since this report.
            PreferenceUtils.put(statisticsTimeKey, System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  
    private void reportWatchRecord() {
        // 登录用户观看足够时长后上报观看记录
        if (!TextUtils.isEmpty(PreferenceUtils.getUserId())
                && watchedSeconds >= minWatchSeconds
                && videoInfo != null
                && !watchReportSent) {
            // Needs a logged-in user, at least 300 watched seconds, loaded info and no record sent
            // yet; five full 60 s ticks reach the threshold.
            Map<String, String> params = new HashMap<>();
            params.put("type", "2");
            // time is lastSeekSeconds from the last saveSeekPosition, and seg is currentSegId.
            params.put("time", "" + lastSeekSeconds);
            params.put("lekuid", videoId);
            params.put("title", videoInfo.name);
            params.put("pic_h", videoInfo.pic);
            params.put("seg", currentSegId);
          
            ApiFactory.getHistoryApi().addHistory(params)
                    .compose(bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::handleWatchReport,
                            this::onWatchReportError
                    );
        }
    }

    private int lastSeekSeconds;

    /**
     * Success marks the record as sent.
     */
    void handleWatchReport(CommonResponse data) {
        if (TextUtils.equals("0", data.reCode)) {
            watchReportSent = true;
            LogUtils.e("观看记录上报成功");
        }
    }
        

    final void onWatchReportError(Throwable t) {
        // Failure also marks it as sent, so there is no retry until savePlayState clears the flag.
        watchReportSent = true;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // The danmu follow the player to its new ms position before the position is saved.
        if (danmakuController != null) {
            danmakuController.seekTo(mp.getCurrentPosition());
        }
        saveSeekPosition();
    }

    private void saveSeekPosition() {
        if (mVideoView == null || currentEpisode == null) {
            return;
        }
        int currentSeconds;
        // A reading of 0 seconds, as before preparation, falls back to seekSeconds so that a saved
        // position is not overwritten with zero.
        currentSeconds = (int) mVideoView.getCurrentPosition() / 1000;
        if (currentSeconds == 0) {
            currentSeconds = seekSeconds;
        }
        lastSeekSeconds = currentSeconds;
        // The same key is read by restorePlayTime and showRecordTip.
        PreferenceUtils.put("play_time" + videoId + currentEpisode.seg, currentSeconds);
        mVideoView.setCurrentTime(currentSeconds * 1000);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        
        // Acts only when the app bar can scroll at all.
        if (mAppBarLayout.getTotalScrollRange() != 0) {
            if (mToolbar.getVisibility() == View.GONE) {
                mToolbar.setVisibility(View.VISIBLE);
            } else {
                mClickPlayLayout.setVisibility(View.GONE);
                mTitleTextView.setVisibility(View.VISIBLE);
            }
        }
        // 完全折叠时 未播放则显示点击播放
        if (Math.abs(verticalOffset) == mAppBarLayout.getTotalScrollRange()) {
            // When fully collapsed, playback shows the title; otherwise the click-to-play bar
            // replaces the title.
            if (mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYING) {
                mClickPlayLayout.setVisibility(View.GONE);
                mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                if (mAppBarLayout.getTotalScrollRange() != 0) {
                    mClickPlayLayout.setVisibility(View.VISIBLE);
                    mTitleTextView.setVisibility(View.GONE);
                }
            }
        } else {
            mClickPlayLayout.setVisibility(View.GONE);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
        // 展开超过一半时显示播放记录提示 否则隐藏
        if (Math.abs(verticalOffset) < mAppBarLayout.getTotalScrollRange() / 2) {
            // The tip comes back when the app bar is less than half collapsed, but only if it was
            // shown before and playEpisode has not run. With a range of 600, offset -250 shows it
            // and -350 hides it.
            if (recordTipAllowed) {
                if (recordTipShown) {
                    if (mRecordLayout.getVisibility() == View.GONE) {
                        showRecordTip();
                    }
                }
            }
        } else {
            hideRecordTip();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The position is saved and the player paused on every pause; when finishing, resources
        // are released here already.
        super.onPause();
        savePlayState();
        pausePlayback();
        if (isFinishing()) {
            releaseResources();
        }
    }

    private void pausePlayback() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (danmakuController != null) {
            danmakuController.onPause();
        }
    }

    // 保存播放状态和播放记录
    private void savePlayState() {
        // Writes the seg under "play_seg" + videoId, saves the position, and clears
        // watchReportSent before reportWatchRecord, so each pause can send another record; then
        // the database record is saved.
        if (mVideoView == null || currentEpisode == null) {
            return;
        }
        PreferenceUtils.put("play_seg" + videoId, currentEpisode.seg);
        saveSeekPosition();
        watchReportSent = false;
        reportWatchRecord();
        saveRecord();
        LogUtils.e("seg = " + currentEpisode.seg + "  seekTime = " + seekSeconds);
    }

    private void saveRecord() {
        // 保存播放记录
        if (mVideoView == null || videoInfo == null || currentEpisode == null) {
            return;
        }
        int currentPlayTime = (int) mVideoView.getCurrentPosition();
        // The value is in ms; 0 falls back to the saved seconds × 1000.
        if (currentPlayTime == 0) {
            currentPlayTime = seekSeconds * 1000;
        }
        // 移除本地视频标记
        if (TextUtils.equals((String) PreferenceUtils.get("local_video" + videoId, ""), videoId)) {
            // The local_video marker is removed only when it holds this videoId.
            PreferenceUtils.remove("local_video" + videoId);
        }
        // The record is updated or created by "showId" matching videoId.
        DatabaseBusiness.updateOrCreateVideoItem(new PlayRecord(videoInfo.datatype, videoId, "", videoInfo.name, currentEpisode.title,
                        "", "", System.currentTimeMillis(), currentPlayTime, currentPlayUrl, currentEpisode.vip == 1, videoInfo.pic),
                "showId", videoId);
        // 按类型保存最后一次播放的描述
        if (videoInfo.datatype == 3) {
            PreferenceUtils.put("the_last_record", videoInfo.name + "  第" + currentEpisode.seg + "期  " + CommonUtils.formatDuration(currentPlayTime));
        } else if (videoInfo.datatype == 1) {
            PreferenceUtils.put("the_last_record", videoInfo.name + "  " + CommonUtils.formatDuration(currentPlayTime));
        } else {
            PreferenceUtils.put("the_last_record", videoInfo.name + "  第" + currentEpisode.seg + "集 " + CommonUtils.formatDuration(currentPlayTime));
        }
        // The last-record text depends on datatype: 3 shows the seg with "期", 1 shows no seg, and
        // others show the seg with "集".
        PreferenceUtils.put("the_last_record_id", videoId + ",online_video");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        // Later calls return here, so release runs once.
        if (isDestroyed) {
            return;
        }
         if (mSkipAdLayout != null) {
            mSkipAdLayout.setAdListener(null);
        }
        // The ad listener is removed before the flag is set and the other resources are released.
        isDestroyed = true;
        if (mMediaController != null) {
            mMediaController.release();
        }
        if (novelTimer != null) {
            novelTimer.cancel();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        if (novelHandler != null) {
            novelHandler.removeMessages(1);
        }
        // Stops the watch timer, removes "lekuSeg" and unregisters the network receiver and
        // EventBus.
        cancelStatisticsTimer();
        PreferenceUtils.remove("lekuSeg");
        unregisterNetReceiver();
        EventBus.getDefault().unregister(this);
    }

    private void unregisterNetReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    private void showWifiTip() {
        // Pauses before the dialog. "网络设置" opens the Wi-Fi settings, and "继续播放" restarts playback
        // through startPlayback.
        mVideoView.pause();
        new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage(getString(R.string.wifi_disconnect_tip)).addAction("网络设置", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).addAction("继续播放", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                startPlayback();
            }
        }).show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Same send logic as the danmu edit's own listener in initView.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String s = mDanmuEdit.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                sendDanmuText(s);
            }
            return true;
        }
        return false;
    }

    private void sendDanmuText(String danmuText) {
        // Checks login, then player state, then the switch; the edit is cleared only when the text
        // passes validation and is sent.
        if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
            ToastUtils.showToast("登录后才可以发弹幕哦~");
            startActivity(new Intent(this, LekuLoginActivity.class));
        } else if (currentEpisode == null || mVideoView.getCurrentState() == IjkVideoView.STATE_IDLE) {
            ToastUtils.showToast("播放状态才能发弹幕哦");
        } else if (!mDanmuSwitch.isChecked()) {
            ToastUtils.showToast("弹幕开关打开才可以发送弹幕的哦");
        } else {
            DanmuInfo danmuInfo = new DanmuInfo(videoId + currentEpisode.seg, currentEpisode.title,
                    currentEpisode.seg, danmuText, String.valueOf(danmakuController.getCurrentTime() / 1000),
                    String.valueOf(1), String.valueOf(25), String.valueOf(-1),
                    String.valueOf(System.currentTimeMillis() / 1000), "0", PreferenceUtils.getUserId());
            if (DanmuHandler.validateContent(this, danmuText)) {
                MobclickAgent.onEvent(mActivity, "danmu_send_count");
                danmakuController.sendDanmu(danmuInfo);
                mDanmuEdit.setText("");
            }
        }
    }

    private void hideRecordTip() {
        // Animates only when visible, so repeated calls do not replay the animation.
        if (mRecordLayout.getVisibility() == View.VISIBLE) {
            mRecordLayout.startAnimation(slideOutAnim);
            mRecordLayout.setVisibility(View.GONE);
        }
    }

    private void showRecordTip() {
        // Shown only when a seg is stored and full play is enabled. The position is stored in
        // seconds and is formatted as ms, so 125 becomes 125000.
        String record = (String) PreferenceUtils.get("play_seg" + videoId, "-1");
        if (!"-1".equals(record) && CommonUtils.isTotalLekuPlayEnabled()) {
            mRecordLayout.startAnimation(slideInAnim);
            mRecordLayout.setVisibility(View.VISIBLE);
            int position = (int) PreferenceUtils.get("play_time" + videoId + record, 0);
            if (videoInfo != null) {
                if (videoInfo.datatype == 1) {
                    mRecordText.setText("您上次看到" + CommonUtils.formatDuration(position * 1000));
                } else if (videoInfo.datatype == 3) {
                    mRecordText.setText("您上次看到第" + record + "期" + CommonUtils.formatDuration(position * 1000));
                } else {
                    mRecordText.setText("您上次看到第" + record + "集" + CommonUtils.formatDuration(position * 1000));
                }
                // recordTipShown lets onOffsetChanged bring the tip back after scrolling.
                recordTipShown = true;
            }
            // 第几集
            currentSegId = record;
        } else {
            mRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the share library receives the results of the activities it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted for the rating dialog only in portrait and when
        // shouldShowRatingToast agrees; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && shouldInterceptBack()) {
            // 返回时弹出好评对话框
            HighPraiseDialog highPraiseDialog = new HighPraiseDialog();
            highPraiseDialog.show(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean shouldInterceptBack() {
        if (CommonUtils.shouldShowRatingToast(this) && mMediaController != null && !fullScreen) {
            return true;
        }
        return false;
    }
}
