/*
 * Binds the views of a HotVideoActivity layout into the activity's fields, wires three click
 * targets to its onClick, and undoes all of that in unbind. The constructor looks up each view by
 * id in source, and the ButterKnife required-view helpers throw when a view is absent or of the
 * wrong type. It keeps the three clickable views so their listeners can be removed later. unbind
 * may run only once after construction: it nulls every bound field, detaches the listeners and
 * clears target, and a second call throws.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.MediaController;

import master.flame.danmaku.ui.widget.DanmakuView;

public class HotVideoActivity_ViewBinding<T extends HotVideoActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on btn_play; the other two view fields
   * do the same for their views.
   */
  private View viewBtnPlay;

  private View viewInputSubmit;

  private View viewErrorImage;

  @UiThread
  public HotVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so the one looked-up object gets the field cast, the stored
    // reference and the listener.
    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mBlackFront = Utils.findRequiredView(source, R.id.black_front, "field 'mBlackFront'");
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.tiny_media_controller, "field 'mMediaController'", MediaController.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    viewBtnPlay = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a rapid
    // double tap reaches target.onClick once; all three clickable views call the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActivityVideo = Utils.findRequiredViewAsType(source, R.id.activity_video, "field 'mActivityVideo'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_listview, "field 'mRecyclerView'", XRecyclerView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.video_input_edit, "field 'mInputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.video_input_submit, "field 'mInputSubmit' and method 'onClick'");
    target.mInputSubmit = Utils.castView(view, R.id.video_input_submit, "field 'mInputSubmit'", TextView.class);
    viewInputSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.video_input_layout, "field 'mInputLayout'", LinearLayout.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.video_error_text, "field 'mErrorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_error_image, "field 'mErrorImage' and method 'onClick'");
    target.mErrorImage = Utils.castView(view, R.id.video_error_image, "field 'mErrorImage'", ImageView.class);
    viewErrorImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.video_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    // The danmaku and danmu views are bound as fields only, with no listener set here.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku, "field 'mDanmakuView'", DanmakuView.class);
    target.mDanmuLayout = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_container, "field 'mDanmuLayout'", LinearLayout.class);
    target.mDanmuSwitch = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_switch, "field 'mDanmuSwitch'", ToggleButton.class);
    target.mDanmuEdit = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_edit, "field 'mDanmuEdit'", EditText.class);
    target.mDanmuSend = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_send_btn, "field 'mDanmuSend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mBlackFront = null;
    target.mMediaController = null;
    target.mVideoImage = null;
    target.mBtnPlay = null;
    target.mActivityVideo = null;
    target.mRecyclerView = null;
    target.mInputEdit = null;
    target.mInputSubmit = null;
    target.mInputLayout = null;
    target.mErrorText = null;
    target.mErrorImage = null;
    target.mErrorLayout = null;
    target.mDanmakuView = null;
    target.mDanmuLayout = null;
    target.mDanmuSwitch = null;
    target.mDanmuEdit = null;
    target.mDanmuSend = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // anonymous listeners that reference target.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewInputSubmit.setOnClickListener(null);
    viewInputSubmit = null;
    viewErrorImage.setOnClickListener(null);
    viewErrorImage = null;

    // Cleared last; from here on a further unbind throws at the null check above.
    this.target = null;
  }
}
