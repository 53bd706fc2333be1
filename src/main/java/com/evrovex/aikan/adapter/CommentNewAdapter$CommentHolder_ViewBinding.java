/*
 * Connects each view of a comment row to the matching field of a CommentNewAdapter.CommentHolder
 * and clears those fields again. The constructor finds seven views by resource id in the row view
 * and assigns them. unbind nulls the same seven fields and can run only once for each binding.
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

public class CommentNewAdapter$CommentHolder_ViewBinding<T extends CommentNewAdapter.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentNewAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has a different
    // class, so the layout and these ids must stay in step.
    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", ImageView.class);
    target.commentUserName = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'commentUserName'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentZanCount = Utils.findRequiredViewAsType(source, R.id.comment_zan_count, "field 'commentZanCount'", TextView.class);
    target.commentZanLayout = Utils.findRequiredViewAsType(source, R.id.comment_zan_layout, "field 'commentZanLayout'", LinearLayout.class);
    target.commentZanImage = Utils.findRequiredViewAsType(source, R.id.comment_zan_image, "field 'commentZanImage'", ImageView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the first call clears target
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentAvatar = null;
    target.commentUserName = null;
    target.commentContent = null;
    target.commentZanCount = null;
    target.commentZanLayout = null;
    target.commentZanImage = null;
    target.commentTime = null;
  }
}
