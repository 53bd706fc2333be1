package com.evrovex.aikan.video;

import android.view.View;
import android.widget.MediaController;

/**
 * Contract for an overlay of playback controls, driven by a MediaController.MediaPlayerControl and
 * placed relative to an anchor view.
 */
public interface VideoController {

    /**
     * 显示控制器
     */
    void show();

    /**
     * 显示控制器
     *
     * @param timeout 超时多少时间后隐藏
     */
    void show(int timeout);

    /**
     * 隐藏控制器
     */
    void hide();

    /**
     * @return 控制器是否显示
     */
    boolean isShowing();

    /**
     * 设控制器状态是否可用
     *
     * @param enable 是否可用
     */
    void setEnabled(boolean enable);

    /**
     * 设置视频播放器
     *
     * @param player 视频播放器
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /**
     * 设置参照View， 控制器会采用参照View的位置显示
     *
     * @param view 参照View
     */
    void setAnchorView(View view);
}
