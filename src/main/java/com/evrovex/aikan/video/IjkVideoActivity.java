/*
 * Plays a local video with the IJK player and reports watch time from it. The video URL comes from
 * the first entry of the "liveback" intent extra, which is then looked up in the album list passed
 * as a serialized extra. When the player is prepared, a semicolon-separated info file beside the
 * playlist fills the fields used for reporting, and a repeating timer starts that reports one full
 * interval per tick. Pausing or finishing stops the timer, reports the partial interval since the
 * last report, and on pause saves the position and a play record that onResume and onRestart seek
 * back to. It also offers a playback speed menu and a double-press back to exit.
 */
package com.evrovex.aikan.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.db.DatabaseBusiness;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.download.DownloadInfo;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.SourceListPopup;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Desction: 自己的播放器 继续封装IJK播放器
 */
public class IjkVideoActivity extends SwipeBackActivity implements
        PlayerControlListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.media_controller)
    MediaController mMediaController;

    private Activity mActivity;
    private String programName;
    private int seekTime;
    private String startTime;
    private String endTime;
    private String pictureUrl;
    private int type;
    /**
     * Only the first entry is played; a null or empty list means nothing starts playing.
     */
    private ArrayList<String> livebackUrls = null;
    private int vodMode;
    private int currentIndex = 0;//正在播放的视频是列表中的第几个
    /**
     * Static, so it is shared by every instance of this activity; starting the timer cancels
     * whatever Timer is held here before replacing it.
     */
    protected static Timer playbackTimer;//视频观看统计定时器
    /**
     * In milliseconds; reports divide it by 1000, so a full tick counts as 60 seconds.
     */
    protected int statisticsInterval = 60 * 1000;
    protected StatisticsTask statisticsTask;
    /**
     * Preference key holding the epoch time in seconds of the last successful report, which
     * reportWatchTime subtracts from the current time.
     */
    private String statisticsKey = "statistics_video_time";
    private String videoName = "";
    private String showTitle = "";
    private String lekuid = "";
    private String videoTag = "";
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast.
     */
    private long lastBackPressTime;

    @Override
    public void initFromIntent(Bundle bundle) {
        mActivity = IjkVideoActivity.this;
        Intent intent = getIntent();
        livebackUrls = intent.getStringArrayListExtra("liveback");
        programName = intent.getStringExtra("program");
        seekTime = intent.getIntExtra("seek_time", 0);
        startTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        vodMode = intent.getIntExtra("vod_mode", 0);
        pictureUrl = intent.getStringExtra("picture");
        lekuid = intent.getStringExtra("lekuid");
        type = intent.getIntExtra("type", 0);
        // The "album" extra must be read before playAndMatchEpisode runs, because the match loop
        // scans albumList.
        Bundle de = intent.getExtras();
        if (de != null) {
            ArrayList<DownloadInfo> listExtra = (ArrayList<DownloadInfo>) de.getSerializable("album");
            if (listExtra != null) {
                albumList.addAll(listExtra);
            }
        }

        initView();
        initPlayerListeners();
        playAndMatchEpisode();
        setFullscreenFlags();

        initSpeedOptions();
    }

    private DownloadInfo currentAlbumItem;
    private String currentUrl;
    private ArrayList<DownloadInfo> albumList = new ArrayList<>();

    /**
     * Starts playback only when both the URL list and the album list are non-empty. The album
     * entry is matched by exact URL equality; with no match, currentIndex stays 0 and
     * currentAlbumItem stays null, so loadVideoInfo then reads the first album entry.
     */
    private void playAndMatchEpisode() {
        if (CollectionUtils.isNotEmpty(livebackUrls) && CollectionUtils.isNotEmpty(albumList)) {
            String url = livebackUrls.get(0);
            currentUrl = url;
            // seekTime is in seconds and the source takes milliseconds, so 90 becomes 90000.
            mVideoView.setVideoSource(url, "", seekTime * 1000, null, null, null);
            mVideoView.start();

            for (int i = 0; i < albumList.size(); i++) {
                DownloadInfo info = albumList.get(i);
                if (url.equals(info.url)) {
                    currentAlbumItem = info;
                    currentIndex = i;
                    break;
                }
            }
        }
    }

    private void initView() {
        mMediaController.setVideoView(mVideoView);
        mMediaController.setCallback(this);
        mVideoView.setIsLocalVideo(true);
    }

    private void initPlayerListeners() {
        // Loads the native player libraries before any player listener is attached.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnSeekCompleteListener(this);

        mMediaController.setVideoView(mVideoView);
        mMediaController.setContext(this);
        mMediaController.setTitle(programName);
        mMediaController.setVodMode(2);
        CommonUtils.enableImmersiveMode(mActivity);

        // Showing the controller leaves immersive mode so the system bars appear; hiding it
        // re-enters immersive mode.
        mMediaController.setFullControllerListener(new MediaController.FullControllerListener() {
            @Override
            public void onHide() {
                CommonUtils.enableImmersiveMode(mActivity);
                CommonUtils.setFullscreen(false, mActivity);
            }

            @Override
            public void onControllerShow() {
                CommonUtils.disableImmersiveMode(mActivity);
                CommonUtils.setFullscreen(true, mActivity);
            }
        });

        mMediaController.setVideoMode(new MediaController.VideoModeListener() {
            @Override
            public void onVideoModeChanged(int mode) {
                if (mVideoView != null) {
                    mVideoView.setVideoLayout(mode);
                }
            }
        });
    }

    /**
     * Each tick reports a full interval (60 seconds), since the timer fires once per interval.
     */
    public class StatisticsTask extends TimerTask {
        @Override
        public void run() {
            reportStatistics(statisticsInterval / 1000);
        }
    }

    /**
     * Reports only while the view is playing or has completed, and only for 1 to 60 seconds; a
     * successful report stamps the current epoch seconds so the next partial report counts from
     * here. Any exception is printed and swallowed.
     */
    private void reportStatistics(int currentDuration) {
        try {
            LogUtils.e("StatisticsTimerTask " + mVideoView.getCurrentState() + "   ---  " + currentDuration);
            if (mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYING ||
                    mVideoView.getCurrentState() == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
                if (currentDuration > 0 && currentDuration <= statisticsInterval / 1000) {
                    StatisticsReporter.reportPlayEvent(this, lekuid, showTitle,
                            videoName, CommonUtils.getCategoryName(type), videoTag, currentDuration);
                    PreferenceUtils.put(statisticsKey, System.currentTimeMillis() / 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        return false;
    }

    /**
     * Statistics fields and the timer are set up only after the player is prepared, through
     * loadVideoInfo.
     */
    @Override
    public void onPrepared(IMediaPlayer player) {
        if (mMediaController != null) {
            mMediaController.hideSourceSwitchTip();
            loadVideoInfo();
        }
    }

    /**
     * Builds the info file path by replacing "playlist" with "info" in the current album entry's
     * URL, reads at most 1024 bytes in one read and splits them on ';'. Field 1 is the video name
     * and field 2 is parsed as the integer type; field 5 sets lekuid only when more than five
     * fields exist. An empty album list, a missing or non-numeric field 2, or a short title
     * throws, is caught, and leaves the timer unstarted.
     */
    public void loadVideoInfo() {
        try {
            String filePath = albumList.get(currentIndex).url.replace("playlist", "info");
            if (new File(filePath).exists()) {
                FileInputStream fis = new FileInputStream(new File(filePath));
                byte[] buffer = new byte[1024];
                int count;
                try {
                    count = fis.read(buffer);
                } finally {
                    fis.close();
                }
                // Example: "a;Name;3;b;c;id7" sets videoName "Name", type 3 and lekuid "id7".
                if (count > 0) {
                    if (new String(buffer, 0, count).split(";").length > 5) {
                        lekuid = new String(buffer, 0, count).split(";")[5];
                        videoTag = (String) PreferenceUtils.get("video_tag" + lekuid, "");
                    }
                    videoName = new String(buffer, 0, count).split(";")[1];
                    type = Integer.parseInt(new String(buffer, 0, count).split(";")[2]);
                    // Removes the video name from the program name and drops the last three
                    // characters: "TitleNameabc" with "Name" gives "Titleabc", then "Title". Fewer
                    // than three characters left throws.
                    String s = programName.replace(videoName, "");
                    showTitle = s.substring(0, s.length() - 3);
                    startStatisticsTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running timer first so this field never holds two live timers; the first tick
     * comes one interval after scheduling.
     */
    private void startStatisticsTimer() {
        if (statisticsInterval > 0) {
            stopStatisticsTimer();
            statisticsTask = new StatisticsTask();
            playbackTimer = new Timer();
            playbackTimer.schedule(statisticsTask, statisticsInterval, statisticsInterval);
        }
    }

    /**
     * The references are not cleared, but cancelling an already cancelled Timer or TimerTask has
     * no effect, so repeated calls are harmless.
     */
    private void stopStatisticsTimer() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        if (statisticsTask != null) {
            statisticsTask.cancel();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer player) {

    }

    @Override
    public boolean onInfo(IMediaPlayer player, int info, int extra) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        reportWatchTime();
    }

    /**
     * Elapsed seconds since the last stamped report are capped when above 60. If the video's
     * duration is known and under 60000 ms, its length in seconds is used; otherwise 30. Example:
     * last report 20 s ago gives 20; with no stamp yet (0) the elapsed value is huge, so a 45000
     * ms video gives 45.
     */
    private void reportWatchTime() {
        stopStatisticsTimer();
        long startTimeStatistics = (long) PreferenceUtils.get(statisticsKey, 0L);
        long duration = System.currentTimeMillis() / 1000 - startTimeStatistics;
        if (duration > statisticsInterval / 1000) {
            if (mVideoView.getDuration() < statisticsInterval && mVideoView.getDuration() != 0) {
                duration = mVideoView.getDuration() / 1000;
            } else {
                duration = statisticsInterval / 1000 / 2;
            }
        }
        reportStatistics((int) duration);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {

    }

    @Override
    protected void onPause() {
        // Runs before the player is paused, so reportStatistics still sees the playing state and
        // can report.
        reportWatchTime();
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
            // savePlayPosition runs first so that savePlayRecord's fallback to seekTime uses the
            // position just saved.
            savePlayPosition();
            savePlayRecord();
        }
    }

    /**
     * Creates or updates the record keyed by lekuid under "showId". A current position of 0 falls
     * back to the last seek target in milliseconds.
     */
    private void savePlayRecord() {
        if (mVideoView != null) {
            int eTime = mVideoView.getCurrentPosition();
            if (eTime == 0) {
                eTime = seekTime * 1000;
            }
            PlayRecord item = new PlayRecord(type, lekuid, "", programName, programName
                    , "", "", System.currentTimeMillis(), eTime
                    , currentUrl, Boolean.FALSE, pictureUrl);

            DatabaseBusiness.updateOrCreateVideoItem(item, "showId", lekuid);
            // Type 1 puts two spaces between the program name and the formatted time; the other
            // branches join them directly.
            if (type == 3) {
                PreferenceUtils.put("the_last_record", programName
                        + CommonUtils.formatDuration(eTime));
            } else if (type == 1) {
                PreferenceUtils.put("the_last_record", programName + "  "
                        + CommonUtils.formatDuration(eTime));
            } else {
                PreferenceUtils.put("the_last_record", programName
                        + CommonUtils.formatDuration(eTime));
            }
            PreferenceUtils.put("the_last_record_id", lekuid + ",local_video");
            PreferenceUtils.put("local_video" + lekuid, lekuid);
        }
    }

    @Override
    protected void onResume() {
        // Restarts the repeating report timer, which onPause stopped through reportWatchTime.
        startStatisticsTimer();
        super.onResume();
        if (mVideoView != null) {
            // Returns to the seek target saved at pause, or to the intent's seek time on first
            // start.
            mVideoView.seekTo(seekTime * 1000);
            mVideoView.start();
            mMediaController.setPlayBtn(R.drawable.video_pause);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVideoView != null) {
            mVideoView.seekTo(seekTime * 1000);
            mVideoView.start();
        }
    }

    /**
     * Stores whole seconds. A position of 0 leaves seekTime unchanged but is still written to the
     * per-program preference.
     */
    private void savePlayPosition() {
        if (mVideoView != null) {
            int position = mVideoView.getCurrentPosition() / 1000;
            if (position > 0) {
                seekTime = position;
            }
            PreferenceUtils.put("play_time" + programName, position);
        }
    }

    public void setFullscreenFlags() {
        try {
            // The immersive sticky flag exists from API 19 on, so older versions keep the default
            // window.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDefinition(View view) {

    }

    @Override
    public void onPreviousVideo() {

    }

    @Override
    public void showSwtichSource(View view1) {

    }

    @Override
    public void onNextVideo() {

    }

    @Override
    public void showDanmu(DanmuInfo danmuInfo) {

    }

    @Override
    public void onPlaylistLoaded(VideoListEntity.DataBean data, List<VideoListEntity.DataBean> videoList, List<SegPlayListEntity.DataBean> segPlayList, List<String> availableDefinition) {
    }

    /**
     * Labels must keep the "<number>X" form, because applySpeed parses them after stripping the X;
     * index 0 ("1.0X") is the default.
     */
    private void initSpeedOptions() {
        speedOptions.add("1.0X");
        speedOptions.add("1.25X");
        speedOptions.add("1.5X");
        speedOptions.add("2.0X");
        speedIndex = defaultSpeedIndex;
    }

    private int speedIndex;
    private ArrayList<String> speedOptions = new ArrayList<>();
    private int defaultSpeedIndex = 0;

    @Override
    public void setSpeed(View v) {
        showSpeedMenu(v);
    }

    /**
     * Choosing the current index again does nothing. The clicked view is cast to TextView to show
     * the new label, so the speed control must be a TextView.
     */
    private void showSpeedMenu(View v) {
        if (mVideoView != null) {
            SourceListPopup popup = new SourceListPopup(this, new SourceListPopup.OnSourceSelectedListener() {
                @Override
                public void onSourceSelected(int index) {
                    if (speedIndex != index) {
                        speedIndex = index;
                        ((TextView) v).setText(speedOptions.get(speedIndex));
                        applySpeed(v);
                    }
                }
            });
            popup.show(mVideoView, v, speedOptions, speedIndex);
        }
    }

    /**
     * Example: "1.25X" becomes 1.25f. If the view's player is not an IjkMediaPlayer, the cast
     * throws and the exception is caught, leaving the speed unchanged.
     */
    private void applySpeed(View v) {
        try {
            if (mVideoView != null) {
                float speedScreenPlus = Float.parseFloat(speedOptions.get(speedIndex).replace("X", ""));
                IjkMediaPlayer mMediaPlayer = ((IjkMediaPlayer) mVideoView.getIMediaPlayer());
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSpeed(speedScreenPlus);
                    ToastUtils.showToast("当前播放倍速为 " + speedScreenPlus + " 倍");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The controller handles back first. Otherwise a second press within 3000 ms of uptime
        // closes the screen, and a slower press restarts the window and shows the toast again.
        if (!mMediaController.handleBack()) {
            long now = SystemClock.uptimeMillis();
            if (now - lastBackPressTime < 3000) {
                finish();
            } else {
                lastBackPressTime = now;
                ToastUtils.showToast("再次点击退出");
            }
        }
    }
}
