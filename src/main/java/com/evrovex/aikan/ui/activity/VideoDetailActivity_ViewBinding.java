/*
 * Connects VideoDetailActivity to its layout. The constructor looks up 27 views by id and assigns
 * them to the activity's fields, and it attaches no click listeners. unbind nulls the same 27
 * fields and then clears target, so each binding object can be unbound only once.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.MediaController;
import com.evrovex.aikan.widget.CenterLayout;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.VideoAdLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes. unbind relies on this to reject a repeat
   * call.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout holding every listed id has been inflated. Each
   * lookup is required and throws when its id is missing or its view has a different class.
   */
  @UiThread
  public VideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each assignment is independent, so the order does not matter. The first missing or mistyped
    // view stops the constructor with an exception and leaves the later fields unset.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.video_applayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mClickPlayLayout, mBlackFront, mInputLayout and mRecordLayout use findRequiredView with no
    // class, so any View type satisfies them. Every other field is checked against the class
    // given.
    target.mClickPlayLayout = Utils.findRequiredView(source, R.id.video_click_layout, "field 'mClickPlayLayout'");
    // The quoted text only labels the field in the exception message and has no effect when the
    // view is found.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mBlackFront = Utils.findRequiredView(source, R.id.black_front, "field 'mBlackFront'");
    target.mActivityVideo = Utils.findRequiredViewAsType(source, R.id.activity_video, "field 'mActivityVideo'", CenterLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitleTextView'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.video_error_text, "field 'mErrorText'", TextView.class);
    target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.video_error_image, "field 'mErrorImage'", ImageView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.video_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.video_comment_list, "field 'mCommentList'", XRecyclerView.class);
    target.mInputLayout = Utils.findRequiredView(source, R.id.art_input_layout, "field 'mInputLayout'");
    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.comment_input_edit, "field 'mCommentEdit'", EditText.class);
    target.mCommentSend = Utils.findRequiredViewAsType(source, R.id.comment_input_submit, "field 'mCommentSend'", TextView.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", MediaController.class);
    target.mSkipAdLayout = Utils.findRequiredViewAsType(source, R.id.video_ad_layout, "field 'mSkipAdLayout'", VideoAdLayout.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku, "field 'mDanmakuView'", DanmakuView.class);
    target.mDanmuEdit = Utils.findRequiredViewAsType(source, R.id.send_danmu_edit, "field 'mDanmuEdit'", EditText.class);
    target.mDanmuSwitch = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_switch, "field 'mDanmuSwitch'", ToggleButton.class);
    target.mDanmuSend = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_send_btn, "field 'mDanmuSend'", ImageView.class);
    target.mRecordLayout = Utils.findRequiredView(source, R.id.playrecord_layout, "field 'mRecordLayout'");
    target.mRecordText = Utils.findRequiredViewAsType(source, R.id.toast_play_record, "field 'mRecordText'", TextView.class);
    target.mRecordImage = Utils.findRequiredViewAsType(source, R.id.toast_back_image, "field 'mRecordImage'", ImageView.class);
    target.mRecordPlay = Utils.findRequiredViewAsType(source, R.id.toast_continue, "field 'mRecordPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned, in the same order, so the activity keeps no view
    // references after unbinding. Any field added to the constructor needs a matching line here.
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mClickPlayLayout = null;
    target.mVideoView = null;
    target.mEmptyLayout = null;
    target.mBlackFront = null;
    target.mActivityVideo = null;
    target.mTitleTextView = null;
    target.mErrorText = null;
    target.mErrorImage = null;
    target.mErrorLayout = null;
    target.mBtnPlay = null;
    target.mCommentList = null;
    target.mInputLayout = null;
    target.mCommentEdit = null;
    target.mCommentSend = null;
    target.mMediaController = null;
    target.mSkipAdLayout = null;
    target.mDanmakuView = null;
    target.mDanmuEdit = null;
    target.mDanmuSwitch = null;
    target.mDanmuSend = null;
    target.mRecordLayout = null;
    target.mRecordText = null;
    target.mRecordImage = null;
    target.mRecordPlay = null;

    // Clearing target last marks this binding as used up for the guard above.
    this.target = null;
  }
}
