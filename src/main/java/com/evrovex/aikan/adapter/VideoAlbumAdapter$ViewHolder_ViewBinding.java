/*
 * Finds the album cell's layout view and its two text views in source, stores them on a
 * VideoAlbumAdapter.ViewHolder, and nulls them in unbind. A repeated unbind throws because target
 * has already been cleared.
 */
package com.evrovex.aikan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class VideoAlbumAdapter$ViewHolder_ViewBinding<T extends VideoAlbumAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAlbumAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fetched as a plain View, so only its presence is checked; the two text views are also
    // type-checked.
    target.mAlbumLayout = Utils.findRequiredView(source, R.id.album_layout, "field 'mAlbumLayout'");
    target.mAlbumSeg = Utils.findRequiredViewAsType(source, R.id.album_item_seg, "field 'mAlbumSeg'", TextView.class);
    target.mAlbumTag = Utils.findRequiredViewAsType(source, R.id.album_item_tag, "field 'mAlbumTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlbumLayout = null;
    target.mAlbumSeg = null;
    target.mAlbumTag = null;

    this.target = null;
  }
}
