/*
 * Connects MyDownloadActivity's eleven view fields to views found by id in a root view, and
 * releases them on unbind. The constructor must run before the activity touches these fields,
 * because each one is assigned only here. unbind may be called once; it nulls every field and then
 * drops the target, so a second call throws IllegalStateException.
 */
package com.evrovex.aikan.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class MyDownloadActivity_ViewBinding<T extends MyDownloadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at once when the id is missing or the view is not of the
    // requested class, naming the field in the error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", TextView.class);
    target.mAlbumItemList = Utils.findRequiredViewAsType(source, R.id.album_item_list, "field 'mAlbumItemList'", ListView.class);
    // The progress and storage_data ids are bound to the space percent bar and space title in this
    // screen.
    target.mSpacePercent = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSpacePercent'", ProgressBar.class);
    target.mSpaceTitle = Utils.findRequiredViewAsType(source, R.id.storage_data, "field 'mSpaceTitle'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.controll, "field 'mBottomLayout'", LinearLayout.class);
    target.mChooseBtn = Utils.findRequiredViewAsType(source, R.id.choose_btn, "field 'mChooseBtn'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    // Bound as a plain View with no type check, since the field only needs the generic View type.
    target.mDownloadingLayout = Utils.findRequiredView(source, R.id.downloading_layout, "field 'mDownloadingLayout'");
    target.mDownloadingText = Utils.findRequiredViewAsType(source, R.id.downloading_num, "field 'mDownloadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mController = null;
    target.mAlbumItemList = null;
    target.mSpacePercent = null;
    target.mSpaceTitle = null;
    target.mBottomLayout = null;
    target.mChooseBtn = null;
    target.mDeleteBtn = null;
    target.mDownloadingLayout = null;
    target.mDownloadingText = null;

    this.target = null;
  }
}
