/*
 * Connects DownloadingActivity's seven view fields to views found by id in a given root view, and
 * releases them again. The constructor fills every field before the activity uses any of them.
 * unbind nulls the same fields and may be called only once.
 */
package com.evrovex.aikan.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class DownloadingActivity_ViewBinding<T extends DownloadingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view is not of the
    // named class; the quoted field name is used in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", TextView.class);
    target.mDownloadingListView = Utils.findRequiredViewAsType(source, R.id.downloading_listview, "field 'mDownloadingListView'", ListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mStorageData = Utils.findRequiredViewAsType(source, R.id.storage_data, "field 'mStorageData'", TextView.class);
    target.mChooseBtn = Utils.findRequiredViewAsType(source, R.id.choose_btn, "field 'mChooseBtn'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mController = null;
    target.mDownloadingListView = null;
    target.mProgressBar = null;
    target.mStorageData = null;
    target.mChooseBtn = null;
    target.mDeleteBtn = null;

    this.target = null;
  }
}
