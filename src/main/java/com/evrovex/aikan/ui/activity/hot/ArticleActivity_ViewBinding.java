/*
 * Binds ArticleActivity's views from a layout root, wires eight of them to the activity's single
 * onClick, and undoes both on unbind. The constructor looks up each id and writes the view into
 * the target's fields. It also keeps the clickable views in private fields so unbind can detach
 * their listeners. unbind clears the target's fields, removes the listeners and drops the target,
 * so a binding can be unbound only once.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.widget.EmptyLayout;

public class ArticleActivity_ViewBinding<T extends ArticleActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; art_share and
   * art_zan_layout have no field on the target and are reachable only through these.
   */
  private View inputSubmitView;

  private View inputTextView;

  private View commentLayoutView;

  private View backView;

  private View closeView;

  private View shareView;

  private View backToTopLayoutView;

  private View zanLayoutView;

  /**
   * Must run on the UI thread with a source that contains every id below. The findRequired and
   * castView calls throw, naming the quoted field or method, if an id is missing or its view has
   * another type.
   */
  @UiThread
  public ArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the target's field, saved, and
    // given a listener before the next view is handled.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.art_listview, "field 'mRecyclerView'", XRecyclerView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.art_input_edit, "field 'mInputEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.art_input_submit, "field 'mInputSubmit' and method 'onClick'");
    target.mInputSubmit = Utils.castView(view, R.id.art_input_submit, "field 'mInputSubmit'", TextView.class);
    inputSubmitView = view;
    // Every listener calls the same target.onClick, so onClick has to tell the views apart by id;
    // the Butter Knife debouncing wrapper drops a repeated click that arrives before its posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.art_input_layout, "field 'mInputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.art_input_text, "field 'mInputText' and method 'onClick'");
    target.mInputText = Utils.castView(view, R.id.art_input_text, "field 'mInputText'", TextView.class);
    inputTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_comment_layout, "field 'mCommentLayout' and method 'onClick'");
    target.mCommentLayout = Utils.castView(view, R.id.art_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mBottomLayout is bound as a plain View, so no cast or type check is done for it.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.art_bottom_layout, "field 'mBottomLayout'");
    target.mCommentCountText = Utils.findRequiredViewAsType(source, R.id.comment_comment_count, "field 'mCommentCountText'", TextView.class);
    target.mZanCountView = Utils.findRequiredViewAsType(source, R.id.comment_zan_count, "field 'mZanCountView'", TextView.class);
    target.mCommentCountImage = Utils.findRequiredViewAsType(source, R.id.comment_comment_image, "field 'mCommentCountImage'", ImageView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.art_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.art_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_close, "field 'mArtEditClose' and method 'onClick'");
    target.mArtEditClose = Utils.castView(view, R.id.art_close, "field 'mArtEditClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'mTextNumber'", TextView.class);
    target.mCommentZanImage = Utils.findRequiredViewAsType(source, R.id.comment_zan_image, "field 'mCommentZanImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_totop_layout, "field 'mBackToTopLayout' and method 'onClick'");
    target.mBackToTopLayout = Utils.castView(view, R.id.back_totop_layout, "field 'mBackToTopLayout'", LinearLayout.class);
    backToTopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBackToTop = Utils.findRequiredViewAsType(source, R.id.back_totop, "field 'mBackToTop'", TextView.class);
    // Only a listener is attached here; the target gets no field for the share view.
    view = Utils.findRequiredView(source, R.id.art_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_zan_layout, "method 'onClick'");
    zanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the activity drop its views after unbinding; any later use
    // of them sees null.
    target.mRecyclerView = null;
    target.mInputEdit = null;
    target.mInputSubmit = null;
    target.mInputLayout = null;
    target.mInputText = null;
    target.mCommentLayout = null;
    target.mBottomLayout = null;
    target.mCommentCountText = null;
    target.mZanCountView = null;
    target.mCommentCountImage = null;
    target.mEmptyLayout = null;
    target.back = null;
    target.mArtEditClose = null;
    target.mTextNumber = null;
    target.mCommentZanImage = null;
    target.mBackToTopLayout = null;
    target.mBackToTop = null;

    // Listeners are removed from the saved views because the views may outlive the binding and
    // would still hold anonymous listeners that reference target.
    inputSubmitView.setOnClickListener(null);
    inputSubmitView = null;
    inputTextView.setOnClickListener(null);
    inputTextView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backToTopLayoutView.setOnClickListener(null);
    backToTopLayoutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    zanLayoutView.setOnClickListener(null);
    zanLayoutView = null;

    // Cleared last; this is the field the check above reads.
    this.target = null;
  }
}
