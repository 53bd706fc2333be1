/*
 * Looks up the five views that LinesDetailActivity marks with BindView and assigns them to its
 * fields, failing if any id is missing or has the wrong type. Clicks are not wired here; the
 * activity sets its own listeners in initData. unbind nulls the fields and may be called only
 * once.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;

public class LinesDetailActivity_ViewBinding<T extends LinesDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LinesDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
        target.mCommentLL = Utils.findRequiredViewAsType(source, R.id.lines_input_layout, "field 'mCommentLL'", LinearLayout.class);
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.lines_input_edit, "field 'mInputEdit'", EditText.class);
        target.mSendComment = Utils.findRequiredViewAsType(source, R.id.lines_input_submit, "field 'mSendComment'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.art_back, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mCommentLL = null;
        target.mInputEdit = null;
        target.mSendComment = null;
        target.mBack = null;

        this.target = null;
    }
}
