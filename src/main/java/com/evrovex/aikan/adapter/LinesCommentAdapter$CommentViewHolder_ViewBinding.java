/*
 * Connects each field of a LinesCommentAdapter.CommentViewHolder to its view inside an inflated
 * comment row, and later clears those fields. The constructor looks up seven views by resource id
 * in source, checks their types and stores them on target. unbind nulls the same seven fields and
 * then the stored target, so it may run once per instance.
 */
package com.evrovex.aikan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class LinesCommentAdapter$CommentViewHolder_ViewBinding<T extends LinesCommentAdapter.CommentViewHolder> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public LinesCommentAdapter$CommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception whose message names the field when the id is
    // absent from source or the view has another type, so a layout change fails here instead of
    // leaving a null field.
    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", ImageView.class);
    target.commentUserName = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'commentUserName'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentZanCount = Utils.findRequiredViewAsType(source, R.id.comment_zan_count, "field 'commentZanCount'", TextView.class);
    target.commentZanLayout = Utils.findRequiredViewAsType(source, R.id.comment_zan_layout, "field 'commentZanLayout'", LinearLayout.class);
    target.commentZanImage = Utils.findRequiredViewAsType(source, R.id.comment_zan_image, "field 'commentZanImage'", ImageView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentAvatar = null;
    target.commentUserName = null;
    target.commentContent = null;
    target.commentZanCount = null;
    target.commentZanLayout = null;
    target.commentZanImage = null;
    target.commentTime = null;

    // Cleared last, after the holder's fields, so the guard above rejects any later call.
    this.target = null;
  }
}
