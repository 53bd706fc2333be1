/*
 * Shows a white status panel for loading, failure, empty and not-logged-in states, inflated from
 * error_layout into this layout. setErrorType picks the image, text, spinner and refresh button
 * for each state code and records the state in errorState, which setVisibility also updates when
 * the panel is hidden. Taps on the panel or its image reach the listener from
 * setOnLayoutClickListener only while clickEnabled is true, and codes 1, 2, 3, 5 and 6 each set
 * that flag.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.widget.loading.Loading;

/**
 * 加载中、加载失败、无数据等状态的布局
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    private final Context context;
    /**
     * Holds 1 for loading failed, 2 for loading, 3 for empty and 4 for hidden; codes 5 and 6 are
     * also stored as 3.
     */
    private int errorState;
    public ImageView errorImage;
    private TextView errorText;
    private TextView refreshButton;
    /**
     * True for states 1, 5 and 6, false for 2 and 3; code 4 leaves it as it was.
     */
    private boolean clickEnabled = true;
    private Loading loadingView;
    private String noDataContent = "没有数据哦亲";
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {

        View v = View.inflate(context, R.layout.error_layout, null);
        errorImage = (ImageView) v.findViewById(R.id.img_error_layout);
        errorText = (TextView) v.findViewById(R.id.tv_error_layout);
        refreshButton = (TextView) v.findViewById(R.id.btn_refresh);
        RelativeLayout pageerrLayout = (RelativeLayout) v.findViewById(R.id.pageerrLayout);
        loadingView = (Loading) v.findViewById(R.id.animProgress);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        // The image gets its own listener with the same check, so taps landing on it are forwarded
        // just like taps on the panel.
        errorImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    if (layoutClickListener != null) {
                        layoutClickListener.onClick(view);
                    }
                }
            }
        });

        addView(v);
    }

    public int getErrorState() {
        return errorState;
    }

    @Override
    public void onClick(View v) {
        if (clickEnabled) {
            if (layoutClickListener != null) {
                layoutClickListener.onClick(v);
            }
        }
    }

    /**
     * Makes the text visible even if the current state had hidden it.
     */
    public void setErorText(String text) {
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }
    
    /**
     * Any exception from setImageResource is swallowed and the previous image is kept.
     */
    public void setErrorImag(int resource) {
        try {
            errorImage.setImageResource(resource);
        } catch (Exception e) {
        }
    }

    /**
     * Any code first makes the panel visible; an unlisted code such as 0 changes nothing else.
     */
    public void setErrorType(int what) {

        this.setVisibility(View.VISIBLE);
        switch (what) {
            case 1:
                errorState = 1;
                // Both branches show the same image; only the message depends on network
                // availability.
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    errorImage.setImageResource(R.drawable.no_network);
                    errorText.setText("数据加载失败");
                } else {
                    errorImage.setImageResource(R.drawable.no_network);
                    errorText.setText("趁着断网，休息下");
                }
                errorText.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                // Only codes 1 and 2 touch the refresh button, so after 3, 5 or 6 it keeps
                // whatever visibility the previous state left.
                refreshButton.setVisibility(View.VISIBLE);
                clickEnabled = true;
                break;
            case 2:
                errorState = 2;
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
                errorImage.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("加载中...");
                refreshButton.setVisibility(View.GONE);
                clickEnabled = false;
                break;
            case 3:
                errorState = 3;
                errorImage.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                errorImage.setImageResource(R.drawable.empty_content);
                errorText.setText("没有数据");
                clickEnabled = false;
                break;
            case 5:
                errorState = 3;
                errorImage.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                errorImage.setImageResource(R.drawable.no_network);
                errorText.setText("没有数据");
                clickEnabled = true;
                break;
            case 6:
                errorState = 3;
                errorImage.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                errorImage.setImageResource(R.drawable.no_network);
                errorText.setText("您还没有登录");
                clickEnabled = true;
                break;
            // Hiding goes through the overridden setVisibility, which is what sets errorState to 4
            // here.
            case 4:
                loadingView.stop();
                setVisibility(View.GONE);
                break;
        }

    }

    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {

        // Any caller hiding the panel with GONE resets errorState to 4; VISIBLE and INVISIBLE
        // leave it unchanged.
        if (visibility == View.GONE) {
            errorState = 4;
        }
        super.setVisibility(visibility);
    }

}
