package com.evrovex.aikan.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.utils.image.GlideUtils;

/**
 * Pop-up (插屏) ad: the ad's picture, which opens the ad, and a close button that tells the close
 * listener.
 */
public class ChapingDialog extends Dialog {

    private final Activity activity;
    private final AdItem adItem;
    private OnCloseListener onCloseListener;

    public ChapingDialog(Activity activity, AdItem adItem) {
        super(activity);
        this.activity = activity;
        this.adItem = adItem;
        // Window features have to be requested before any content is set, and onCreate sets it, so
        // this cannot move into onCreate after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chaping);
        ImageView adImage = (ImageView) findViewById(R.id.chaping_image);
        View closeView = findViewById(R.id.chaping_close);
        GlideUtils.loadImage(adImage, adItem.getImageUrl());
        adItem.bindClick(activity, adImage, null, 9, false, false, null);
        // The close button does not dismiss the dialog itself; the listener has to do that. With
        // no listener set, the button does nothing.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }
}
