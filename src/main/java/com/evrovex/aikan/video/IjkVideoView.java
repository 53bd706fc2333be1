package com.evrovex.aikan.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view of the players: opens a source in an IjkMediaPlayer with the parser's headers and
 * ijkplayer options, tracks the playback state, and shows the picture in a SurfaceView sized by
 * the screen mode (0 original, 1 fit, 2 stretch, 3 crop) and the pinch scale. Like Android's
 * VideoView, start() before prepared plays as soon as the source is prepared, and start() after
 * stopPlayback() opens the last source again at the time given to setCurrentTime().
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Limits of the pinch scale in applyVideoScale.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;

    private IjkMediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private PlayerPreferences mSettings;

    /**
     * mCurrentState is where the player is; mTargetState is what the caller asked for, and it is
     * carried out once the player can get there, e.g. start() while preparing.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    private String mUrl;
    private HashMap<String, String> mHeaders;
    private HashMap<String, String> mFormats;
    private HashMap<String, String> mPlayers;
    private boolean mIsLocalVideo;
    /** Where playback starts once the source is prepared, in ms. */
    private long mSeekWhenPrepared;
    /**
     * Kept so a volume set before any player exists reaches each new player.
     */
    private float mVolumeLeft = 1.0f;
    private float mVolumeRight = 1.0f;

    /**
     * Screen mode as in setVideoLayout, fit by default; kept so each prepare applies it again.
     */
    private int mVideoLayout = 1;
    /**
     * Not reset by openVideo, so a pinch scale carries over to the next source.
     */
    private float mVideoScale = 1.0f;

    /**
     * Outer listeners; each is called after this view's own listener has updated the state.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSettings = new PlayerPreferences(context);
        mSurfaceView = new SurfaceView(context);
        // The surface and the player can come in either order; surfaceCreated and openVideo both
        // call setDisplay.
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            // A player opened before the surface existed gets its display here.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detached so the player never holds a destroyed surface; surfaceCreated attaches it
            // again.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * Opens url (a local path when setIsLocalVideo(true)) and starts it at seekMs once prepared.
     * headers go with the requests; formats and players are ijkplayer format and player options.
     */
    public void setVideoSource(String url, String title, long seekMs, HashMap<String, String> headers,
                               HashMap<String, String> formats, HashMap<String, String> players) {
        // The maps are held by reference and reused when start() reopens after stopPlayback().
        mUrl = url;
        mHeaders = headers;
        mFormats = formats;
        mPlayers = players;
        // Only a value above 0 seeks; 0 or less starts at the beginning.
        mSeekWhenPrepared = seekMs;
        openVideo();
    }

    public void setIsLocalVideo(boolean isLocalVideo) {
        mIsLocalVideo = isLocalVideo;
    }

    /**
     * The time, in ms, that playback resumes at when the source is opened again.
     */
    public void setCurrentTime(long ms) {
        mSeekWhenPrepared = ms;
    }

    private void openVideo() {
        // With no url nothing opens and the state stays as it was.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Releases any old player but keeps mTargetState, so a start() asked for earlier still
        // plays the new source.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Options go in before setDataSource and prepareAsync, while the player is still unopened.
        applyOptions(player);
        player.setOnPreparedListener(mPreparedListener);
        player.setOnCompletionListener(mCompletionListener);
        player.setOnErrorListener(mErrorListener);
        player.setOnInfoListener(mInfoListener);
        player.setOnBufferingUpdateListener(mBufferingUpdateListener);
        player.setOnSeekCompleteListener(mSeekCompleteListener);
        // Assigned before setDataSource, so a failure below still leaves this player to be
        // released by the next open or stop.
        mMediaPlayer = player;
        try {
            // The data source path is taken only for a local video that exists as a file and with
            // the preference on; everything else goes by url with the headers.
            if (mIsLocalVideo && mSettings.isMediaDataSourceEnabled() && new File(mUrl).isFile()) {
                player.setDataSource(new FileMediaDataSource(new File(mUrl)));
            } else {
                player.setDataSource(mUrl, mHeaders);
            }
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            // Applies a volume set before this player existed.
            player.setVolume(mVolumeLeft, mVolumeRight);
            player.prepareAsync();
            // Set only after prepareAsync returns, so a failed open never reports PREPARING.
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // A failed open goes through the same path as a playback error, so the outer error
            // listener hears of it too.
            mErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void applyOptions(IjkMediaPlayer player) {
        if (mSettings.isMediaCodecEnabled()) {
            // 1 turns hardware decoding on; the two settings below only matter while it is on.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate",
                    mSettings.isMediaCodecAutoRotateEnabled() ? 1 : 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change",
                    mSettings.isMediaCodecResolutionChangeEnabled() ? 1 : 0);
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", mSettings.isOpenSlEsEnabled() ? 1 : 0);
        String pixelFormat = mSettings.getPixelFormat();
        if (TextUtils.isEmpty(pixelFormat)) {
            // With no saved pixel format the overlay uses fcc-rv32.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-rv32");
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
        }
        // The caller's options come after the preference options, so the same key given here
        // replaces the preference value.
        if (mFormats != null) {
            for (Map.Entry<String, String> e : mFormats.entrySet()) {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, e.getKey(), e.getValue());
            }
        }
        if (mPlayers != null) {
            for (Map.Entry<String, String> e : mPlayers.entrySet()) {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, e.getKey(), e.getValue());
            }
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            // The video size is known only now; before prepare setVideoLayout falls back to
            // MATCH_PARENT.
            setVideoLayout(mVideoLayout);
            // Used once: a later reopen starts at 0 unless setCurrentTime or seekTo set a time
            // again.
            if (mSeekWhenPrepared > 0) {
                mp.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            // Runs before the automatic start, so the outer listener can still call pause() to
            // cancel it.
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // mCurrentState is checked again because the outer listener may have started, stopped
            // or reopened the player.
            if (mTargetState == STATE_PLAYING && mCurrentState == STATE_PREPARED) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // The target is reset too, so nothing starts again by itself.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // start() cannot reopen from ERROR, since it needs IDLE; stopPlayback() or a new
            // source is required.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // false when no outer listener handles the error, which lets ijkplayer report
            // completion afterwards.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    /**
     * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED let calls reach the player.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (mMediaPlayer == null && mCurrentState == STATE_IDLE && !TextUtils.isEmpty(mUrl)) {
            // Stopped before: open the last source again; it plays once prepared.
            openVideo();
        }
        // Right after a reopen the player is still PREPARING, so this is skipped and onPrepared
        // starts it.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Set in every case; onPrepared reads it to start playback once prepared.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Only a playing player is paused, but the target always becomes PAUSED, which cancels a
        // pending automatic start.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void seekTo(long ms) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(ms);
            // Clears the pending time, so reopening after stopPlayback() starts at 0 unless
            // setCurrentTime is called.
            mSeekWhenPrepared = 0;
        } else {
            // Kept for onPrepared, which seeks only if the value is above 0.
            mSeekWhenPrepared = ms;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // 0 unless prepared; the long position is cut to int ms, which covers about 24 days.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 while no source is prepared.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * The player of the open source, or null when none is open.
     */
    public IjkMediaPlayer getIMediaPlayer() {
        return mMediaPlayer;
    }

    public void setVolume(float left, float right) {
        mVolumeLeft = left;
        mVolumeRight = right;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // release(true) also clears the target, so a pending automatic start is cancelled.
        release(true);
    }

    /**
     * false keeps a requested start across a reopen; true is for a stop.
     */
    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * Sizes the picture in the view: 0 the video's own size, 1 fit inside keeping the aspect
     * ratio, 2 stretched to the view, 3 filling the view keeping the aspect ratio (cropped).
     */
    public void setVideoLayout(int layout) {
        mVideoLayout = layout;
        int videoWidth = mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
        int videoHeight = mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        LayoutParams lp = (LayoutParams) mSurfaceView.getLayoutParams();
        // Unknown video or view size (before prepare or layout) or mode 2 fills the whole view.
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0 || layout == 2) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else if (layout == 0) {
            // The video's pixel size even when larger than the view; the centred surface is then
            // clipped.
            lp.width = videoWidth;
            lp.height = videoHeight;
        } else {
            float videoRatio = (float) videoWidth / videoHeight;
            float viewRatio = (float) viewWidth / viewHeight;
            // Fit: 1600x900 in an 800x600 view is wider, so it takes the width, 800x450. Crop
            // takes the height instead: 1066x600.
            boolean widthBound = layout == 3 ? videoRatio < viewRatio : videoRatio > viewRatio;
            if (widthBound) {
                lp.width = viewWidth;
                lp.height = (int) (viewWidth / videoRatio);
            } else {
                lp.height = viewHeight;
                lp.width = (int) (viewHeight * videoRatio);
            }
        }
        lp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(lp);
    }

    /**
     * Multiplies the picture's scale by factor, kept between 0.5 and 3, and answers the scale
     * applied.
     */
    public float applyVideoScale(float factor) {
        // Clamped after multiplying: at 3 a further 1.2 stays 3, then 0.5 gives 1.5. The surface
        // scales about its centre, and its layout size is unchanged.
        mVideoScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mVideoScale * factor));
        mSurfaceView.setScaleX(mVideoScale);
        mSurfaceView.setScaleY(mVideoScale);
        return mVideoScale;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }
}
