/*
 * Declares the callbacks that player controls use to reach their host. They show danmu, open the
 * source, speed and definition choices with the tapped view, move to the previous or next video,
 * and deliver a loaded video with its playlists and sources.
 */
package com.evrovex.aikan.video;

import android.view.View;

import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.VideoListEntity;

import java.util.List;

public interface PlayerControlListener {
    void showDanmu(DanmuInfo info);

    void showSwtichSource(View source);

    void setSpeed(View speed);

    void setDefinition(View definition);

    void onPreviousVideo();

    void onNextVideo();

    void onPlaylistLoaded(VideoListEntity.DataBean video, List<VideoListEntity.DataBean> playlist,
                          List<SegPlayListEntity.DataBean> segPlaylist, List<String> sources);
}
