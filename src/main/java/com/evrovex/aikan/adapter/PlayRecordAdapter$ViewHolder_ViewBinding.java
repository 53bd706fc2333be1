/*
 * Looks up the five views of a play-record row by id, stores them on a
 * PlayRecordAdapter.ViewHolder, and clears those fields and its own target in unbind. A second
 * unbind throws because target is already null.
 */
package com.evrovex.aikan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class PlayRecordAdapter$ViewHolder_ViewBinding<T extends PlayRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PlayRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // rootLayout is a plain View field, so it is fetched without a type check; the other four are
    // checked against ImageView or TextView.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoDesc = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'videoDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.checkBox = null;
    target.image = null;
    target.videoName = null;
    target.videoDesc = null;

    this.target = null;
  }
}
