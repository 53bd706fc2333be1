/*
 * Connects the video screen's layout to the activity: the constructor looks up each view in source
 * by id, casts it and stores it in the matching target field. Clicks on the play button, the input
 * submit text and the error layout all go through debouncing listeners to the single
 * target.onClick. The bound views are kept in private fields so that unbind can detach their
 * listeners. unbind then nulls every target field. Construction must come first, and unbind may
 * run only once.
 */
package com.evrovex.aikan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.MediaController;

import master.flame.danmaku.ui.widget.DanmakuView;

public class HotVideoNewActivity_ViewBinding<T extends HotVideoNewActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind, so a null value means the bindings
     * have already been cleared.
     */
    protected T target;
    /**
     * Kept only so unbind can remove its click listener; unlike the other two clickable views,
     * this one has no matching field on the target.
     */
    private View viewErrorLayout;
    private View viewInputSubmit;
    private View viewBtnPlay;

    @UiThread
    public HotVideoNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that failure message.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
        target.mBlackFront = Utils.findRequiredView(source, R.id.black_front, "field 'mBlackFront'");
        target.mMediaController = Utils.findRequiredViewAsType(source, R.id.tiny_media_controller, "field 'mMediaController'", MediaController.class);
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'mVideoImage'", ImageView.class);
        // Fetched as a plain View first because it serves both as a field and as a click source;
        // castView then narrows it for the field while this reference keeps the listener
        // reachable.
        viewBtnPlay = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
        target.mBtnPlay = Utils.castView(viewBtnPlay, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
        // The debouncing listener drops a click that follows another before the UI thread has run
        // again, so a double tap reaches onClick only once.
        viewBtnPlay.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners forward to the same target.onClick, which has to tell the
                // sources apart by view id.
                target.onClick(v);
            }
        });
        target.mActivityVideo = Utils.findRequiredViewAsType(source, R.id.activity_video, "field 'mActivityVideo'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_listview, "field 'mRecyclerView'", XRecyclerView.class);
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.video_input_edit, "field 'mInputEdit'", EditText.class);
        viewInputSubmit = Utils.findRequiredView(source, R.id.video_input_submit, "field 'mInputSubmit' and method 'onClick'");
        target.mInputSubmit = Utils.castView(viewInputSubmit, R.id.video_input_submit, "field 'mInputSubmit'", TextView.class);
        viewInputSubmit.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.video_input_layout, "field 'mInputLayout'", LinearLayout.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.video_error_text, "field 'mErrorText'", TextView.class);
        target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.video_error_image, "field 'mErrorImage'", ImageView.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.video_error_layout_ll, "field 'mErrorLayout'", LinearLayout.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku, "field 'mDanmakuView'", DanmakuView.class);
        target.mDanmuLayout = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_container, "field 'mDanmuLayout'", LinearLayout.class);
        target.mDanmuSwitch = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_switch, "field 'mDanmuSwitch'", ToggleButton.class);
        target.mDanmuEdit = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_edit, "field 'mDanmuEdit'", EditText.class);
        target.mDanmuSend = Utils.findRequiredViewAsType(source, R.id.tiny_danmu_send_btn, "field 'mDanmuSend'", ImageView.class);
        // The id video_error_layout is not the same view as video_error_layout_ll bound to
        // mErrorLayout above; this one is wired only for clicks.
        viewErrorLayout = Utils.findRequiredView(source, R.id.video_error_layout, "method 'onClick'");
        viewErrorLayout.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of running into the views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoView = null;
        target.mBlackFront = null;
        target.mMediaController = null;
        target.mVideoImage = null;
        target.mBtnPlay = null;
        target.mActivityVideo = null;
        target.mRecyclerView = null;
        target.mInputEdit = null;
        target.mInputSubmit = null;
        target.mInputLayout = null;
        target.mErrorText = null;
        target.mErrorImage = null;
        target.mErrorLayout = null;
        target.mDanmakuView = null;
        target.mDanmuLayout = null;
        target.mDanmuSwitch = null;
        target.mDanmuEdit = null;
        target.mDanmuSend = null;

        // Removing the listeners stops these views from holding the anonymous classes that capture
        // target after the bindings are released.
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewInputSubmit.setOnClickListener(null);
        viewInputSubmit = null;
        viewErrorLayout.setOnClickListener(null);
        viewErrorLayout = null;

        this.target = null;
    }
}
