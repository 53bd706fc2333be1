/*
 * Binds LiveVideoActivity's view fields to the views with matching ids in a layout, and routes
 * clicks on the play button and the error image to the activity's onClick. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time with the field's name in the
 * message. unbind clears the fields and click listeners, and it may be called only once.
 */
package com.evrovex.aikan.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class LiveVideoActivity_ViewBinding<T extends LiveVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View btnPlayView;

  private View errorImageView;

  @UiThread
  public LiveVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mBlackFront = Utils.findRequiredView(source, R.id.black_front, "field 'mBlackFront'");
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.tiny_media_controller, "field 'mMediaController'", FullMediaController.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    btnPlayView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActivityVideo = Utils.findRequiredViewAsType(source, R.id.activity_video, "field 'mActivityVideo'", RelativeLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.video_status_bar, "field 'mStatusBar'");
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.video_error_text, "field 'mErrorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_error_image, "field 'mErrorImage' and method 'onClick'");
    target.mErrorImage = Utils.castView(view, R.id.video_error_image, "field 'mErrorImage'", ImageView.class);
    errorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.video_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mBlackFront = null;
    target.mMediaController = null;
    target.mVideoImage = null;
    target.mBtnPlay = null;
    target.mActivityVideo = null;
    target.mStatusBar = null;
    target.mErrorText = null;
    target.mErrorImage = null;
    target.mErrorLayout = null;

    // Detaching the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    errorImageView.setOnClickListener(null);
    errorImageView = null;

    this.target = null;
  }
}
