/*
 * Draws and drives a video player's control overlay on top of an IjkVideoView: top and bottom bars
 * for full-screen and small-window layouts, touch gestures for seeking, volume and brightness, a
 * danmu editor and settings panel, and casting the current video to a DLNA renderer. A repeating
 * Timer task polls either the local player or the renderer once a second and pushes the position
 * into the seek bars on the main thread. Casting runs from a device pick, through JsParser's parse
 * callback, to DlnaController.playUrl, whose result and the renderer's broadcast events come back
 * as mHandler messages. The host injects the video view, danmu handler, listeners and video data
 * through the setters, and calls release to unregister the receiver, stop the timer and unbind the
 * UPnP service.
 */
package com.evrovex.aikan.video;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.DlnaDeviceAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.danmu.DanmuHandler;
import com.evrovex.aikan.dlna.DlnaActions;
import com.evrovex.aikan.dlna.control.DlnaController;
import com.evrovex.aikan.dlna.control.callback.DlnaActionCallback;
import com.evrovex.aikan.dlna.control.callback.DlnaPositionCallback;
import com.evrovex.aikan.dlna.entity.DeviceHolder;
import com.evrovex.aikan.dlna.entity.DlnaActionResult;
import com.evrovex.aikan.dlna.entity.DlnaDeviceItem;
import com.evrovex.aikan.dlna.entity.DlnaPositionResult;
import com.evrovex.aikan.dlna.entity.DlnaRendererRegistry;
import com.evrovex.aikan.dlna.listener.DlnaDeviceListener;
import com.evrovex.aikan.dlna.listener.DlnaDeviceSearcher;
import com.evrovex.aikan.dlna.service.ClingUpnpService;
import com.evrovex.aikan.dlna.service.control.DlnaControllerImpl;
import com.evrovex.aikan.dlna.service.control.DlnaManager;
import com.evrovex.aikan.dlna.util.DlnaUtils;
import com.evrovex.aikan.event.ResultHolder;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.VideoInfoEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.ui.activity.HotVideoNewActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.webView.WebViewActivity;
import com.evrovex.aikan.widget.AlbumPopup;
import com.evrovex.aikan.widget.EditTextPreIme;
import com.evrovex.aikan.widget.SourceListPopup;
import com.evrovex.aikan.widget.SwitchSourcePopup2;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.ParseResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.AlphaValue;

import org.fourthline.cling.model.meta.Device;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles clicks on every registered control itself through onClick, keyed by view id, while
 * touches on the inflated root layout are routed into onTouchEvent.
 */
public class MediaController extends FrameLayout implements View.OnClickListener {
    /**
     * Host activity, found by walking the context's wrapper chain in the constructor and
     * replaceable through setContext; system services, strings, dialogs and the activity-type
     * checks in onClick all go through it.
     */
    private Activity activity;
	private AudioManager audioService;
	/**
	 * Second AudioManager reference taken from getContext(); it is only used to read the starting
	 * stream volume when a vertical drag is chosen.
	 */
	protected AudioManager mAudioManager;
	/**
	 * Highest STREAM_MUSIC level, read once in init; setVolume clamps to it and vertical drags
	 * scale their movement by it.
	 */
	private int mMaxVolume;
	protected int screenWidth;
    protected int screenHeight;
    private View mBottomLayout;
    private IjkVideoView mVideoView;
    private RelativeLayout controllerLayout;
    private ImageView screenSizeButton;
    private ImageView smallScreenSize;
    private TextView definitionText;
    private VideoInfoEntity.DataBean videoInfo;
    private ImageView playNext;
    private TextView timeCurrent;
    private PlayerControlListener callback;
    private ImageView mBtnPlay;
    private ImageView smallPlayPause;
    private TextView smallTimeCurrent;
    private LinearLayout smallSeekContainer;
    private SeekBar smallProgress;
    private TextView smallTimeTotal;
    private TextView addDanmu;
    private LinearLayout danmuEditLayout;
    private LinearLayout danmuSettingLayout;
    private EditTextPreIme danmuEdit;
    private Button danmuSend;
    private RelativeLayout rootView;
    private ImageView mBack;
    private TextView mTitle;
    private LayoutInflater mInflater;
    private ImageView lock;
	/**
	 * Set by setIsFullScreen; it decides which buttons showController reveals, whether the
	 * source-switch hint is scheduled, and whether back is blocked while the screen is locked.
	 */
	private boolean fullScreen;
	/**
	 * Becomes true when showController runs unlocked and false in hideController; single and
	 * double taps read it to decide whether to show or hide.
	 */
	private boolean controllerShown = false;
    /**
     * Position of currentVideo inside videoList; playNextEpisode advances it and getVideoIndex
     * resynchronises it by seg value.
     */
    private int episodeIndex = 0;
    private VideoListEntity.DataBean currentVideo;
    private TextView changeAlbum;
    private TextView loadRate;
    private View mTopView;
    private ImageView smallZoomButton;
    /**
     * Maps the checked type radio button to the type code sent with new danmu: 4 for bottom, 1 for
     * scroll, 5 for top, and 1 for any other id.
     */
    private RadioGroup.OnCheckedChangeListener danmuTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.danmaku_type_bottom:
                    danmuType = 4;
                    break;
                case R.id.danmaku_type_scroll:
                    danmuType = 1;
                    break;
                case R.id.danmaku_type_top:
                    danmuType = 5;
                    break;
                default:
                    danmuType = 1;
                    break;
            }
        }
    };
    /**
     * The size seek bar is applied to the danmu handler only when the drag ends, so the positions
     * passed during a drag are never sent.
     */
    private SeekBar.OnSeekBarChangeListener danmuSizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (danmuHandler != null) {
                danmuHandler.setScale(seekBar.getProgress());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Stores the int colour tied to the checked colour radio id; sendDanmu sends it as a decimal
     * string. Unknown ids fall back to -1, the same value the field starts with.
     */
    private RadioGroup.OnCheckedChangeListener danmuColorListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.danmaku_color_blue:
                    danmuColor = -16776961;
                    break;
                case R.id.danmaku_color_cyan:
                    danmuColor = -16711681;
                    break;
                case R.id.danmaku_color_green:
                    danmuColor = -16711936;
                    break;
                case R.id.danmaku_color_orange:
                    danmuColor = 16753920;
                    break;
                case R.id.danmaku_color_red:
                    danmuColor = -65536;
                    break;
                case R.id.danmaku_color_violet:
                    danmuColor = 15631086;
                    break;
                case R.id.danmaku_color_white:
                    danmuColor = -1;
                    break;
                case R.id.danmaku_color_yellow:
                    danmuColor = -256;
                    break;
                default:
                    danmuColor = -1;
                    break;
            }
        }
    };
    /**
     * Normal size maps to 25 and small to 18; unknown ids fall back to 25, which is also the
     * field's starting value.
     */
    private RadioGroup.OnCheckedChangeListener danmuSizeGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.danmaku_size_normal:
                    danmuSize = 25;
                    break;
                case R.id.danmaku_size_small:
                    danmuSize = 18;
                    break;
                default:
                    danmuSize = 25;
                    break;
            }
        }
    };
    private RadioGroup danmuTypeGroup;
    private RadioGroup danmuSizeGroup;
    private RadioGroup danmuColorGroup;
    private ImageView danmuSetting;
    /**
     * Style used for the next danmu the user sends; the radio group listeners write these three
     * fields and sendDanmu reads them.
     */
    private int danmuType = 1;
    private int danmuSize = 25;
    private int danmuColor = -1;
    private ImageView danmuSwitch;
    private View probarLayout;
    private TextView playTip1;
    private TextView playTip2;
    /**
     * A new popup is built each time showSegmentSelector runs.
     */
    SwitchSourcePopup2 segmentSelector;
    private Animation slideOutBottom;
    private Animation slideInBottom;
    private Animation slideOutTop;
    private Animation slideInTop;
    /**
     * Message code for auto-hiding the controller; being a final constant lets it serve as a case
     * label in mHandler.
     */
    private final int hideWhat = 272;
	/**
	 * Value from setVodMode; 2 swaps in the small screen-size and speed buttons, keeps back
	 * blocked while locked even outside full screen, and stops showSourceSwitchTip from preparing
	 * the hint.
	 */
	private int vodMode;
    private GestureHandler gestureHelper;
    private ImageView operationBg;
    private TextView operationInfo;
    /**
     * Static, so one stored timer is shared by every MediaController; restartPositionTimer cancels
     * whatever timer is stored before replacing it.
     */
    protected static Timer positionTimer;
	protected PlaybackPollTask positionTask;
    /**
     * At most one of adjustingVolume, adjustingBrightness and seekingByGesture is chosen per
     * touch: ACTION_DOWN clears all three and the first move beyond 80 pixels sets one.
     */
    protected boolean adjustingVolume;
    private RatingBar volumeBar;
    /**
     * WeakHandler that hides the tip text after the delay given to showTip.
     */
    private Handler tipHandler;
    protected Dialog infoDialog;
    private DanmuHandler danmuHandler;
    private TextView brightnessText;
    private View operationLayout;
    protected boolean adjustingBrightness;
    protected boolean seekingByGesture;
    /**
     * True after a cast succeeds and false after exitDlnaMode; it routes polling, gestures, double
     * taps and back presses to the renderer instead of the local player.
     */
    private boolean dlnaPlaying = false;
    /**
     * Local position captured when a horizontal seek gesture is chosen.
     */
    protected int seekStartPosition;
    protected int startVolume;
    protected float touchStartX = 0;
    protected float touchStartY = 0;
    protected boolean touchDown = false;
    private TextView timeTotal;
    private TextView videoSpeedText;
    private TextView smallVideoSpeed;
    private FullControllerListener fullControllerListener;
    /**
     * Listener told when the controller has appeared and when it has finished hiding.
     */
    public void setFullControllerListener(FullControllerListener fullControllerListener) {
        this.fullControllerListener = fullControllerListener;
    }
    /**
     * Installs the JsParser listener that turns a parsed page into a cast; only onParseResult and
     * onError act, the other callbacks do nothing.
     */
    private void setupParserCallback() {
        jsParser.setListener(new JsParser.ParseListener() {
            @Override
            public void onResult(Bundle bundle) {

            }

            @Override
            public void onDownloadError(String s, String s1) {

            }

            @Override
            public void onParseResult(ParseResult parseResult) {
                // Kept so exitDlnaMode can reuse its headers, formats and players when handing the
                // stream back to the local player.
                MediaController.this.parseResult = parseResult;
                // refresh video sources
                videoSources.clear();
                videoSources.addAll(parseResult.urls);
                // An empty URL list moves on to the next segment instead of indexing into it.
                if (videoSources.isEmpty()) {
                    tryNextSource();
                    return;
                }
                // Picks the index of the default definition among the sources, then strips the
                // definition prefix from that entry to get the URL that is cast.
                sourceIndex = CommonUtils.findDefaultDefinitionIndex(videoSources);
                currentSourceUrl = videoSources.get(sourceIndex);
                currentSourceUrl = CommonUtils.stripDefinitionPrefix(currentSourceUrl);
                // Analytics event counting cast attempts.
                MobclickAgent.onEvent(activity, "dlna_click_count", "投屏播放次数");
                // A result code of 404 is handled like a failure and moves to the next segment
                // even though URLs were returned.
                if ("404".equals(parseResult.code)) {
                    tryNextSource();
                } else {
                    castToDevice(currentSourceUrl);
                }
            }

            @Override
            public void onError(String s, String s1) {
                // A parse error also advances to the next segment through tryNextSource.
                tryNextSource();
            }

            @Override
            public void onSourceList(JsParseError jsParseError) {

            }

            @Override
            public void onMusicResult(Bundle bundle) {

            }
        });
    }

    /**
     * Host callback for definition, speed, source switching, episode navigation, sending danmu and
     * playlist updates; every use checks it for null first.
     */
    public void setCallback(PlayerControlListener callback) {
        this.callback = callback;
    }

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the activity must be found before init fetches system services from it, init
     * creates the inflater that initView needs, and initAnimations runs last since the animations
     * are only used by later taps and clicks.
     */
    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = findActivity(this);

        themeColor = getResources().getColor(R.color.app_theme);
        whiteColor = getResources().getColor(R.color.white);
        init(context);
        initView();
        initAnimations();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; returns null when the chain reaches
     * a context that is neither, such as an application context.
     */
    public static Activity findActivity (View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Theme and white colours, read once in the constructor.
     */
    private final int themeColor;
    private final int whiteColor;

    private void initAnimations() {
        slideOutBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
        slideOutTop = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
        slideInBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
        slideInTop = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);

        slideInLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        slideOutLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        slideInRight = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        slideOutRight = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
    }

    /**
     * Starts the one-second position timer at once, before any video view is set; PlaybackPollTask
     * treats a missing view as state 0 and does nothing until one arrives.
     */
    private void init(Context context) {
        tipHandler = new WeakHandler(this);

        audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mInflater = LayoutInflater.from(context);


        restartPositionTimer();

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        // Tap, double-tap and scroll start/end detection goes through GestureHandler, while
        // onTouchEvent does the drag arithmetic itself and then forwards each event.
        gestureHelper = new GestureHandler(MediaController.findActivity(this));
        gestureHelper.setGestureListener(gestureListener, true);
    }

    /**
     * Inflates the controller layout, binds its views and wires click and seek listeners; the
     * controller starts hidden and a hide message is still queued for 6 seconds.
     */
    private void initView() {
        rootView = (RelativeLayout) mInflater.inflate(R.layout.tiny_mediacrontroller, null);

        controllerLayout = (RelativeLayout) rootView.findViewById(R.id.controller_layout);

        mTitle = (TextView) rootView.findViewById(R.id.tiny_title);
        mBack = (ImageView) rootView.findViewById(R.id.tiny_back);
        mTopView = rootView.findViewById(R.id.tiny_top_bar);
        timeCurrent = (TextView) rootView.findViewById(R.id.time_current);
        timeTotal = (TextView) rootView.findViewById(R.id.time_total);
        mediaProgress = (SeekBar) rootView.findViewById(R.id.media_progress);
        mBtnPlay = (ImageView) rootView.findViewById(R.id.play_pause);
        playNext = (ImageView) rootView.findViewById(R.id.play_next);

        loadRate = (TextView) rootView.findViewById(R.id.load_rate);
        playTip1 = (TextView) rootView.findViewById(R.id.play_tip1);
        playTip2 = (TextView) rootView.findViewById(R.id.play_tip2);

        videoSpeedText = (TextView) rootView.findViewById(R.id.video_speed);
        videoSpeedText.setOnClickListener(this);

        // Asks the parents not to intercept, so drags on the overlay reach this view's
        // onTouchEvent instead of being taken by a scrolling parent.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestDisallowInterceptTouchEvent(true);
                return MediaController.this.onTouchEvent(event);
            }
        });
        smallPlayPause = (ImageView) rootView.findViewById(R.id.s_play_pause);
        smallTimeCurrent = (TextView) rootView.findViewById(R.id.s_time_current);
        smallSeekContainer = (LinearLayout) rootView.findViewById(R.id.s_tiny_seekbar_container);
        smallProgress = (SeekBar) rootView.findViewById(R.id.s_media_progress);
        smallTimeTotal = (TextView) rootView.findViewById(R.id.s_time_total);
        smallZoomButton = (ImageView) rootView.findViewById(R.id.s_zoom_btn);

        smallVideoSpeed = (TextView) rootView.findViewById(R.id.s_video_speed);
        smallVideoSpeed.setOnClickListener(this);

        // Both seek bars work in percent of the duration, matching updateProgress and
        // progressListener.
        smallProgress.setMax(100);

        smallPlayPause.setOnClickListener(this);
        smallZoomButton.setOnClickListener(this);

        addDanmu = (TextView) rootView.findViewById(R.id.add_danmu);
        danmuEditLayout = (LinearLayout) rootView.findViewById(R.id.danmu_edit_all);
        danmuSettingLayout = (LinearLayout) rootView.findViewById(R.id.danmu_setting_all);
        danmuEdit = (EditTextPreIme) rootView.findViewById(R.id.danmu_edit);
        // Pressing back while the danmu field has focus closes the editor, which also resumes
        // playback.
        danmuEdit.setBackListener(() -> hideDanmuEditor());
        danmuEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change is passed to CommonUtils.limitTextLength with the edit field.
                CommonUtils.limitTextLength(danmuEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        danmuSend = (Button) rootView.findViewById(R.id.danmu_send);
        danmuClose = (ImageView) rootView.findViewById(R.id.danmu_close);
        definitionText = (TextView) rootView.findViewById(R.id.definition);
        changeAlbum = (TextView) rootView.findViewById(R.id.change_album);
        danmuSetting = (ImageView) rootView.findViewById(R.id.danmu_setting);

        danmuSwitch = (ImageView) rootView.findViewById(R.id.danmu_switch);

        // 投屏
        dlnaDeviceButton = (ImageView) rootView.findViewById(R.id.dlna_device);
        // 切换源, 切换分集
        dlnaSourceSwitch = (ImageView) rootView.findViewById(R.id.dlna_switch_source);

        sourceSwitch = (ImageView) rootView.findViewById(R.id.switch_source);

		lock = (ImageView) rootView.findViewById(R.id.screen_lock);
        probarLayout = rootView.findViewById(R.id.probar_layout);

        mBottomLayout = rootView.findViewById(R.id.tiny_seekbar_container);
        screenSizeButton = (ImageView) rootView.findViewById(R.id.mediacontroller_screen_size);
        screenSizeButton.setOnClickListener(screenSizeClick);
        // The icon matches the initial screenMode of 1.
        screenSizeButton.setImageResource(CommonUtils.getScreenSizeIcon(screenMode));

        smallScreenSize = (ImageView) rootView.findViewById(R.id.s_mediacontroller_screen_size);
        smallScreenSize.setOnClickListener(screenSizeClick);
        smallScreenSize.setImageResource(CommonUtils.getScreenSizeIcon(screenMode));
        mediaProgress.setMax(100);

        addView(rootView);

        mTitle.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mBack.setOnClickListener(this);
        playNext.setOnClickListener(this);
        addDanmu.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        changeAlbum.setOnClickListener(this);
        danmuClose.setOnClickListener(this);
        danmuSend.setOnClickListener(this);
        danmuSettingLayout.setOnClickListener(this);
        danmuSetting.setOnClickListener(this);
        danmuSwitch.setOnClickListener(this);
        sourceSwitch.setOnClickListener(this);

        dlnaDeviceButton.setOnClickListener(this);
        dlnaSourceSwitch.setOnClickListener(this);
        lock.setOnClickListener(this);

        mediaProgress.setOnSeekBarChangeListener(progressListener);
        smallProgress.setOnSeekBarChangeListener(progressListener);

        // The same hideWhat code is re-armed by showController and cancelled by hideController, so
        // only one auto-hide is ever pending.
        Message msg = Message.obtain();
        msg.what = hideWhat;
        controllerLayout.setVisibility(View.GONE);
        mHandler.sendMessageDelayed(msg, 6000);

        // initDlnaViews also binds the volume and brightness overlay and the tip text, so gestures
        // and showTip depend on it having run.
        initDlnaViews();
        setupParserCallback();
        setupDanmuControls();
        initDlna();
	}

    private void setupDanmuControls() {
        scrollDanmuToggle = (CheckBox) rootView.findViewById(R.id.danmaku_scroll_invisible);
        topDanmuToggle = (CheckBox) rootView.findViewById(R.id.danmaku_top_invisible);
        bottomDanmuToggle = (CheckBox) rootView.findViewById(R.id.danmaku_bottom_invisible);
        colorDanmuToggle = (CheckBox) rootView.findViewById(R.id.danmaku_color_invisible);

        danmuSizeSeek = (SeekBar) rootView.findViewById(R.id.danmaku_size_seek);
        danmuAlphaSeek = (SeekBar) rootView.findViewById(R.id.danmaku_alpha_seek);
        danmuAlphaText = (TextView) rootView.findViewById(R.id.danmaku_alpha_text);

        danmuSizeSeek.setOnSeekBarChangeListener(danmuSizeListener);
        danmuAlphaSeek.setOnSeekBarChangeListener(danmuAlphaListener);

        // Each toggle flips the matching danmu handler flag from its current value rather than
        // reading the checkbox, and does nothing while no handler is set.
        scrollDanmuToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danmuHandler != null) {
                    if (danmuHandler.isScrollEnabled()) {
                        danmuHandler.setScrollEnabled(false);
                    } else {
                        danmuHandler.setScrollEnabled(true);
                    }
                }
            }
        });

        topDanmuToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (danmuHandler != null) {
                    if (danmuHandler.isTopEnabled()) {
                        danmuHandler.setTopEnabled(false);
                    } else {
                        danmuHandler.setTopEnabled(true);
                    }
                }
            }
        });

        bottomDanmuToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (danmuHandler != null) {
                    if (danmuHandler.isBottomEnabled()) {
                        danmuHandler.setBottomEnabled(false);
                    } else {
                        danmuHandler.setBottomEnabled(true);
                    }
                }
            }
        });

        colorDanmuToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (danmuHandler != null) {
                    // The colour toggle chooses the filter state from danmuHandler.isEmpty()
                    // instead of a colour flag.
                    if (danmuHandler.isEmpty()) {
                        danmuHandler.setFilterEnabled(false);
                    } else {
                        danmuHandler.setFilterEnabled(true);
                    }
                }
            }
        });

        danmuTypeGroup = (RadioGroup) rootView.findViewById(R.id.danmaku_type_group);
        danmuSizeGroup = (RadioGroup) rootView.findViewById(R.id.danmaku_size_group);
        danmuColorGroup = (RadioGroup) rootView.findViewById(R.id.danmaku_color_group);

        danmuTypeGroup.setOnCheckedChangeListener(danmuTypeListener);
        danmuSizeGroup.setOnCheckedChangeListener(danmuSizeGroupListener);
        danmuColorGroup.setOnCheckedChangeListener(danmuColorListener);
    }

    /**
     * Adds a self danmu whose text is one space, type 1, size 25 and colour -1, then changes the
     * scale; any exception, including one from a missing handler, is printed and ignored.
     */
    private void setDanmuSize(int scale) {
        try {
            DanmuInfo selfDanmuData = new DanmuInfo("", "", "", " ",
                    "", "1", "25", String.valueOf(-1), "", "0", "");
            this.danmuHandler.addSelfDanmu(selfDanmuData);
            this.danmuHandler.setScale(scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the full-screen bars and the small-window bar. Next-episode and album
     * buttons appear only when setSegNum gave more than one segment, and the cast and source
     * buttons only for non-short videos. Leaving full screen also closes the danmu settings, the
     * device list and the cast panel.
     */
    public void setIsFullScreen(boolean full) {
        fullScreen = full;
        if (fullScreen) {
            mBottomLayout.setVisibility(View.VISIBLE);
            smallSeekContainer.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.VISIBLE);
            if (segCount > 1) { 
                playNext.setVisibility(View.VISIBLE);
                changeAlbum.setVisibility(View.VISIBLE);
            }

            if (!shortVideo) {
                dlnaDeviceButton.setVisibility(View.VISIBLE);
            }

            addDanmu.setVisibility(View.VISIBLE);
            definitionText.setVisibility(View.VISIBLE);
            danmuSwitch.setVisibility(View.VISIBLE);
            danmuSetting.setVisibility(View.VISIBLE);
            if (!shortVideo) {
                sourceSwitch.setVisibility(View.VISIBLE);
            }
            screenSizeButton.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);

            mBack.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            // The speed button appears in full screen only inside VideoDetailActivity.
            if (activity instanceof com.evrovex.aikan.ui.activity.VideoDetailActivity) {
                videoSpeedText.setVisibility(View.VISIBLE);
            } else {
                videoSpeedText.setVisibility(View.GONE);
            }
            // Danmu scale is 100 in full screen and 80 in the small window.
            setDanmuSize(100);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            smallSeekContainer.setVisibility(View.VISIBLE);
            playNext.setVisibility(View.GONE);
            addDanmu.setVisibility(View.GONE);
            changeAlbum.setVisibility(View.GONE);
            definitionText.setVisibility(View.GONE);
            danmuSwitch.setVisibility(View.GONE);
            danmuSetting.setVisibility(View.GONE);
            sourceSwitch.setVisibility(View.GONE);
            danmuSettingLayout.setVisibility(View.GONE);
            dlnaDeviceButton.setVisibility(View.GONE);
            dlnaDeviceLayout.setVisibility(View.GONE);
            dlnaLayout.setVisibility(View.GONE);
            screenSizeButton.setVisibility(View.GONE);
            videoSpeedText.setVisibility(View.GONE);
            if (activity instanceof com.evrovex.aikan.ui.activity.VideoDetailActivity) {
                mBack.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
            }
            setDanmuSize(80);
        }
        // Asks the video view for layout 1 after 100 ms, on a Handler bound to the calling
        // thread's looper; nothing happens if no view is set by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    mVideoView.setVideoLayout(1);
                }
            }}, 100);
    }

    public interface VideoModeListener {
        void onVideoModeChanged(int mode);
    }

    /**
     * Listener told the resulting screenMode every time cycleScreenMode runs.
     */
    public void setVideoMode(VideoModeListener listener) {
        this.videoModeListener = listener;
    }

    public VideoModeListener videoModeListener;
	/**
	 * Scale mode from 0 to 3, shown by cycleScreenMode with the original, fit, stretch and crop
	 * tips; it starts at 1.
	 */
	private int screenMode = 1;
	private OnClickListener screenSizeClick = new OnClickListener() {
		@Override
		public void onClick(View view) {
			cycleScreenMode(true, true);
		}
	};

    /**
     * Steps screenMode forward or back within 0 to 3; wrapping happens only for user actions, so
     * from 3 a forward step goes to 0 only when fromUser, otherwise it stays at 3. Then shows a
     * 500 ms tip, sets both size icons and notifies videoModeListener even if the mode did not
     * change.
     */
    private void cycleScreenMode(boolean next, boolean fromUser) {
        if (next) {
            if (screenMode < 3) {
                ++screenMode;
            } else if (fromUser) {
                screenMode = 0;
            }
        } else {
            if (screenMode > 0) {
                --screenMode;
            } else if (fromUser) {
                screenMode = 3;
            }
        }

        switch (screenMode) {
            case 0:
                showTip(activity.getString(R.string.video_original), 500);
                screenSizeButton.setImageResource(R.drawable.mediacontroller_sreen_size_100);
                smallScreenSize.setImageResource(R.drawable.mediacontroller_sreen_size_100);
                break;
            case 1:
                showTip(activity.getString(R.string.video_fit_screen), 500);
                screenSizeButton.setImageResource(R.drawable.mediacontroller_screen_fit);
                smallScreenSize.setImageResource(R.drawable.mediacontroller_screen_fit);
                break;
            case 2:
                showTip(activity.getString(R.string.video_stretch), 500);
                screenSizeButton.setImageResource(R.drawable.mediacontroller_screen_size);
                smallScreenSize.setImageResource(R.drawable.mediacontroller_screen_size);
                break;
            case 3:
                showTip(activity.getString(R.string.video_crop), 500);
                screenSizeButton.setImageResource(R.drawable.mediacontroller_sreen_size_crop);
                smallScreenSize.setImageResource(R.drawable.mediacontroller_sreen_size_crop);
                break;
            default:
                break;
        }

        if (videoModeListener != null) {
            videoModeListener.onVideoModeChanged(screenMode);
        }
    }

    /**
     * Shows the loading bar; outside vodMode 2 it also prepares the switch-source hint with an
     * inline icon. In full screen the hint's visibility toggle is scheduled 5 seconds later as
     * message 9, while in the small window the hint lines are hidden.
     */
    public void showSourceSwitchTip() {
        probarLayout.setVisibility(View.VISIBLE);
        if (vodMode != 2) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.switch_source);
            // setCompoundDrawables needs bounds on the drawable, so a 50 by 50 box is set before
            // attaching it.
            drawable.setBounds(0, 0, 50, 50);
            playTip1.setText("太卡了？无字幕？请点击屏幕右方 ");
            playTip1.setCompoundDrawables(null, null, drawable, null);
            playTip2.setText(" 再试试");
            if (fullScreen) {
                // Removing any pending 9 first keeps a single toggle scheduled.
                dlnaTipHandler.removeMessages(9);
                dlnaTipHandler.sendEmptyMessageDelayed(9, 5000);
            } else {
                playTip1.setVisibility(View.GONE);
                playTip2.setVisibility(View.GONE);
            }
        }
    }

    public void hideSourceSwitchTip() {
        probarLayout.setVisibility(View.GONE);
        playTip1.setVisibility(View.GONE);
        playTip2.setVisibility(View.GONE);
    }

    /**
     * Only vodMode 2 changes the small bar here; other values are stored without touching any
     * view.
     */
    public void setVodMode(int vodMode) {
        this.vodMode = vodMode;
        if (vodMode == 2) {
            smallZoomButton.setVisibility(View.GONE);
            smallScreenSize.setVisibility(View.VISIBLE);

            smallVideoSpeed.setVisibility(View.VISIBLE);
        }
    }

    private int segIndex = 0;
	/**
	 * Tears down in order: receiver, all pending mHandler messages, the timer, the service
	 * binding, the DLNA manager and the renderer registry. All steps share one try block, so an
	 * exception in any step skips the steps after it and is only printed.
	 */
	public void release() {
	    try {
            activity.unregisterReceiver(playbackReceiver);
            mHandler.removeCallbacksAndMessages(null);
            cancelPositionTimer();
            activity.unbindService(upnpConnection);
            DlnaManager.getInstance().destroy();
            DlnaRendererRegistry.getInstance().destroy();
        } catch (Exception e) {
	        e.printStackTrace();
        }
    }

    /**
     * Returns true when the back press was consumed: while locked in full screen or vodMode 2 it
     * shows a toast and the controller, and while casting it asks whether to stop casting.
     * Otherwise it returns false so the host handles back.
     */
    public boolean handleBack() {
        if (screenLocked && (fullScreen || vodMode == 2)) {
            ToastUtils.showToast("退出请先结束锁屏状态");
            showController();
            return true;
        } else if (dlnaPlaying) {
            showQuitDlnaDialog();
            return true;
        }
        return false;
    }

    /**
     * Confirming exits cast mode and resumes local playback; cancelling only closes the dialog.
     */
    private void showQuitDlnaDialog() {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage(activity.getString(R.string.quit_dlna))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        exitDlnaMode();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private TextView dlnaTitle;
    private ImageView dlnaBack;
    private ImageView dlnaPlayPause;
    private ImageView dlnaPlayNext;
    private TextView dlnaDefinition;
    private TextView dlnaChangeAlbum;
    private TextView dlnaDeviceName;
    private ImageView dlnaExit;
    private View dlnaDeviceLayout;
    private ListView dlnaDeviceList;
    private TextView dlnaSearching;
    private DlnaDeviceAdapter dlnaDeviceAdapter;
    private View dlnaTip;
    private View dlnaSync;
    private SeekBar dlnaProgress;
    private TextView dlnaTimeCurrent;
    private TextView dlnaTimeTotal;
    private View dlnaVolumeAdd;
    private View dlnaVolumeReduce;
    /**
     * Binds the gesture overlay views and the cast panel; the device list adapter is built over
     * dlnaDevices itself, so changes to that list appear after notifyDataSetChanged.
     */
    private void initDlnaViews() {
        operationLayout = rootView.findViewById(R.id.operation_volume_brightness);
        operationBg = (ImageView) rootView.findViewById(R.id.operation_bg);
        brightnessText = (TextView) rootView.findViewById(R.id.brightness);

        volumeBar = (RatingBar) rootView.findViewById(R.id.volumn_bar);
        operationInfo = (TextView) rootView.findViewById(R.id.operation_info);

        dlnaLayout = rootView.findViewById(R.id.dlna_layout);
        dlnaTitle = (TextView) rootView.findViewById(R.id.dlna_title);
        dlnaBack = (ImageView) rootView.findViewById(R.id.dlna_back);
        dlnaPlayPause = (ImageView) rootView.findViewById(R.id.dlna_play_pause);
        dlnaPlayNext = (ImageView) rootView.findViewById(R.id.dlna_play_next);
        dlnaDefinition = (TextView) rootView.findViewById(R.id.dlna_definition);
        dlnaChangeAlbum = (TextView) rootView.findViewById(R.id.dlna_change_album);
        dlnaDeviceName = (TextView) rootView.findViewById(R.id.dlna_device_name);
        dlnaExit = (ImageView) rootView.findViewById(R.id.dlna_exit);
        dlnaDeviceLayout = rootView.findViewById(R.id.dlna_device_layout);
        dlnaDeviceList = (ListView) rootView.findViewById(R.id.dlna_device_list);
        dlnaSearching = (TextView) rootView.findViewById(R.id.dlna_searching);
        dlnaDeviceAdapter = new DlnaDeviceAdapter(dlnaDevices, activity);

        dlnaDeviceList.setAdapter(dlnaDeviceAdapter);

        dlnaTip = rootView.findViewById(R.id.dlna_tip);
        dlnaSync = rootView.findViewById(R.id.dlna_sync);
        dlnaProgress = (SeekBar) rootView.findViewById(R.id.dlna_media_progress);
        dlnaTimeCurrent = (TextView) rootView.findViewById(R.id.dlna_time_current);
        dlnaTimeTotal = (TextView) rootView.findViewById(R.id.dlna_time_total);
        dlnaVolumeAdd = rootView.findViewById(R.id.dlna_volumn_add);
        dlnaVolumeReduce = rootView.findViewById(R.id.dlna_volumn_reduce);

        dlnaTitle.setOnClickListener(this);
        dlnaBack.setOnClickListener(this);
        dlnaPlayPause.setOnClickListener(this);
        dlnaPlayNext.setOnClickListener(this);
        dlnaDefinition.setOnClickListener(this);
        dlnaChangeAlbum.setOnClickListener(this);
        dlnaExit.setOnClickListener(this);
        dlnaTip.setOnClickListener(this);
        dlnaSync.setOnClickListener(this);
        dlnaVolumeAdd.setOnClickListener(this);
        dlnaVolumeReduce.setOnClickListener(this);

        // Picking a device selects it in DlnaManager and starts parsing either the first
        // short-video source or the first segment URL; the cast itself begins only when parsing
        // succeeds in setupParserCallback.
        dlnaDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(activity, "dlna_click_count", "点击投屏设备");
                DlnaDeviceItem deviceItem = dlnaDevices.get(position);
                if (!DlnaUtils.isNull(deviceItem)) {
                    DlnaManager.getInstance().selectDevice(deviceItem);
                    Device device = deviceItem.getDevice();
                    if (!DlnaUtils.isNull(device)) {
                        if (shortVideo && CollectionUtils.isNotEmpty(videoSources)) {
                            String source = videoSources.get(0);
                            source = CommonUtils.stripDefinitionPrefix(source);
                            // 切换到DLNA模式播放
                            playParsedUrl(source);
                        } else if (CollectionUtils.isNotEmpty(segList)) {
                            // 切换到DLNA模式播放
                            String url = segList.get(0).url;
                            playParsedUrl(url);
                        }

                        // The device's friendly name is shown right after selection, before the
                        // cast result is known.
                        String friendlyName = device.getDetails().getFriendlyName();
                        dlnaDeviceName.setText(friendlyName);
                    }
                }
            }
        });

        dlnaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Turns percent into milliseconds: progress/100 of dlnaDurationSeconds times 1000,
                // so 50 on a 600 second track seeks to 300000, the same milliseconds scale message
                // 167 uses.
                int seekTo = (int)(progress * dlnaDurationSeconds * 10);
                dlnaController.seek(seekTo, null);
            }
        });
    }

    /**
     * The first move beyond 80 pixels on either axis decides what a drag does: at least 80
     * horizontally seeks, when a video view exists; otherwise a start in the left half changes
     * brightness and the right half volume. The choice stays until the next ACTION_DOWN. Every
     * event except a locked move is also passed to gestureHelper, and the method returns true on
     * every path.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                touchStartX = curX;
                touchStartY = curY;
                adjustingVolume = false;
                adjustingBrightness = false;
                seekingByGesture = false;
                break;
            case MotionEvent.ACTION_UP:
                touchDown = false;
                // Lifting the finger hides the tips and overlay and restarts polling, which was
                // cancelled when a gesture was chosen.
                dismissTipDialog();
                hideOperationOverlay();
                if (seekingByGesture) {
                }
                restartPositionTimer();
                break;
            case MotionEvent.ACTION_MOVE:

                // While locked, moves only hide the controller, and the early return keeps them
                // away from gestureHelper.
                if (screenLocked) {
                    hideController();
                    return true;
                }
                float deltaX = curX - touchStartX;
                float deltaY = curY - touchStartY;
                float deltaXAbs = Math.abs(deltaX);
                float deltaYAbs = Math.abs(deltaY);
                if (!seekingByGesture &&
                        !adjustingVolume &&
                        !adjustingBrightness &&
                        (deltaXAbs > 80 || deltaYAbs > 80)) {
                    // Polling stops while a gesture runs; otherwise the timer's updateProgress
                    // would overwrite the previewed position in the bars.
                    cancelPositionTimer();

                    if (deltaXAbs >= 80) {
                        if (getCurrentState() != -1) {
                            seekingByGesture = true;
                            seekStartPosition = getCurrentPositionWhenPlaying();
                        }
                    } else if (touchStartX < getWidth() / 2) {
                        adjustingBrightness = true;
                    } else {
                        adjustingVolume = true;
                        startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (seekingByGesture) {
                    int duration = getDuration();
                    // A drag across the full width means 300 seconds: on a 1080 pixel view,
                    // dragging 540 pixels right gives dt = 150, so the target is the current
                    // second plus 150, then clamped to 0 and to the duration in seconds.
                    int dt = (int)(deltaX / getWidth() * 300);
                    seekTargetSeconds = mVideoView.getCurrentPosition() / 1000 + dt;
                    if (duration == 0)
                        getDuration();
                    if (seekTargetSeconds < 0)
                        seekTargetSeconds = 0;
                    if (seekTargetSeconds >= duration / 1000)
                        seekTargetSeconds = duration / 1000;
                    String durationWithFormt = formatTime(duration);
                    // Only previews the target in the bars, labels and danmu; the actual seek is
                    // made in onScrollEnd.
                    updateProgress(seekTargetSeconds * 1000, duration);
                    String message = "";
                    if (dt > 0) {
                        message = "快进 " + dt + "s\n" + formatTime(seekTargetSeconds * 1000) + "/" + durationWithFormt;
                        // The seek tip is not shown while casting or inside LiveVideoActivity.
                        if (!dlnaPlaying && !(activity instanceof LiveVideoActivity)) showTip(message, 500);
                    } else {
                        message = "快退 " + dt + "s\n" + formatTime(seekTargetSeconds * 1000) + "/" + durationWithFormt;
                        if (!dlnaPlaying && !(activity instanceof LiveVideoActivity)) showTip(message, 500);
                    }
                }
                if (adjustingVolume) {
                    // Screen Y grows downward, so the sign is flipped to make upward drags louder.
                    // On a 1000 pixel tall view an upward drag of 250 gives 0.25, which adds 25 to
                    // the cast volume base, or 0.25 of mMaxVolume, truncated, to the stream volume
                    // saved at scroll start; with a maximum of 15 that is 3.
                    deltaY = -deltaY;
                    float max = getHeight();
                    float dd = (float) deltaY / max;
                    if (dlnaPlaying) {
                        setDlnaVolumn((int) (dd * 100) + dlnaVolumeBase);
                    } else {
                        setVolume((int) (dd * mMaxVolume) + startStreamVolume);
                    }
                }
                if (adjustingBrightness && !dlnaPlaying) {
                    // Brightness moves by the drag as a fraction of the view height from the value
                    // saved in onScrollStart; setBrightness clamps it, and the overlay then shows
                    // the value actually applied.
                    setBrightness(-deltaY / getHeight() + mBrightness);
                    setBrightnessScale(activity.getWindow().getAttributes().screenBrightness);
                }
                break;
            default:
                break;
        }
        // GestureHandler sees the same events to detect taps, double taps and scroll start and
        // end.
        gestureHelper.onTouchEvent(event);
        return true;
    }

	public void dismissTipDialog() {
		if (tipDialog != null)
			tipDialog.dismiss();
	}

	/**
	 * Also run by mHandler message 168.
	 */
	public void hideOperationOverlay() {
		if(infoDialog != null)
			infoDialog.dismiss();
		operationLayout.setVisibility(View.GONE);

	}
	/**
	 * Cancels the stored timer and task before making new ones, since a cancelled Timer cannot be
	 * scheduled again; the first poll runs at once and then every 1000 ms.
	 */
	public void restartPositionTimer() {
		 cancelPositionTimer();
        positionTimer = new Timer();
        positionTask = new PlaybackPollTask();
        positionTimer.schedule(positionTask, 0, 1000);
	}

	/**
	 * Keeps the references; cancelling an already cancelled Timer or TimerTask has no further
	 * effect, so repeated calls are fine.
	 */
	public void cancelPositionTimer() {
		if (positionTimer != null) {
			positionTimer.cancel();
        }
        if (positionTask != null) {
            positionTask.cancel();
        }
    }
	
	/**
	 * Runs on the Timer's own thread. While casting it asks the renderer for its position, whose
	 * reply is applied on the UI thread; otherwise it reads the local position only in player
	 * states 3 or 4 and posts updateProgress to mHandler, because views must be changed on the
	 * main thread.
	 */
	public class PlaybackPollTask extends TimerTask {

		@Override
		public void run() {
            if (dlnaPlaying) {
                getDlnaPositionInfo();
            } else {
                int currentState = 0;
                if (mVideoView != null) {
                    currentState = mVideoView.getCurrentState();
                }
                // Any other state, including the 0 used when no view is set, skips the update.
                if (currentState == 3 || currentState == 4) {
                    final int position = getCurrentPositionWhenPlaying();
                    final int duration = getDuration();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress(position, duration);
                        }
                    });
                }
            }
		}
		
	}

    private SeekBar mediaProgress;

    /**
     * Single dispatch for all controls registered with this listener, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tiny_back:
                // IjkVideoActivity finishes and stops here; LiveVideoActivity and HotVideoActivity
                // finish but still fall through to the full-screen check, which only acts for
                // VideoDetailActivity and HotVideoNewActivity.
                if (activity instanceof IjkVideoActivity) {
                    ((IjkVideoActivity)activity).finish();
                    break;
                }
                if (activity instanceof LiveVideoActivity) {
                    activity.finish();
                }
                if (activity instanceof HotVideoActivity) {
                    activity.finish();
                }

                if (fullScreen) {
                    if (activity instanceof com.evrovex.aikan.ui.activity.VideoDetailActivity) {
                        ((VideoDetailActivity) activity).exitFullScreen();
                    } else if (activity instanceof com.evrovex.aikan.ui.activity.HotVideoNewActivity) {
                        ((HotVideoNewActivity) activity).exitFullScreen();
                    }
                } else {
                    if (activity instanceof com.evrovex.aikan.ui.activity.VideoDetailActivity) {
                        ((VideoDetailActivity) activity).finish();
                    } else if (activity instanceof com.evrovex.aikan.ui.activity.HotVideoNewActivity) {
                        ((HotVideoNewActivity) activity).finish();
                    }
                }
                break;
            case R.id.play_pause:
            case R.id.s_play_pause:
                togglePlayPause();
                break;
            case R.id.add_danmu:
                showDanmuEditor();
                break;
            case R.id.danmu_send:
                sendDanmu();
                break;
            case R.id.switch_source:
                showSourceSwitcher();
                break;
            case R.id.danmu_setting:
                showDanmuSettings();
                break;
            case R.id.danmu_close:
                hideDanmuEditor();
                break;
            case R.id.definition:
                if (callback != null) {
                    callback.setDefinition(view);
                }
                break;
            case R.id.video_speed:
                if (callback != null) {
                    callback.setSpeed(view);
                }
                break;
            case R.id.s_video_speed:
                if (callback != null) {
                    callback.setSpeed(view);
                }
                break;
            case R.id.change_album:
                if (callback != null) {
                    callback.onPreviousVideo();
                }
                break;
            case R.id.play_next:
                if (callback != null) {
                    callback.onNextVideo();
                }
                break;
            case R.id.danmu_switch:
                // Showing danmu is refused with a toast while playback speed is above 1.0; hiding
                // is always allowed.
                if (isDanmuVisible()) {
                    hideDanmu(true);
                } else {
                    if (mVideoView != null) {
                        if (mVideoView.getIMediaPlayer() != null) {
                            if (mVideoView.getIMediaPlayer().getSpeed(0.0f) > 1.0f) {
                                ToastUtils.showToast(activity.getResources().getString(R.string.speed_play_danmu_tip));
                                return;
                            }
                        }
                    }
                    showDanmu(true);
                }
                break;
            case R.id.s_zoom_btn:
                if (activity instanceof VideoDetailActivity) {
                    ((VideoDetailActivity) activity).enterFullScreen();
                } else if (activity instanceof com.evrovex.aikan.ui.activity.HotVideoNewActivity) {
                    ((HotVideoNewActivity) activity).enterFullScreen();
                } else if (activity instanceof HotVideoActivity) {
                    ((HotVideoActivity) activity).enterFullScreen();
                }
                break;
            case R.id.screen_lock:
                toggleScreenLock();
                break;
            // DLNA
            case R.id.dlna_back:
                exitDlnaMode();
                break;
            case R.id.dlna_device:
                MobclickAgent.onEvent(activity, "dlna_click_count", "投屏按钮");
                showDlnaDevices();
                break;
            case R.id.dlna_exit:
                exitDlnaMode();
                break;
            case R.id.dlna_change_album:
                showAlbumPicker();
                break;
            case R.id.dlna_definition:
                showDefinitionPicker();
                break;
            case R.id.dlna_play_next:
                playNextEpisode();
                break;
            case R.id.dlna_play_pause:
                toggleDlnaPlayPause();
                break;
            case R.id.dlna_switch_source:
                showSegmentSelector(view);
                break;
            case R.id.dlna_sync:
                rescanDlnaDevices();
                break;
            case R.id.dlna_volumn_add:
                // Cast volume moves in steps of 10; setDlnaVolumn clamps the result to 0 to 100.
                setDlnaVolumn(dlnaVolume + 10);
                break;
            case R.id.dlna_volumn_reduce:
                setDlnaVolumn(dlnaVolume - 10);
                break;
            // Opens the casting instructions page in WebViewActivity.
            case R.id.dlna_tip:
                WebViewActivity.start(activity, "http://api.videoapp.example/backms/instruction.htm");
                break;
            default:
                break;

        }

    }

    public int getDisplayRotation() {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * While true, move gestures and double taps do nothing beyond hiding the controller, the seek
     * bars are disabled, and showController shows only the lock icon with a 2 second auto-hide.
     */
    private boolean screenLocked = false;
    /**
     * The seek bars get the old value before it flips, so locking disables them and unlocking
     * enables them. Locking in full screen pins the orientation to the landscape side of the
     * current rotation: 90 degrees to landscape, 270 to reverse landscape.
     */
    private void toggleScreenLock() {
        mediaProgress.setEnabled(screenLocked);
        smallProgress.setEnabled(screenLocked);
        screenLocked = !screenLocked;
        if (screenLocked) {
            lock.setBackgroundResource(R.drawable.mediacontroller_lock);
            showTip(activity.getString(R.string.video_screen_locked), 1000);
            hideController();
            if (fullScreen) {
                if (getDisplayRotation() == Surface.ROTATION_90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (getDisplayRotation() == Surface.ROTATION_270) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        } else {
            lock.setBackgroundResource(R.drawable.mediacontroller_unlock);
            showTip(activity.getString(R.string.video_screen_unlocked), 1000);
            showController();
            if (screenLocked) {
                if(Build.VERSION.SDK_INT < 9) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        }
    }

    /**
     * Choosing a segment with playmode 1 casts it, resuming at the renderer's last polled second;
     * any other playmode goes to tryNextSource. The popup is shown only when a video view exists
     * and segList is not empty.
     */
    private void showSegmentSelector(View anchor) {
        segmentSelector = new SwitchSourcePopup2(activity, new SwitchSourcePopup2.OnSourceSelectListener() {
            @Override
            public void onSourceSelected(int index) {

                segIndex = index;
                if (segList.get(index).playmode == 1) {
                    dlnaStartSeconds = dlnaRelSeconds;
                    playParsedUrl(segList.get(index).url);
                } else {
                    tryNextSource();
                }
            }
        }, segList, segIndex);

        if (mVideoView != null && CollectionUtils.isNotEmpty(segList)) {
            segmentSelector.show(mVideoView, null, segIndex);
        }
    }

    /**
     * Playable segment entries for the current episode, replaced by setVideoInfo and
     * setSegmentList; tryNextSource walks through it by segIndex.
     */
    private List<SegPlayListEntity.DataBean> segList = new ArrayList<>();
    private List<VideoListEntity.DataBean> videoList = new ArrayList<>();

    /**
     * Advances episodeIndex first and then checks it against videoList; within range it shows the
     * episode's seg number and loads it, otherwise it only shows a last-episode toast.
     */
    private void playNextEpisode() {
        episodeIndex++;
        if (episodeIndex < videoList.size()) {
            currentVideo = videoList.get(episodeIndex);
            ToastUtils.showToast("正在为您播放第" + currentVideo.seg + "集");
        } else {
            ToastUtils.showToast("已经是最后一集了");
            return;
        }
        loadCurrentEpisode();
    }

    /**
     * Message 9 flips both hint lines between visible and gone, but only while the loading bar is
     * on screen.
     */
    Handler dlnaTipHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 9:
                    if (probarLayout != null && playTip1!= null && playTip1 != null) {
                        if(probarLayout.isShown() ) {
                            if( !playTip1.isShown() ) {
                                playTip1.setVisibility(View.VISIBLE);
                                playTip2.setVisibility(View.VISIBLE);
                            } else {
                                playTip1.setVisibility(View.GONE);
                                playTip2.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends an absolute volume to the renderer; success and failure are only logged.
     */
    private void setDlnaVolume(int volume) {
        dlnaController.setVolume(volume, new DlnaActionCallback() {
            @Override
            public void onSuccess(DlnaActionResult result) {
                LogUtils.e("volume success");
            }

            @Override
            public void onFailure(DlnaActionResult result) {
                LogUtils.e("volume fail");
            }
        });
    }

    /**
     * Records the URL so onDlnaPlaySuccess can match it back to a segment, then starts parsing;
     * the outcome comes through the listener set in setupParserCallback.
     */
    private void playParsedUrl(String url) {
        currentUrl = url;
        jsParser.startParse(url, false, "", JsParser.TYPE_VIDEO, true);
    }


    /**
     * Index into videoSources of the definition being cast.
     */
    private int sourceIndex = 0;

    /**
     * Builds the display names from videoSources each time; picking one casts that source's
     * stripped URL and sets dlnaStartSeconds to the renderer's last polled second.
     */
    private void showDefinitionPicker() {
        SourceListPopup sourcePopup = new SourceListPopup(activity, new SourceListPopup.OnSourceSelectedListener() {
            @Override
            public void onSourceSelected(int index) {
                sourceIndex = index;
                dlnaDefinition.setText(definitionNames.get(index));
                String source = videoSources.get(index);
                currentSourceUrl = CommonUtils.stripDefinitionPrefix(source);
                castToDevice(currentSourceUrl);
                dlnaStartSeconds = dlnaRelSeconds;
            }
        });
        definitionNames = CommonUtils.toDisplayDefinitions(videoSources);
        sourcePopup.show(rootView, dlnaDefinition, definitionNames, sourceIndex);
    }

    /**
     * Selecting an episode starts it from the beginning, with dlnaStartSeconds 0, and reloads its
     * segments.
     */
    private void showAlbumPicker() {
        AlbumPopup albumPopup = new AlbumPopup(activity, videoList, currentVideo, videoInfo.datatype);
        albumPopup.setOnAlbumSelectedListener(new AlbumPopup.OnAlbumSelectedListener() {
            @Override
            public void onAlbumSelected(int index) {
                // load new video
                currentVideo = videoList.get(index);
                episodeIndex = index;
                dlnaStartSeconds = 0;
                loadCurrentEpisode();
            }
        });
        albumPopup.show(rootView);
    }

    /**
     * Updates both titles, resyncs episodeIndex and requests the episode's segment list, which
     * then starts casting through setSegmentList.
     */
    private void loadCurrentEpisode() {
        dlnaTitle.setText(currentVideo.title);
        setTitle(currentVideo.title);
        getVideoIndex();
        getVideoList();
    }

    /**
     * Takes the first entry whose seg equals currentVideo.seg; when none matches, episodeIndex
     * keeps its previous value.
     */
    private void getVideoIndex() {
        for (int i = 0; i < videoList.size(); i++) {
            VideoListEntity.DataBean item = videoList.get(i);
            if (item.seg.equals(currentVideo.seg)) {
                episodeIndex = i;
                break;
            }
        }
    }

    /**
     * Sends stop to the renderer without waiting for its reply, then restarts local playback of
     * currentSourceUrl at the last polled renderer second converted to milliseconds; parseResult
     * must already have been set by a parse.
     */
    private void exitDlnaMode() {
        stopDlnaPlayback();
        dlnaPlaying = false;
        dlnaLayout.setVisibility(View.GONE);
        mVideoView.setVideoSource(currentSourceUrl, "", dlnaRelSeconds * 1000L, parseResult.headers, parseResult.formats, parseResult.players);
    }

    private void stopDlnaPlayback() {
        dlnaController.stop(new DlnaActionCallback() {
            @Override
            public void onSuccess(DlnaActionResult result) {
                LogUtils.e("stop success");
            }

            @Override
            public void onFailure(DlnaActionResult result) {
                LogUtils.e("stop fail");
            }
        });
    }

    private View dlnaLayout;
    /**
     * One controller for all renderer commands; mHandler messages 161, 162 and 163 store its state
     * as 1, 2 and 3.
     */
    private DlnaController dlnaController = new DlnaController();
    private List<DlnaDeviceItem> dlnaDevices = new ArrayList<>();
    private ImageView dlnaDeviceButton;
    private ImageView dlnaSourceSwitch;
    private ImageView sourceSwitch;
    private JsParser jsParser = new JsParser();
    private ParseResult parseResult;
    /**
     * Stripped URL last cast; exitDlnaMode resumes it locally.
     */
    private String currentSourceUrl = "";
    private String currentUrl = "";
    private ArrayList<String> definitionNames = new ArrayList<>();
    /**
     * Candidate URLs, possibly carrying a definition prefix; setVideoSourceList replaces the list
     * object, while setVideoData and each parse result clear and refill it.
     */
    private ArrayList<String> videoSources = new ArrayList<>();
    private boolean shortVideo = false;

    /**
     * Stores the caller's list object itself, so later parse results clear and refill that same
     * list.
     */
    public void setVideoSourceList(ArrayList<String> data) {
        videoSources = data;
    }

    /**
     * The searcher's listener is set before binding, so it is ready when onServiceConnected adds
     * the searcher to the registry.
     */
    private void initDlna() {
        setupDeviceSearch();
        bindUpnpService();
        registerDlnaReceiver();
    }

    private DlnaDeviceSearcher deviceSearcher = new DlnaDeviceSearcher();

    // 设备搜索
    private void setupDeviceSearch() {
        // Each device change is applied inside runOnUiThread before notifying the adapter, since
        // the adapter's backing list must only change on the main thread.
        deviceSearcher.setDeviceListener(new DlnaDeviceListener() {
            @Override
            public void onDeviceAdded(final DeviceHolder deviceItem) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("onDeviceAdded = " + deviceItem.toString());
                        dlnaDevices.add((DlnaDeviceItem) deviceItem);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dlnaDeviceAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }

            @Override
            public void onDeviceRemoved(final DeviceHolder deviceItem) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("onDeviceRemoved = " + deviceItem.toString());
                        dlnaDevices.remove((DlnaDeviceItem) deviceItem);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dlnaDeviceAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
    }

    private BroadcastReceiver playbackReceiver;
    /**
     * Listens for the six renderer state actions; PlaybackReceiver forwards them to mHandler as
     * codes 161 to 166.
     */
    private void registerDlnaReceiver() {
        playbackReceiver = new PlaybackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DlnaActions.PLAY_ACTION);
        filter.addAction(DlnaActions.PAUSE_ACTION);
        filter.addAction(DlnaActions.STOP_ACTION);
        filter.addAction(DlnaActions.TRANSITIONING_ACTION);
        filter.addAction(DlnaActions.ERROR_ACTION);
        filter.addAction(DlnaActions.COMPLETION_ACTION);
        activity.registerReceiver(playbackReceiver, filter);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the binding is undone in release and before
     * each rescan.
     */
    private void bindUpnpService() {
        Intent intent = new Intent(activity, ClingUpnpService.class);
        activity.bindService(intent, upnpConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * On connect, puts the service and a new controller implementation into the DlnaManager
     * singleton, adds deviceSearcher to its registry and starts a search; on disconnect only the
     * service reference is cleared.
     */
    private ServiceConnection upnpConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("mUpnpServiceConnection onServiceConnected");
            ClingUpnpService.ClingBinder binder = (ClingUpnpService.ClingBinder) service;
            final ClingUpnpService upnpService = binder.getService();
            DlnaManager dlnaManager = DlnaManager.getInstance();
            dlnaManager.setUpnpService(upnpService);
            dlnaManager.setController(new DlnaControllerImpl());
            dlnaManager.getRegistry().addListener(deviceSearcher);

            dlnaManager.search2();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e("mUpnpServiceConnection onServiceDisconnected");
            DlnaManager.getInstance().setUpnpService(null);
        }
    };

    /**
     * Slides the device list in from the right; a single tap on the player slides it out again.
     */
    private void showDlnaDevices() {
        dlnaDeviceLayout.startAnimation(slideInRight);
        dlnaDeviceLayout.setVisibility(View.VISIBLE);
    }

    private void castToDevice(String url) {
        dlnaController.playUrl(url, dlnaCallback);
    }

    /**
     * Shared by playUrl and play: success marks casting as active, builds the cast panel on the
     * main thread and registers renderer events; failure posts message 165, which tries the next
     * segment.
     */
    private DlnaActionCallback dlnaCallback = new DlnaActionCallback() {
        @Override
        public void onSuccess(DlnaActionResult result) {
            LogUtils.e("play success");
            dlnaPlaying = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDlnaPlaySuccess();
                }
            });

            if (dlnaStartSeconds > 0) {
            }

            DlnaManager dlnaManager = DlnaManager.getInstance();
            dlnaManager.onResume(activity);
            dlnaManager.registerEvents(activity);
        }

        @Override
        public void onFailure(DlnaActionResult result) {
            LogUtils.e("play fail");
            mHandler.sendEmptyMessage(165);
        }
    };

    private void resumeDlnaPlay() {
        dlnaController.play(dlnaCallback);
    }
    /**
     * State 2 is what message 162, the pause broadcast, stores, so a paused renderer resumes and
     * every other state is paused.
     */
    private void toggleDlnaPlayPause() {
        if (dlnaController.getCurrentState() == 2) {
            resumeDlnaPlay();
        } else {
            pauseDlna();
        }
    }
    private void pauseDlna() {
        dlnaController.pause(new DlnaActionCallback() {
            @Override
            public void onSuccess(DlnaActionResult result) {
                LogUtils.e("pause success");
            }

            @Override
            public void onFailure(DlnaActionResult result) {
                LogUtils.e("pause fail");
            }
        });
    }

    /**
     * Plays the segment at segIndex and then increments it, so repeated failures walk through
     * segList; once segIndex reaches the list size only the failure toast is shown.
     */
    private void tryNextSource() {
        if (segIndex < segList.size()) {
            playSegmentAt(segIndex++);
        } else {
            showPlayFailed();
        }
    }

    private void playSegmentAt(int index) {
        playParsedUrl(segList.get(index).url);
    }

    private void showPlayFailed() {
        ToastUtils.showToast("投放失败");
    }

    /**
     * Shows the cast panel, pauses local video and danmu, and points segIndex at the segment whose
     * URL equals the one last parsed; when none matches, segIndex is left as it was.
     */
    private void onDlnaPlaySuccess() {
        dlnaLayout.setVisibility(View.VISIBLE);
        dlnaDeviceLayout.setVisibility(View.GONE);
        pause();
        pauseDanmu();
        sourceSwitch.setVisibility(View.VISIBLE);
        for (int i = 0; i < segList.size(); i++) {
            SegPlayListEntity.DataBean item = segList.get(i);
            if (currentUrl.equals(item.url)) {
                segIndex = i;
                setSourceIndex(segIndex);
                break;
            }
        }
    }

    private void setSourceIndex(int index) {
    }

    /**
     * Starts true; showDanmu and hideDanmu change it only when a danmu handler is set.
     */
    private boolean danmuVisible = true;
    public boolean isDanmuVisible() {
        return danmuVisible;
    }

    /**
     * Does nothing without a danmu handler. Only user-triggered changes are posted on EventBus,
     * while the analytics event is logged either way.
     */
    public void showDanmu(boolean fromUser) {
        if (danmuHandler != null) {
            danmuHandler.setVisibility(View.VISIBLE);
            danmuVisible = true;
            danmuSwitch.setImageResource(R.drawable.ic_danmu_open);
            if (fromUser) {
                EventBus.getDefault().post(new ResultHolder(0, "danmu_visibility_mediacontroller", "true", ""));
            }
            MobclickAgent.onEvent(activity, "danmu_open_count");
        }
    }

    public void hideDanmu(boolean fromUser) {
        if (danmuHandler != null) {
            danmuHandler.setVisibility(View.GONE);
            danmuVisible = false;
            danmuSwitch.setImageResource(R.drawable.ic_danmu_close);
            if (fromUser) {
                EventBus.getDefault().post(new ResultHolder(0, "danmu_visibility_mediacontroller", "false", ""));
            }
            MobclickAgent.onEvent(activity, "danmu_close_count");
        }
    }

    private void showSourceSwitcher() {
        if (callback != null) {
            callback.showSwtichSource(sourceSwitch);
        }
    }

    public boolean isDlnaPlaying() {
        return dlnaPlaying;
    }

    /**
     * Renderer position and length in seconds from the last poll; dlnaStartSeconds is where a new
     * cast should resume.
     */
    private long dlnaRelSeconds;
    private long dlnaDurationSeconds;
    private long dlnaStartSeconds = 0L;

	/**
	 * User drags stop polling so the timer does not move the thumb back; releasing seeks and
	 * restarts polling.
	 */
	private SeekBar.OnSeekBarChangeListener progressListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                cancelPositionTimer();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            cancelPositionTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After that, swipe the progress bar to make the video played from the corresponding time
            int duration = getDuration();
            int dragPosition = seekBar.getProgress();
            restartPositionTimer();
            if (mVideoView != null) {
                // Turns percent into milliseconds: with a 200000 ms duration and progress 30 the
                // seek goes to 60000.
                mVideoView.seekTo((duration * dragPosition / 100));
            }
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once a full hour is reached: 65000 gives 01:05
     * and 3725000 gives 01:02:05; minutes wrap at 60 only in the long form.
     */
    private static String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes,
                seconds);
    }
    
	/**
	 * Window brightness at scroll start, the base for brightness drags.
	 */
	private float mBrightness = 0.01f;
    protected Dialog tipDialog;
   
    /**
     * STREAM_MUSIC level at scroll start, the base for volume drags.
     */
    private int startStreamVolume = 0;
    /**
     * Gesture seek target in seconds; onScrollEnd seeks only when it is above 0, so dragging back
     * to the very start does not seek.
     */
    private int seekTargetSeconds = 0;
    private int pendingDlnaSeek = 0;

	private GestureHandler.GestureListener gestureListener = new GestureHandler.GestureListener() {
        // A double tap shows the controller if hidden and toggles play or pause, on the renderer
        // while casting and locally otherwise; it is ignored while locked.
        @Override
        public void onDoubleTapEvent() {
            if (!screenLocked) {
                if (!controllerShown) {
                    showController();
                }
                if (dlnaPlaying) {
                    toggleDlnaPlayPause();
                } else {
                    togglePlayPause();
                }
            }
        }

        /**
         * Save the current screen brightness and volume before a scroll gesture
         */
        @Override
        public void onScrollStart() {
            mBrightness = activity.getWindow().getAttributes().screenBrightness;
            startStreamVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The cast volume base is saved too, so a vertical drag while casting moves relative
            // to it.
            dlnaVolumeBase = dlnaVolume;
            // screenBrightness is negative when the window has no brightness override; such values
            // and 0 become 0.5 as the starting point.
            if (mBrightness <= 0)
                mBrightness = 0.5f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            if (startStreamVolume < 0)
                startStreamVolume = 0;
        }

        @Override
        public void onScrollEnd() {
            operationLayout.setVisibility(View.GONE);
            // The gesture seek is applied only to local playback, then the target is cleared.
            if (!dlnaPlaying && seekTargetSeconds > 0) {
                mVideoView.seekTo(seekTargetSeconds * 1000);
                seekTargetSeconds = 0;
            }
        }

        @Override
        public void onSeekForward(float seekStep) {
        }

        @Override
        public void onSeekBackward(float seekStep) {
        }

        @Override
        public void onLeftScroll(float percent) {
        }

        @Override
        public void onRightScroll(float percent) {
        }

        @Override
        public void onSingleTap() {
            // A tap first closes the danmu settings or the device list if one is open; only when
            // neither is showing does it toggle the controller.
            if (danmuSettingLayout.getVisibility() == View.VISIBLE) {
                hideDanmuSettings();
            } else if (dlnaDeviceLayout.getVisibility() == View.VISIBLE) {
                hideDlnaDevices();
            } else {
                if (controllerShown) {
                    hideController();
                } else {
                    showController();
                }
            }

        }

        @Override
        public void onLongPress() {
        }

        @Override
        public void onScaleStateChanged(float scale, int state) {
            switch (state) {
                default:
                    return;
            }
        }
    };

    /**
     * Handler bound to the looper of the thread that builds the view; it runs the auto-hide,
     * renderer events forwarded by PlaybackReceiver as 161 to 166, the resume seek 167, overlay
     * hiding 168 and the end of the searching label 169.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideWhat:
                    hideController();
                    break;
                case 167:
                    dlnaController.seek((int) dlnaStartSeconds * 1000, null);
                    break;
                case 165:
                    LogUtils.e("Execute ERROR_ACTION");
                    tryNextSource();
                    break;
                case 166:
                    LogUtils.e("Execute COMPLETETION_ACTION");
                    break;
                case 164:
                    LogUtils.e("Execute TRANSITIONING_ACTION");
                    Toast.makeText(activity, "正在连接", Toast.LENGTH_SHORT).show();
                    break;
                case 163:
                    LogUtils.e("Execute STOP_ACTION");
                    // States 1, 2 and 3 record play, pause and stop; toggleDlnaPlayPause reads 2.
                    dlnaController.setCurrentState(3);
                    break;
                case 162:
                    LogUtils.e("Execute PAUSE_ACTION");
                    dlnaController.setCurrentState(2);
                    break;
                case 161:
                    LogUtils.e("Execute PLAY_ACTION");
                    dlnaController.setCurrentState(1);
                    break;
                case 168:
                    hideOperationOverlay();
                    break;
                case 169:
                    dlnaSearching.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public interface FullControllerListener {
        void onControllerShow();
        void onHide();
    }

    /**
     * Empties the device list and rebinds the UPnP service, whose onServiceConnected starts a
     * fresh search; the searching label is hidden by message 169 after 12 seconds, replacing any
     * earlier pending one.
     */
    private void rescanDlnaDevices() {
        dlnaDevices.clear();
        dlnaDeviceAdapter.notifyDataSetChanged();
        activity.unbindService(upnpConnection);
        bindUpnpService();
        dlnaSearching.setVisibility(View.VISIBLE);
        mHandler.removeMessages(169);
        mHandler.sendEmptyMessageDelayed(169, 12000);
    }

    /**
     * Requests the segments of currentVideo on the IO scheduler and delivers them on the main
     * thread; errors are only printed, so nothing is cast in that case.
     */
    private void getVideoList() {
        ApiFactory.getVideoApiAlt().getSegPlayList(mId, currentVideo.seg, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> setSegmentList(entity.data), throwable -> throwable.printStackTrace());
    }

    private String mId;

    /**
     * Resets segIndex to 0 and starts parsing the first entry, then replaces segList and reports
     * the lists to the callback; empty or null data only shows the failure toast.
     */
    void setSegmentList(List<SegPlayListEntity.DataBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            segIndex = 0;
            SegPlayListEntity.DataBean bean = data.get(segIndex);
            playParsedUrl(bean.url);

            segList.clear();
            segList.addAll(data);
            if (callback != null) {
                callback.onPlaylistLoaded(currentVideo, videoList, segList, videoSources);
            }
        } else {
            showPlayFailed();
        }
    }

    /**
     * Copies the episode and segment lists into the controller's own lists; dlnaTitle must already
     * be bound, which the constructor guarantees.
     */
    public void setVideoInfo(String mid, VideoInfoEntity.DataBean videoInfo, VideoListEntity.DataBean currentVideo, List<VideoListEntity.DataBean> videoList, List<SegPlayListEntity.DataBean> segList) {

        dlnaTitle.setText(currentVideo.title);
        mId = mid;
        this.videoInfo = videoInfo;
        this.currentVideo = currentVideo;
        this.videoList.clear();
        this.videoList.addAll(videoList);
        this.segList.clear();
        this.segList.addAll(segList);
    }

    /**
     * Marks the content as short video, which hides the cast and source buttons in full screen and
     * makes a device pick cast the first source.
     */
    public void setVideoData(List<String> data) {
        shortVideo = true;
        videoSources.clear();
        videoSources.addAll(data);
    }

    public void setIsShortVideo(boolean shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setVideoView(IjkVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    public void setContext(Activity context) {
        this.activity = context;
    }

	/**
	 * Takes milliseconds. Sends the current second to the danmu handler, writes both time labels
	 * and sets both bars to position*100/duration, so 30000 of 120000 gives 25; a zero duration
	 * throws ArithmeticException, which is caught to reset the bars to 0.
	 */
	private void updateProgress(int position, int duration) {
        if (danmuHandler != null) {
            danmuHandler.loadPart(position / 1000);
        }
        timeCurrent.setText(CommonUtils.formatDuration(position));
        smallTimeCurrent.setText(CommonUtils.formatDuration(position));
        timeTotal.setText(CommonUtils.formatDuration(duration));
        smallTimeTotal.setText(CommonUtils.formatDuration(duration));
        int percent = position * 100;
        try {
            percent /= duration;
            mediaProgress.setProgress(percent);
            smallProgress.setProgress(percent);
        } catch (ArithmeticException e) {
            mediaProgress.setProgress(0);
            smallProgress.setProgress(0);
        }
    }

    /**
     * Cast volume on a 0 to 100 scale starting at 50; dlnaVolume tracks the last value sent and
     * dlnaVolumeBase the value saved at scroll start.
     */
    private int dlnaVolumeBase = 50;
    private int dlnaVolume = 50;

    /**
     * Converts the renderer's relative time and track duration to seconds on the UI thread; the
     * bar and total label move only when the duration is nonzero, so 90 of 360 seconds sets 25,
     * while the current time label always updates.
     */
    public void getDlnaPositionInfo() {
        dlnaController.getPositionInfo(new DlnaPositionCallback() {
            @Override
            public void onPositionReceived(final DlnaActionResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DlnaPositionResult positionResult = (DlnaPositionResult) result;
                        String relTime = positionResult.getPositionInfo().getRelTime();
                        String trackDuration = positionResult.getPositionInfo().getTrackDuration();
                        dlnaDurationSeconds = CommonUtils.parseDurationToSeconds(trackDuration);
                        dlnaRelSeconds = CommonUtils.parseDurationToSeconds(relTime);
                        if(dlnaDurationSeconds != 0){
                            int percent = (int) (100 * dlnaRelSeconds / dlnaDurationSeconds);
                            dlnaProgress.setProgress(percent);
                            dlnaTimeTotal.setText(CommonUtils.stripZeroPrefix(trackDuration));
                        }
                        dlnaTimeCurrent.setText(CommonUtils.stripZeroPrefix(relTime));
                    }
                });
            }

            @Override
            public void onSuccess(DlnaActionResult result) {

            }

            @Override
            public void onFailure(DlnaActionResult result) {

            }
        });
    }

    /**
     * Returns 0 when the player throws IllegalStateException.
     */
    public int getCurrentPositionWhenPlaying() {
    	int position = 0;
        try {
            position = mVideoView.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Returns 0 when no video view is set or the player throws IllegalStateException.
     */
    public int getDuration() {
    	int duration = 0;
        try {
            if (mVideoView != null) {
                duration = mVideoView.getDuration();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Returns -1 when no video view is set, which stops a horizontal drag from becoming a seek.
     */
    public int getCurrentState() {
        return mVideoView != null ? mVideoView.getCurrentState() : -1;
    }

    /**
     * Replaces any pending hide so the newest tip stays for its full autoHide milliseconds.
     */
    private void showTip(String content, long autoHide) {
        operationInfo.setText(content);
        operationInfo.setVisibility(View.VISIBLE);
        tipHandler.removeMessages(5);
        tipHandler.sendEmptyMessageDelayed(5, autoHide);
    }

    /**
     * Clamps to 0.01 to 1.0 and applies the value to this activity's window only, not the system
     * brightness setting.
     */
    private void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
        	 lp.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(lp);
    }

    private void setBrightnessScale(float percent) {
        showOverlay(R.drawable.video_brightness_bg, percent, "亮度");
    }

	/**
	 * Clamps to 0 to 100, stores the value, sends it to the renderer and shows the overlay at
	 * volume/100; 130 becomes 100.
	 */
	private void setDlnaVolumn(int volume) {
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        dlnaVolume = volume;
        setDlnaVolume(volume);
        float percent = (float) volume / 100;
        setVolumeScale(percent);
    }

    /**
     * Clamps to 0 to mMaxVolume and sets STREAM_MUSIC with no flags, so the system volume panel is
     * not shown; the overlay shows the level as a fraction of the maximum.
     */
    private void setVolume(int volume) {
		if (volume > mMaxVolume) {
            volume = mMaxVolume;
        } else if (volume < 0) {
        	volume = 0;
        }
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        float scale = (float) volume / mMaxVolume;
        setVolumeScale(scale);
	}

    private void setVolumeScale(float percent) {
        showOverlay(R.drawable.video_volumn_bg, percent, "音量");
    }

    /**
     * The rating is 20 times the fraction, so a half volume shows 10.
     */
    private void showOverlay(int bg, float rate, String prefix) {
        brightnessText.setText(prefix);
        operationBg.setImageResource(bg);
        operationLayout.setVisibility(View.VISIBLE);
        volumeBar.setRating(20f * rate);
    }

	/**
	 * Unlocked, fades the bars in over 300 ms, marks them shown and notifies the listener; locked,
	 * only the lock icon and, in non-short full screen, the source switch appear, and
	 * controllerShown is left alone. Either way any pending auto-hide is replaced: 2 seconds when
	 * locked, 6 otherwise.
	 */
	public void showController() {
        lock.setVisibility(View.VISIBLE);
        if (screenLocked) {
            if (!shortVideo && fullScreen) {
                sourceSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator = ObjectAnimator.ofFloat(controllerLayout, "alpha", 0, 1);
            objectAnimator.setDuration(300);
            objectAnimator.start();

            controllerShown = true;

            if (fullScreen && !shortVideo) {
                sourceSwitch.setVisibility(View.VISIBLE);
            }
            controllerLayout.setVisibility(View.VISIBLE);
            if (fullControllerListener != null) {
                fullControllerListener.onControllerShow();
            }
        }

        Message msg = Message.obtain();
        msg.what = hideWhat;
        if (mHandler.hasMessages(hideWhat)) {
            mHandler.removeMessages(hideWhat);
        }
        if (screenLocked) {
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            mHandler.sendMessageDelayed(msg, 6000);
        }
    }

    /**
     * Fades the bars to transparent over 300 ms and, after the same delay, sets them GONE and
     * notifies onHide; the lock and source-switch buttons disappear at once.
     */
    public void hideController() {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = ObjectAnimator.ofFloat(controllerLayout, "alpha", 1, 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();

        controllerShown = false;
        if (mHandler.hasMessages(hideWhat)) {
            mHandler.removeMessages(hideWhat);
        }
        sourceSwitch.setVisibility(View.GONE);
        lock.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controllerLayout.setVisibility(View.GONE);
                if (fullControllerListener != null) {
                    fullControllerListener.onHide();
                }
            }
        }, 300);
    }

    public interface VideoPauseListener {
        void onPause();
        void onStart();
    }

    public VideoPauseListener videoPauseListener;
    public void setVideoPauseCallBack(VideoPauseListener videoPauseListener) {
        this.videoPauseListener = videoPauseListener;
    }

    /**
     * Flips local playback and keeps danmu, both play icons and videoPauseListener in step;
     * nothing happens without a video view.
     */
    private void togglePlayPause() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mBtnPlay.setVisibility(View.VISIBLE);
                mBtnPlay.setImageResource(R.drawable.video_play);
                smallPlayPause.setImageResource(R.drawable.video_play);
                mVideoView.pause();
                pauseDanmu();
                if (videoPauseListener != null) {
                    videoPauseListener.onPause();
                }
            } else {
                mBtnPlay.setVisibility(View.VISIBLE);
                mBtnPlay.setImageResource(R.drawable.video_pause);
                smallPlayPause.setImageResource(R.drawable.video_pause);
                mVideoView.start();
                resumeDanmu();
                if (videoPauseListener != null) {
                    videoPauseListener.onStart();
                }
            }
        }
    }

    private void resumeDanmu() {
        if (danmuHandler != null) {
            danmuHandler.onResume();
        }
    }

    private void pauseDanmu() {
        if (danmuHandler != null) {
            danmuHandler.onPause();
        }
    }

    /**
     * Pauses only the local video and the large button icon; unlike togglePlayPause it leaves
     * danmu, the small icon and the listener untouched.
     */
    public void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mBtnPlay.setVisibility(View.VISIBLE);
            mBtnPlay.setImageResource(R.drawable.video_play);
            mVideoView.pause();
        }
    }

    public void setPlayBtn(int resource) {
        mBtnPlay.setImageResource(resource);
        smallPlayPause.setImageResource(resource);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * A count above 1 enables the next-episode and album buttons in full screen.
     */
    public void setSegNum(int seg) {
        this.segCount = seg;
    }

    /**
     * Danmu operations check this for null, except setDanmuSize, which catches the failure
     * instead.
     */
    public void setDanmuHander(DanmuHandler mDanmuHandler) {
        this.danmuHandler = mDanmuHandler;
    }

    public void setDefinition(String text) {
        definitionText.setText(text);
    }

    /**
     * Needs a callback, and empty text is rejected with a toast. Otherwise builds a DanmuInfo with
     * the chosen type, size and colour as strings, hands it to the callback, then closes the
     * editor, which resumes playback, and hides the controller.
     */
    private void sendDanmu() {
        if (callback != null) {
            String sendContent = danmuEdit.getText().toString();
            if (TextUtils.isEmpty(sendContent)) {
                ToastUtils.showToast("弹幕不能为空");
            } else {
                DanmuInfo danmuInfo = new DanmuInfo("", "", "", sendContent, "",
                        String.valueOf(danmuType), String.valueOf(danmuSize), String.valueOf(danmuColor), "", "0", "");
                callback.showDanmu(danmuInfo);
                hideDanmuEditor();
                // 隐藏 controller
                hideController();
            }

        }
    }

    private int segCount;
	private ImageView danmuClose;
    private Animation slideInLeft;
    private Animation slideOutLeft;
    private Animation slideInRight;
    private Animation slideOutRight;
    private CheckBox scrollDanmuToggle;
    private CheckBox topDanmuToggle;
    private CheckBox bottomDanmuToggle;
    private CheckBox colorDanmuToggle;
    private SeekBar danmuSizeSeek;
    private SeekBar danmuAlphaSeek;
    private TextView danmuAlphaText;

    /**
     * On release converts the bar to a percentage of AlphaValue.MAX and shows it as text; the
     * label updates even when no handler is set.
     */
    private SeekBar.OnSeekBarChangeListener danmuAlphaListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (danmuHandler != null) {
                danmuHandler.setAlpha(seekBar.getProgress() * 100 / AlphaValue.MAX);
            }
            danmuAlphaText.setText(seekBar.getProgress() * 100 / AlphaValue.MAX + "%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    /**
     * Hides the source switch while the panel is open and removes the panel's click listener set
     * in initView.
     */
    private void showDanmuSettings() {
        sourceSwitch.setVisibility(View.GONE);
        danmuSettingLayout.startAnimation(slideInRight);
        danmuSettingLayout.setVisibility(View.VISIBLE);
        danmuSettingLayout.setOnClickListener(null);
    }

    private void hideDanmuSettings() {
        danmuSettingLayout.startAnimation(slideOutRight);
        danmuSettingLayout.setVisibility(View.GONE);
    }

    private void hideDlnaDevices() {
        dlnaDeviceLayout.startAnimation(slideOutRight);
        dlnaDeviceLayout.setVisibility(View.GONE);
    }

    /**
     * Pauses video and danmu while typing, slides the editor in from the top and opens the
     * keyboard over an empty field.
     */
    private void showDanmuEditor() {
        // play pause
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        pauseDanmu();

        danmuEditLayout.startAnimation(slideInTop);
        danmuEditLayout.setVisibility(View.VISIBLE);
        danmuEditLayout.setOnClickListener(null);
        prepareDanmuInput();
    }

    /**
     * Focus is requested before showSoftInput, which only acts on the focused view.
     */
    private void prepareDanmuInput() {
        if (danmuEdit != null) {
            danmuEdit.requestFocus();
        }
        danmuEdit.setText("");
        danmuEdit.setHint("准备装填弹幕...");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(danmuEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard through the field's window token, then clears its focus.
     */
    private void dismissDanmuInput() {
        if (danmuEdit != null) {
            danmuEdit.requestFocus();
        }
        InputMethodManager imm = null;
        if (activity != null && danmuEdit != null) {
            imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(danmuEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (danmuEdit != null) {
            danmuEdit.clearFocus();
        }
    }

    /**
     * Starts the video whenever it is not playing, including when it was already paused before the
     * editor opened.
     */
    void hideDanmuEditor() {
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }

        resumeDanmu();

        danmuEditLayout.startAnimation(slideOutTop);
        danmuEditLayout.setVisibility(View.GONE);
        dismissDanmuInput();
    }

    /**
     * Turns each renderer broadcast into an mHandler message code so the state change runs on
     * mHandler's thread.
     */
    private class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("Receive playback intent:" + action);
            if (DlnaActions.PLAY_ACTION.equals(action)) {
                mHandler.sendEmptyMessage(161);
            } else if (DlnaActions.PAUSE_ACTION.equals(action)) {
                mHandler.sendEmptyMessage(162);
            } else if (DlnaActions.STOP_ACTION.equals(action)) {
                mHandler.sendEmptyMessage(163);
            } else if (DlnaActions.TRANSITIONING_ACTION.equals(action)) {
                mHandler.sendEmptyMessage(164);
            } else if (DlnaActions.ERROR_ACTION.equals(action)) {
                mHandler.sendEmptyMessage(165);
            } else if (DlnaActions.COMPLETION_ACTION.equals(action)) {
                mHandler.sendEmptyMessage(166);
            }
        }
    }

    /**
     * Holds the controller weakly so queued tip messages do not keep it alive; message 5 hides the
     * tip text and 6 hides the volume and brightness overlay.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<MediaController> controllerRef;

        public WeakHandler(MediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    if (controllerRef.get() != null) {
                        controllerRef.get().operationInfo.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    if (controllerRef.get() != null) {
                        controllerRef.get().operationLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
