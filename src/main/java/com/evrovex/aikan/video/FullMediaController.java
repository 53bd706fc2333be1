/*
 * A full-screen video control overlay that inflates its own layout, routes button clicks to the
 * video view or the host activity, and turns drags into seek, brightness and volume changes. Raw
 * touches reach onTouchEvent first, which picks the gesture type and updates live values; each
 * event is then passed to a GestureHandler, whose callbacks record starting brightness and volume,
 * handle taps and scale, and apply the final seek. Two handlers share the timing work: mHandler
 * hides the controller after six seconds, and ControllerHandler hides hint views. setVideoView
 * must be called before taps or drags use the video view.
 */
package com.evrovex.aikan.video;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.widget.BatteryView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Adds itself as the listener for the title, play, back and switch-source clicks wired up in
 * initView.
 */
@SuppressWarnings("deprecation")
public class FullMediaController extends FrameLayout implements View.OnClickListener{

    private Handler controlHandler;
    private AudioManager audioService;
    private int mMaxVolume;
    private Activity activity;
    /**
     * Handles only the auto-hide message; each showController call cancels any pending one and
     * schedules a new one, so the controller hides six seconds after it was last shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideMessage:
                    hideController();
                    break;
            }
        }
    };
    private ImageView mBtnPlay;
    private ImageButton switchSourceButton;
    private TextView mTitle;
    private ImageView mBack;
    private RelativeLayout controllerLayout;
    private LayoutInflater mInflater;
    private IjkVideoView mVideoView;
    private PlayerControlListener callback;
    private boolean isControllerVisible = false;
    private View mTopView;
    private TextView timeText;
    private BatteryView batteryView;
    private View mBottomLayout;
    private View probarLayout;
    private RelativeLayout rootView;

    private boolean isFullScreen;
    private ControllerVisibilityListener visibilityListener;
    
    /**
     * What-code for the auto-hide message; only mHandler ever sends or removes it.
     */
    private final int hideMessage = 0x110;
    
    public FullMediaController(Context context) {
        this(context, null);
    }

    public FullMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity here and in init, so a non-Activity context throws
     * ClassCastException. init must run before initView because initView uses mInflater.
     */
    public FullMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        activity = (Activity) context;
        init(context);
        initView();
    }

    /**
     * Screen size is read once here and is not updated if the display changes later.
     */
    private void init(Context context) {
        controlHandler = new ControllerHandler(this);

        audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mInflater = LayoutInflater.from(context);

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        gestureHelper = new GestureHandler((Activity) context);
        gestureHelper.setGestureListener(gestureListener, true);
    }

    /**
     * 设置为全屏
     *
     * @param isFullscreen 是否全屏
     */
    public void setIsFullScreen(boolean isFullscreen) {
        this.isFullScreen = isFullscreen;
        if (isFullscreen) {
            mBtnPlay.setVisibility(View.VISIBLE);
            switchSourceButton.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.VISIBLE);
        } else {
            switchSourceButton.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);
        }
    }

    public void setFullControllerListener(ControllerVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    private void initView() {
        // Inflated without a parent and then added as this layout's only child, so all lookups go
        // through rootView.
        rootView = (RelativeLayout) mInflater.inflate(R.layout.full_screen_media_crontroller, null);
        controllerLayout = (RelativeLayout) rootView.findViewById(R.id.controller_layout);
        mTitle = (TextView) rootView.findViewById(R.id.tiny_title);
        mBack = (ImageView) rootView.findViewById(R.id.tiny_back);
        timeText = (TextView) rootView.findViewById(R.id.tiny_time);
        batteryView = (BatteryView) rootView.findViewById(R.id.tiny_battery);
        mTopView = (View) rootView.findViewById(R.id.tiny_top_bar);
        mBtnPlay = (ImageView) rootView.findViewById(R.id.play_pause);
        switchSourceButton = (ImageButton) rootView.findViewById(R.id.switch_source);
        probarLayout = rootView.findViewById(R.id.probar_layout);
        mBottomLayout = rootView.findViewById(R.id.tiny_seekbar_container);
        addView(rootView);

        mTitle.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mBack.setOnClickListener(this);
        switchSourceButton.setOnClickListener(this);

        timeText.setText(FormatUtils.getCurrentTime());

        Message message = Message.obtain();
        message.what = hideMessage;
        // The controller starts hidden; the delayed hide message sent next still fires and runs
        // hideController, which fades from 1 to 0 and keeps it GONE.
        controllerLayout.setVisibility(View.GONE);
        mHandler.sendMessageDelayed(message, 6000);
        initOperationViews();
    }

    public void setCallback(PlayerControlListener callback) {
        this.callback = callback;
    }

    public void showProbar() {
        probarLayout.setVisibility(View.VISIBLE);
    }

    public void hideProbar() {
        probarLayout.setVisibility(View.GONE);
    }

    /**
     * 亮度操作声音操作
     */

    private View operationView;
    private ImageView operationBg;
    private TextView brightnessText;
    private RatingBar volumeBar;
    private TextView operationInfo;

    /**
     * Needs rootView, so it is called only at the end of initView.
     */
    private void initOperationViews() {
        operationView = rootView.findViewById(R.id.operation_volume_brightness);
        operationBg = (ImageView) rootView.findViewById(R.id.operation_bg);

        brightnessText = (TextView) rootView.findViewById(R.id.brightness);
        volumeBar = (RatingBar) rootView.findViewById(R.id.volumn_bar);
        operationInfo = (TextView) rootView.findViewById(R.id.operation_info);
    }

    protected AudioManager mAudioManager;
    protected boolean isTouching;
    protected float touchStartX;
    protected float touchStartY;
    protected boolean isVolumeGesture;
    protected boolean isBrightnessGesture;
    protected boolean isSeekGesture;
    protected int seekStartPosition;
    protected int startVolume;
    protected int screenWidth;
    protected int screenHeight;
    private GestureHandler gestureHelper;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                touchStartX = x;
                touchStartY = y;
                isVolumeGesture = false;
                isBrightnessGesture = false;
                isSeekGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:// 屏幕调节的三种手势判断
                float absOffsetX = x - touchStartX;
                float absOffsetY = y - touchStartY;

                float offsetX = Math.abs(absOffsetX);
                float offsetY = Math.abs(absOffsetY);

                // The type is chosen once per drag, on the first move past 80 px on either axis,
                // and kept until the next DOWN. Horizontal wins whenever offsetX reaches 80: with
                // dx 90 and dy 200 the drag seeks. If no video state is available, no type is set
                // and the check runs again on the next move.
                if (!isSeekGesture && !isVolumeGesture && !isBrightnessGesture) {// 判断不是方向的 开始判断
                    // 移动距离超过80时确定手势类型
                    if (offsetX > 80 || offsetY > 80) {
                        if (offsetX >= 80) {// seek手势
                            if (getCurrentState() != -1) {
                                isSeekGesture = true;
                                seekStartPosition = getCurrentPositionWhenPlaying();
                            }
                        } else {
                            // A vertical drag on the left half of this view changes brightness and
                            // one on the right half changes volume.
                            if (touchStartX < getWidth() / 2) {
                                isBrightnessGesture = true;
                            } else {
                                isVolumeGesture = true;
                                startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                }

                if (isSeekGesture) {// seek
                    int duration = getDuration();
                    // A full-width drag is worth 300 seconds. With width 1080, a 540 px drag right
                    // gives 150 s; from a position of 60000 ms the target is 210 s, then clamped
                    // to the range 0 to duration/1000. The seek itself happens in onScrollEnd.
                    int progress = (int) (absOffsetX / getWidth() * 300);
                    seekTargetSeconds = (int) mVideoView.getCurrentPosition() / 1000 + progress;
                    if (duration == 0) {
                        getDuration();
                    }
                    if (seekTargetSeconds < 0) {
                        seekTargetSeconds = 0;
                    }

                    if (seekTargetSeconds >= duration / 1000) {
                        seekTargetSeconds = duration / 1000;
                    }

                    String seekTimeStr = formatTime(seekTargetSeconds * 1000);
                    if (progress > 0) {
                        // Live playback gets no seek hint text.
                        if (!(activity instanceof LiveVideoActivity))
                            showInfo("快进 " + progress + "s\n" + seekTimeStr + "/" + formatTime(duration), 500);
                    } else {
                        if (!(activity instanceof LiveVideoActivity))
                            showInfo("快退 " + progress + "s\n" + seekTimeStr + "/" + formatTime(duration), 500);
                    }
                }
                if (isVolumeGesture) {// 声音
                    // The Y delta is negated so dragging up raises the value. With mMaxVolume 15
                    // and height 1920, a 640 px drag up adds 5 steps to startVolumeLevel, the
                    // value recorded in onScrollStart.
                    absOffsetY = -absOffsetY;
                    int volume = (int) (absOffsetY / getHeight() * mMaxVolume) + startVolumeLevel;
                    setVolume(volume);
                }
                if (isBrightnessGesture) {// 亮度
                    absOffsetY = -absOffsetY;
                    // A drag up the full height adds 1.0 to the brightness saved in onScrollStart.
                    // setBrightness clamps the result, and the clamped value is read back from the
                    // window so the indicator shows what was applied.
                    float value = absOffsetY / getHeight() + mBrightness;
                    setBrightness(value);
                    float brightness = activity.getWindow().getAttributes().screenBrightness;
                    setBrightnessScale(brightness);
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                // Ending the touch closes either dialog if one is set; the brightness and volume
                // panel itself is hidden in onScrollEnd.
                dismissPrimaryDialog();
                dismissSecondaryDialog();
                if (isSeekGesture) {// seek
                }
                break;
        }
        // Runs after the switch above, so the gesture callbacks see the state changed by this
        // event.
        gestureHelper.onTouchEvent(event);
        return true;
    }

    protected Dialog primaryDialog;

    public void dismissPrimaryDialog() {
        if (primaryDialog != null) {
            primaryDialog.dismiss();
        }
    }

    protected Dialog secondaryDialog;
    public void dismissSecondaryDialog() {
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
        }
    }


    /**
     * Lets the host react when the controller finishes showing or hiding; onHide fires only after
     * the 300 ms fade-out.
     */
    public interface ControllerVisibilityListener {
        void onShow();
        void onHide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_pause:
                togglePlayPause();
                break;
            case R.id.switch_source:
                onSwitchSource();
                break;
            case R.id.tiny_back:
                // Back finishes the host only for these two activity types; any other host ignores
                // the click.
                if (activity instanceof IjkVideoActivity) {
                    ((IjkVideoActivity)activity).finish();
                } else if (activity instanceof LiveVideoActivity) {
                    activity.finish();
                }
                break;
        }
    }

    private void onSwitchSource() {
        if (callback != null) {
            callback.showSwtichSource(switchSourceButton);
        }
    }

    public void setVideoView(IjkVideoView videoView) {
        mVideoView = videoView;
    }

    public void setContext(Activity context) {
        activity = context;
    }

    /**
     * Returns 0 if the player throws IllegalStateException; it needs mVideoView to be set, since
     * there is no null check.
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
     * -1 marks "no video view"; onTouchEvent starts a seek gesture only when the state is not -1.
     */
    public int getCurrentState() {
        int state;
        if (mVideoView != null) {
            state = mVideoView.getCurrentState();
        } else {
            state = -1;
        }
        return state;
    }

    /**
     * 操作UI屏幕提示
     *
     * @param s  内容
     * @param delay 隐藏时间
     */
    private void showInfo(String s, long delay) {
        operationInfo.setText(s);
        operationInfo.setVisibility(View.VISIBLE);
        controlHandler.removeMessages(5);
        controlHandler.sendEmptyMessageDelayed(5, delay);
    }


    /**
     * Takes milliseconds and adds an hour field only when needed: 3725000 gives "01:02:05", while
     * 125000 gives "02:05".
     */
    private static String formatTime(long whole) {
        int totalSeconds = (int) (whole / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds)
                .toString();
    }


    /**
     * Brightness and volume at the start of the current scroll, set in onScrollStart.
     * seekTargetSeconds is set by horizontal drags and used once in onScrollEnd.
     */
    private float mBrightness = 0.01f;
    private int startVolumeLevel = 0;
    private int seekTargetSeconds = 0;

    /**
     * GestureListener
     */
    private GestureHandler.GestureListener gestureListener = new GestureHandler.GestureListener() {
        @Override
        public void onLeftScroll(float percent) {
        }

        @Override
        public void onRightScroll(float percent) {

        }

        @Override
        public void onSingleTap() {
            if (isControllerVisible) {
                hideController();
            } else {
                showController();
            }
        }

        // A double tap always makes the controls visible, unlike a single tap, before switching
        // play and pause.
        @Override
        public void onDoubleTapEvent() {
            if (!isControllerVisible) {
                showController();
            }

            togglePlayPause();
        }

        @Override
        public void onScrollStart() {
            // A negative screenBrightness (BRIGHTNESS_OVERRIDE_NONE, meaning the window follows
            // the system setting) becomes 0.5, and any value still below 0.01 is raised to 0.01,
            // so vertical drags always start from a value in the valid range.
            mBrightness = activity.getWindow().getAttributes().screenBrightness;
            startVolumeLevel = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }

            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            if (startVolumeLevel < 0) {
                startVolumeLevel = 0;
            }
        }

        @Override
        public void onScrollEnd() {
            operationView.setVisibility(GONE);
            // Only a positive target causes seekTo, given in milliseconds. Resetting to 0 stops a
            // later brightness or volume scroll from seeking again.
            if (seekTargetSeconds > 0) {
                mVideoView.seekTo(seekTargetSeconds * 1000);
                seekTargetSeconds = 0;
            }
        }

        @Override
        public void onScaleStateChanged(float scale, int scaleState) {
            switch (scaleState) {
                // Only scale state 1 is acted on: the scale the video view actually applied is
                // shown as a percentage, so 1.25 appears as "125%".
                case 1:
                    float realScale = mVideoView.applyVideoScale(scale);

                    showInfo((int) (realScale * 100) + "%", 500);

                    break;
                default:
                    break;
            }

        }

        @Override
        public void onLongPress() {
        }

        @Override
        public void onSeekForward(float forwardTime) {
        }

        @Override
        public void onSeekBackward(float backwardTime) {
        }
    };

    /**
     * Clamps to the range 0.01 to 1.0 before setting it on the window, so a drag can never fully
     * blank the screen or overshoot full brightness.
     */
    private void setBrightness(float value) {
        WindowManager.LayoutParams attributesLayoutParams = activity.getWindow().getAttributes();
        attributesLayoutParams.screenBrightness = value;
        if (attributesLayoutParams.screenBrightness > 1.0f) {
            attributesLayoutParams.screenBrightness = 1.0f;
        } else if (attributesLayoutParams.screenBrightness < 0.01f) {
            attributesLayoutParams.screenBrightness = 0.01f;
        }

        activity.getWindow().setAttributes(attributesLayoutParams);
    }


    //屏幕亮度
    private void setBrightnessScale(float volume) {
        showOperation(R.drawable.video_brightness_bg, volume, "亮度");
    }
    //显示亮度/音量调节提示
    private void showOperation(int imgResId, float process, String label) {
        brightnessText.setText(label);
        operationBg.setImageResource(imgResId);
        operationView.setVisibility(View.VISIBLE);
        // The 0 to 1 fraction is scaled by 20 for the rating bar, so 0.5 sets a rating of 10.
        volumeBar.setRating(process * 20f);
    }

    //设置声音控制数值
    private void setVolume(int volume) {
        // Clamps to 0 to mMaxVolume. Flags 0 change the music stream without showing the system
        // volume UI, and the fraction passed on drives the shared indicator.
        if (volume > mMaxVolume) {
            volume = mMaxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        setVolumeScale((float)volume / (float)mMaxVolume);
    }

    //设置声音条显示效果
    private void setVolumeScale(float value) {
        showOperation(R.drawable.video_volumn_bg, value, "音量");
    }

    //屏幕显示控制
    public void showController() {
        // Fades in over 300 ms and marks the controller visible right away, so a quick second tap
        // will hide it.
        ObjectAnimator mAnimator = new ObjectAnimator();
        ObjectAnimator animator = mAnimator.ofFloat(controllerLayout, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.start();
        isControllerVisible = true;

        if (isFullScreen) {
            switchSourceButton.setVisibility(View.VISIBLE);
        }

        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
        controllerLayout.setVisibility(View.VISIBLE);


        Message message = Message.obtain();
        message.what = hideMessage;
        timeText.setText(FormatUtils.getCurrentTime());


        // Cancels any pending auto-hide before scheduling a new one, so repeated shows restart the
        // six-second countdown.
        if (mHandler.hasMessages(hideMessage)) {
            mHandler.removeMessages(hideMessage);
        }
        mHandler.sendMessageDelayed(message, 6000);
    }

    public void hideController() {
        ObjectAnimator mAnimator = new ObjectAnimator();
        // The alpha fade-out and the GONE visibility change are separate steps. The layout is set
        // GONE and onHide is called only after the 300 ms animation, so the fade is not cut short.
        ObjectAnimator animator = mAnimator.ofFloat(controllerLayout, "alpha", 1f, 0f);
        animator.setDuration(300);
        animator.start();
        isControllerVisible = false;

        if (mHandler.hasMessages(hideMessage)) {
            mHandler.removeMessages(hideMessage);
        }

        switchSourceButton.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FullMediaController.this.controllerLayout.setVisibility(View.GONE);
                if (visibilityListener != null) {
                    visibilityListener.onHide();
                }
            }
        }, 300);

    }

    /**
     * Does nothing without a video view. The icon set is the action the next tap will perform:
     * pausing shows the play icon.
     */
    private void togglePlayPause() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mBtnPlay.setVisibility(VISIBLE);
                mBtnPlay.setImageResource(R.drawable.ic_video_play);
                mVideoView.pause();
                if (isFullScreen) {
                }
            } else {
                mBtnPlay.setVisibility(VISIBLE);
                mBtnPlay.setImageResource(R.drawable.ic_video_pause);
                mVideoView.start();
            }
        }
    }

    public void setPlayBtn(int resId) {
        mBtnPlay.setImageResource(resId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Holds the controller only through a WeakReference, so delayed hint messages do not keep a
     * discarded controller alive. Each case checks for null before touching its view.
     */
    private static class ControllerHandler extends Handler {   
        private WeakReference<FullMediaController> controllerRef;

        public ControllerHandler(FullMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    if (controllerRef.get() != null) {
                        // 隐藏屏幕提示
                        controllerRef.get().operationInfo.setVisibility(View.GONE);
                    }
                    break;

                // Message 6 hides the brightness and volume panel, the same view that onScrollEnd
                // hides directly.
                case 6:
                    if (controllerRef.get() != null) {
                        // 隐藏滑动View
                        controllerRef.get().operationView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
