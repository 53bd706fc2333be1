/*
 * Looks up the nine views of a CommentAdapter.CommentHolder in a comment row and assigns them to
 * the holder's fields: avatar, user name, content, praise count, praise layout and image, time,
 * reply text and the root view. Each lookup except root_view also checks the view's class, so the
 * layout must provide every id with a matching type or binding fails in the constructor. unbind
 * reverses this by nulling all nine fields and the target. A second call finds the target null and
 * throws IllegalStateException, so a binding is released only once.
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

public class CommentAdapter$CommentHolder_ViewBinding<T extends CommentAdapter.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'commentAvatar'", ImageView.class);
    target.commentUserName = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'commentUserName'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentZanCount = Utils.findRequiredViewAsType(source, R.id.comment_zan_count, "field 'commentZanCount'", TextView.class);
    target.commentZanLayout = Utils.findRequiredViewAsType(source, R.id.comment_zan_layout, "field 'commentZanLayout'", LinearLayout.class);
    target.commentZanImage = Utils.findRequiredViewAsType(source, R.id.comment_zan_image, "field 'commentZanImage'", ImageView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", TextView.class);
    target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
    // root_view is looked up without a class check because the holder declares it as a plain View.
    target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentAvatar = null;
    target.commentUserName = null;
    target.commentContent = null;
    target.commentZanCount = null;
    target.commentZanLayout = null;
    target.commentZanImage = null;
    target.commentTime = null;
    target.commentReply = null;
    target.root_view = null;

    this.target = null;
  }
}
