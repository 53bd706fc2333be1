package com.evrovex.aikan.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Abstraction over the view that shows video frames. The player attaches through RenderHolder once
 * RenderCallback reports a surface.
 */
public interface RenderView {
    /**
     * 设置画面帧的旋转角度
     *
     * @param degree 角度
     */
    void setVideoRotation(int degree);

    /**
     * 设置画面帧的高宽比例
     *
     * @param aspectRatio 比例
     */
    void setAspectRatio(int aspectRatio);

    /**
     * 设置画面分辨率
     *
     * @param videoWidth 原始宽
     * @param videoHeight 原始高
     */
    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * 设是否存在Surface
     *
     *@return true 存在
     */
    boolean hasSurface();

    /**
     * 获取控件 View
     *
     *@return View
     */
    View getView();

    /**
     * 添加视频显示回调
     *
     * @param callback 回调
     */
    void addRenderCallback(@NonNull RenderCallback callback);

    /**
     * 移除视频显示回调
     *
     * @param callback 回调
     */
    void removeRenderCallback(@NonNull RenderCallback callback);

    /**
     * 视频画面比例调整
     *
     * @param videoWidth  原始宽
     * @param videoHeight 原始高
     */
    void adjustLayout(int videoWidth, int videoHeight);

    /**
     * 视频画面渲染回调
     */
    interface RenderCallback {
        /**
         * Surface 创建
         *
         * @param holder 视频显示保持器 RenderHolder
         * @param width  宽
         * @param height 高
         */
        void onSurfaceCreated(@NonNull RenderHolder holder, int width, int height);

        /**
         * Surface 改变
         *
         * @param holder 视频显示保持器 RenderHolder
         * @param format 格式
         * @param width  宽
         * @param height 高
         */
        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        /**
         * 销毁
         *
         * @param holder 视频显示保持器 RenderHolder
         */
        void onSurfaceDestroyed(@NonNull RenderHolder holder);
    }

    /**
     * 视频渲染的数据保持器
     */
    interface RenderHolder {
        @NonNull
        RenderView getRenderView();

        /**
         * May return null, so callers must check before using the holder.
         */
        @Nullable
        SurfaceHolder getSurfaceHolder();

        /**
         * Attaches the given player to the surface this holder represents.
         */
        void bindMediaPlayer(IMediaPlayer mp);
    }
}
