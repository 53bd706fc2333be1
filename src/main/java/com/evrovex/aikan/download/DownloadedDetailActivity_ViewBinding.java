package com.evrovex.aikan.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class DownloadedDetailActivity_ViewBinding<T extends DownloadedDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadedDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type. A
    // layout change therefore fails at bind time.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAlbumItemList = Utils.findRequiredViewAsType(source, R.id.album_item_list, "field 'mAlbumItemList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mAlbumItemList = null;

    // Clearing target marks this binding as used.
    this.target = null;
  }
}
