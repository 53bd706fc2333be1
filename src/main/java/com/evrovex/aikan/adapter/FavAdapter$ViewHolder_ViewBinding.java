/*
 * Connects the five views of a favourites row to the fields of a FavAdapter.ViewHolder and clears
 * them on unbind. rootLayout is found as a plain View, while the other four are cast to ImageView
 * or TextView. Each lookup throws if the id or the type does not match the layout.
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

public class FavAdapter$ViewHolder_ViewBinding<T extends FavAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FavAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoDesc = Utils.findRequiredViewAsType(source, R.id.video_desc, "field 'videoDesc'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.checkBox = null;
    target.image = null;
    target.videoName = null;
    target.videoDesc = null;
  }
}
