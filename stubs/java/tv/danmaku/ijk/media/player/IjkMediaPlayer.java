package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (the ijkplayer library is not served by any registry).
 * It decodes nothing: prepareAsync reports prepared after PREPARE_DELAY_MS, a started player's
 * position runs with the clock (times the speed) over a fixed DURATION_MS, and it reports
 * completion when the position reaches the end. An empty path or a local file that does not exist
 * reports an error instead of prepared. All callbacks come on the main looper.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** How long every source lasts. */
    public static final long DURATION_MS = 60000;
    /** How long after prepareAsync the player reports prepared. */
    public static final long PREPARE_DELAY_MS = 200;
    /** The nominal picture size reported once prepared. */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = 7;
    private static final int STATE_RELEASED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int state = STATE_IDLE;
    private String dataSource;
    private IMediaDataSource mediaDataSource;
    /** Position at the moment the clock was last read into it. */
    private long basePosition;
    /** Uptime when the player last started running; valid while started. */
    private long startedAt;
    private float speed = 1.0f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED) {
                return;
            }
            if (getCurrentPosition() >= DURATION_MS) {
                basePosition = DURATION_MS;
                state = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            } else {
                scheduleCompletion();
            }
        }
    };

    public IjkMediaPlayer() {
    }

    /**
     * ijkplayer loads its native libraries here, through the given loader when there is one; this
     * stub loads nothing.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    /**
     * Options of either kind are ignored here, while ijkplayer passes them on to its native
     * player.
     */
    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    /**
     * Nothing is drawn on the holder, while ijkplayer renders the video onto its surface.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    /**
     * The headers are ignored here, while ijkplayer sends them with its requests for the stream.
     */
    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        this.dataSource = path;
        state = STATE_INITIALIZED;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        this.mediaDataSource = mediaDataSource;
        this.dataSource = null;
        state = STATE_INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        state = STATE_PREPARING;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING) {
                    return;
                }
                if (mediaDataSource == null && !isPlayable(dataSource)) {
                    state = STATE_ERROR;
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                state = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        }, PREPARE_DELAY_MS);
    }

    /** A path plays when it is not empty and, for a local file, the file exists. */
    private static boolean isPlayable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("/")) {
            return new File(path).exists();
        }
        if (path.startsWith("file://")) {
            return new File(path.substring("file://".length())).exists();
        }
        return true;
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == STATE_COMPLETED) {
            basePosition = 0;
        } else if (state != STATE_PREPARED && state != STATE_PAUSED) {
            return;
        }
        boolean first = state == STATE_PREPARED;
        startedAt = SystemClock.uptimeMillis();
        state = STATE_STARTED;
        if (first && onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionCheck);
        long remaining = DURATION_MS - getCurrentPosition();
        handler.postDelayed(completionCheck, Math.max(0, (long) Math.ceil(remaining / speed)));
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == STATE_STARTED) {
            basePosition = getCurrentPosition();
            state = STATE_PAUSED;
            handler.removeCallbacks(completionCheck);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == STATE_STARTED) {
            basePosition = getCurrentPosition();
        }
        handler.removeCallbacks(completionCheck);
        state = STATE_IDLE;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        basePosition = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == STATE_STARTED) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (state == STATE_COMPLETED) {
            state = STATE_PAUSED;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null && state != STATE_RELEASED) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_STARTED) {
            long elapsed = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
            return Math.min(basePosition + elapsed, DURATION_MS);
        }
        return basePosition;
    }

    @Override
    public long getDuration() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_COMPLETED ? DURATION_MS : 0;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public int getVideoWidth() {
        return getDuration() > 0 ? VIDEO_WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return getDuration() > 0 ? VIDEO_HEIGHT : 0;
    }

    public void setSpeed(float speed) {
        if (state == STATE_STARTED) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (state == STATE_STARTED) {
            scheduleCompletion();
        }
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    /**
     * The volume is ignored here, while ijkplayer applies it to its native player.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_RELEASED;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        basePosition = 0;
        dataSource = null;
        mediaDataSource = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
