/*
 * Butter Knife binding for VideoFastSection's header holder. The constructor looks up the title
 * TextView by id and stores it in the holder; unbind clears it and the target, and throws if
 * called a second time. ButterKnife.bind locates this class by its name.
 */
package com.evrovex.aikan.adapter.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrovex.aikan.R;

public class VideoFastSection$HeadViewHolder_ViewBinding<T extends VideoFastSection.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFastSection$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_section_title, "field 'mTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    this.target = null;
  }
}
