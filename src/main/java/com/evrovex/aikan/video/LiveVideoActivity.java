/*
 * Plays a live stream in forced landscape fullscreen from a list of source URLs passed as one
 * semicolon-separated intent extra. Each URL is resolved through JsParser, and its onParseResult
 * callback hands the resolved stream to the video view. Player errors step sourceIndex through the
 * list until it runs out, and then the error layout is shown and a report request is sent.
 * onPrepared maps the URL that actually played back to its index, so retries and the source popup
 * stay in step. Pressing back twice within two seconds closes the screen.
 */
package com.evrovex.aikan.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrovex.aikan.R;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.ScreenUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.SwitchSourcePopup;
import com.evrovex.aikan.widget.swipBack.activity.SwipeBackActivity;
import com.evrovex.hmsq.parser.js.JsParseError;
import com.evrovex.hmsq.parser.js.JsParser;
import com.evrovex.hmsq.parser.js.ParseResult;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveVideoActivity extends SwipeBackActivity
        implements CompoundButton.OnCheckedChangeListener, PlayerControlListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener {

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.black_front)
    View mBlackFront;
    @BindView(R.id.tiny_media_controller)
    FullMediaController mMediaController;
    @BindView(R.id.video_image)
    ImageView mVideoImage;
    @BindView(R.id.btn_play)
    ImageView mBtnPlay;
    @BindView(R.id.activity_video)
    RelativeLayout mActivityVideo;
    @BindView(R.id.video_status_bar)
    View mStatusBar;
    @BindView(R.id.video_error_text)
    TextView mErrorText;
    @BindView(R.id.video_error_image)
    ImageView mErrorImage;
    @BindView(R.id.video_error_layout)
    RelativeLayout mErrorLayout;
    private String mTitle;
    private int videoHeight;
    private JsParser parser = new JsParser();
    /**
     * Semicolon-separated source URLs from the launching intent; at init it is split into
     * sourceUrls.
     */
    private String html;
    private String[] htmlParts;
    private String mId;
    private boolean isFullScreen = false;
    /**
     * Index of the next source that tryNextSource will load; onPrepared resets it to the index of
     * the URL that played, and the popup uses it as the selected entry.
     */
    private int sourceIndex = 0;
    /**
     * Starts empty so that onPrepared's equals check works before any URL has been set.
     */
    private String currentUrl = "";
    private List<String> sourceUrls = new ArrayList<>();
    private SwitchSourcePopup sourceSelector;
    private long lastBackPressTime;
    private Activity mActivity;

    /**
     * Handles only the message that hides the centre play button; it is created with the activity,
     * so messages run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case hideButtonWhat:
                    mBtnPlay.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must stay a compile-time constant to be usable as a case label in the handler above.
     */
    private final int hideButtonWhat = 0x111;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mActivity = this;
        mId = getIntent().getStringExtra("id");
        html = getIntent().getStringExtra("html");
        // The html extra must be present; String.split drops trailing empty pieces, so "a;b;"
        // gives two sources, while an empty extra still yields one empty source.
        htmlParts = html.split(";");
        for (String part : htmlParts) {
            sourceUrls.add(part);
        }
        mTitle = getIntent().getStringExtra("title");
        // initPlayer must run before initView, because initView starts playback through the
        // parser, and initPlayer registers the parser's listener.
        initPlayer();
        initView();
    }

    private void initView() {

        mBtnPlay.setClickable(false);
        // Read before setupFullscreen requests landscape, and later used as the container height.
        videoHeight = ScreenUtils.getScreenWidth(this);
        setupFullscreen();
        playUrl(sourceUrls.get(0));
    }

    private void setupFullscreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Width -1 is MATCH_PARENT; the height is the screen width measured at init.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, videoHeight);
        mActivityVideo.setLayoutParams(localLayoutParams);
        isFullScreen = true;
        mMediaController.setIsFullScreen(isFullScreen);
        mMediaController.hideProbar();
        // Immersive mode follows the controller while fullscreen: hidden controls hide the system
        // bars, and shown controls bring them back.
        mMediaController.setFullControllerListener(new FullMediaController.ControllerVisibilityListener() {

            @Override
            public void onHide() {
                if (isFullScreen) {
                    CommonUtils.enableImmersiveMode(mActivity);
                }
            }

            @Override
            public void onShow() {
                if (isFullScreen) {
                    CommonUtils.disableImmersiveMode(mActivity);
                }
            }
        });
        mStatusBar.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        CommonUtils.enableImmersiveMode(mActivity);
    }

    private void initPlayer() {
        // Loads the native player libraries before the video view is given any source.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnSeekCompleteListener(this);
        parser.setListener(parserListener);
        mMediaController.setVideoView(mVideoView);
        mMediaController.setCallback(this);
        mMediaController.setContext(this);
    }

    @OnClick({R.id.btn_play, R.id.video_error_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                togglePlayPause();
                break;
            case R.id.video_error_image:
                retryPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * The icon shows the action the next tap will take: play while paused, pause while playing;
     * the button then hides 6 seconds later through hideButtonWhat.
     */
    private void togglePlayPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mBtnPlay.setBackgroundResource(R.drawable.video_play);
        } else {
            mBtnPlay.setBackgroundResource(R.drawable.video_pause);
            mVideoView.start();
        }

        Message msg = Message.obtain();
        msg.what = hideButtonWhat;
        mHandler.sendMessageDelayed(msg, 6000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mMediaController.showProbar();
    }

    /**
     * Restarts from the first source; sourceIndex is reset to 0 afterwards, so the next error
     * calls playSourceAt(0) and retries that same source before moving on.
     */
    private void retryPlayback() {
        mErrorLayout.setVisibility(View.GONE);
        mMediaController.showProbar();
        playUrl(sourceUrls.get(0));
        sourceIndex = 0;
    }

    /**
     * Loads only when the view is not playing: it records currentUrl for onPrepared and asks the
     * parser to resolve the URL, and the stream is set later in onParseResult. When the view is
     * already playing, the call only pauses.
     */
    private void playUrl(String url) {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
            mVideoImage.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.GONE);
            mMediaController.showProbar();
            currentUrl = url;
            parser.parseVideo(url, false);
        }
    }

    public static void launch(Context context, String id, String html, String title) {
        Intent intent = new Intent(context, LiveVideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("html", html);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Buffering start pauses and shows the progress bar; buffering end resumes and clears every
     * overlay, whether or not playback had been paused here.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mMediaController.showProbar();
                    mMediaController.setPlayBtn(R.drawable.ic_video_play);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                mBlackFront.setVisibility(View.GONE);
                mVideoImage.setVisibility(View.GONE);
                mBtnPlay.setVisibility(View.GONE);
                mMediaController.hideProbar();
                mMediaController.setPlayBtn(R.drawable.ic_video_pause);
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
     * Every player error moves on to the next source; see tryNextSource.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        tryNextSource();
        return true;
    }

    private void playSourceAt(int i) {
        loadSource(sourceUrls.get(i));
    }

    /**
     * Unlike playUrl, this always pauses and always parses, so it also switches sources while the
     * view is playing.
     */
    private void loadSource(String sourceUrl) {
        mErrorLayout.setVisibility(View.GONE);
        if (mVideoView != null) {
            mVideoView.pause();
        }
        mMediaController.showProbar();
        currentUrl = sourceUrl;
        parser.parseVideo(sourceUrl, false);
    }

    /**
     * The post-increment loads the current index and then advances it; with three sources and
     * sourceIndex 0, four errors in a row load sources 0, 1 and 2, then show the error layout
     * because 3 is not below 3.
     */
    private void tryNextSource() {
        if (sourceIndex < sourceUrls.size()) {
            playSourceAt(sourceIndex++);
        } else {
            showError();
        }
    }

    /**
     * Without a network, the error text explains that; with a network, the text is cleared and the
     * failure is reported instead.
     */
    private void showError() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (mMediaController != null) {
            mMediaController.hideProbar();
        }
        mErrorLayout.setVisibility(View.VISIBLE);

        if (!CommonUtils.isNetworkAvailable(this)) {
            mErrorText.setText("网络不可用，请检查网络连接");
        } else {
            mErrorText.setText("");
            fetchVideoDetail();
        }
    }

    /**
     * Sends reportSegError with this video's id and title, running on the IO scheduler and
     * delivering on the main thread; bindToLifecycle ends the subscription with the activity. The
     * response is ignored, and errors are only printed.
     */
    private void fetchVideoDetail() {
        ApiFactory.getVideoApi().reportSegError(mId, mTitle, "99", "0")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveVideoActivity::handleDetailResponse, LiveVideoActivity::handleDetailError);
    }

    static void handleDetailResponse(CommonResponse commonResponse) {

    }

    static void handleDetailError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Looks up currentUrl at its first matching index, so later errors continue from the source
     * that actually played, and the popup's highlight follows it.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        mVideoView.start();
        mBlackFront.setVisibility(View.GONE);
        mVideoImage.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.GONE);
        mMediaController.setTitle(mTitle);
        mMediaController.hideProbar();
        for (int i = 0; i < sourceUrls.size(); i++) {
            if (currentUrl.equals(sourceUrls.get(i))) {
                sourceIndex = i;
                setSourceIndex(sourceIndex);
                break;
            }
        }
    }

    private void setSourceIndex(int sourceIndex) {
        if (sourceSelector != null) {
            sourceSelector.setSelectedIndex(sourceIndex);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void setDefinition(View view) {

    }

    @Override
    public void onPreviousVideo() {

    }

    /**
     * Builds a new popup on each call with the current index; it is shown only when the video view
     * exists and the source list is not empty.
     */
    @Override
    public void showSwtichSource(View view) {
        sourceSelector = new SwitchSourcePopup(this, this::selectSource, sourceUrls, sourceIndex);
        if (mVideoView != null && CollectionUtils.isNotEmpty(sourceUrls)) {
            sourceSelector.show(mVideoView, view, sourceIndex);
        }
    }

    /**
     * Pauses first because playUrl only loads a new URL when the view is not playing.
     */
    final void selectSource(int i) {
        sourceIndex = i;
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        playFromList(sourceUrls, i);
    }

    @Override
    public void onNextVideo() {

    }

    @Override
    public void showDanmu(DanmuInfo danmuInfo) {

    }

    @Override
    public void onPlaylistLoaded(VideoListEntity.DataBean video,
                                 List<VideoListEntity.DataBean> videos,
                                 List<SegPlayListEntity.DataBean> seg,
                                 List<String> sourceUrls) {
    }

    @Override
    public void setSpeed(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Only onError and onParseResult act; a parse error goes straight to showError without trying
     * the remaining sources.
     */
    JsParser.ParseListener parserListener = new JsParser.ParseListener() {
        @Override
        public void onSourceList(JsParseError error) {

        }

        @Override
        public void onDownloadError(String id, String url) {

        }

        @Override
        public void onError(String id, String url) {
            showError();
        }

        @Override
        public void onMusicResult(Bundle bundle) {

        }

        @Override
        public void onResult(Bundle bundle) {

        }

        @Override
        public void onParseResult(ParseResult result) {
            if (mVideoView != null) {
                // Plays the first resolved URL after its definition prefix is stripped, so
                // result.urls must not be empty; the parse's headers, formats and players are
                // passed along.
                String u = CommonUtils.stripDefinitionPrefix(result.urls.get(0));
                mVideoView.setVideoSource(u, "", 0L, result.headers, result.formats, result.players);
            }
        }
    };

    private void playFromList(List<String> urls, int i) {
        playUrl(urls.get(i));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back needs two presses within 2000 ms: a press at t=10000 with the last at 0 shows the
        // toast and stores 10000, and a press at 11500 (gap 1500) finishes. Back is always
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast("再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
