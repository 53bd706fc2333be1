/*
 * Binds the video view and media controller of IjkVideoActivity by id when constructed, failing if
 * either view is absent, and clears both fields on unbind.
 */
package com.evrovex.aikan.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class IjkVideoActivity_ViewBinding<T extends IjkVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IjkVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", MediaController.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mMediaController = null;

    this.target = null;
  }
}
