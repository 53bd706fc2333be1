/*
 * Shows a small dialog with a centered white message on a transparent themed background while work
 * runs. Both entry points set the shared static cancelable flag before showing, and the dialog
 * reads it while building its content, so the latest call before onCreate decides whether back can
 * dismiss it. show() must come before setMessage, because the message view is created in onCreate.
 */
package com.evrovex.aikan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;

public class LoadingDialogUtils {

    /**
     * Passes a null message so the default loading string is used.
     */
    public static AlertDialog showDefaultLoadingDialog(Activity activity) {
        cancelable = false;
        AlertDialog dialog = LoadingDialogUtils.showLoadingDialog(activity, null);
        // showLoadingDialog sets the shared flag back to true before showing, so this explicit
        // call after show is what makes the default dialog non-cancelable.
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog showLoadingDialog(Activity activity, String message) {
        cancelable = true;
        String text = message;
        // A null or empty message falls back to the default loading string.
        if (TextUtils.isEmpty(message)) {
            text = activity.getString(R.string.error_view_loading);
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        // show triggers onCreate, which creates messageView; setMessage before this would find
        // messageView still null.
        dialog.show();
        dialog.setMessage(text);
        return dialog;
    }

    static class LoadingDialog extends AlertDialog {

        private TextView messageView;
        Context context;

        protected LoadingDialog(Context context) {
            super(context, R.style.transparentDialog);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Converts 10dp to pixels for the screen density, for example 20 px at density 2.0.
            int px10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params;
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setPadding(px10, px10, px10, px10);
            linearLayout.setBackgroundResource(R.drawable.dialog_loading_bg);

            messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            messageView.setTextColor(Color.WHITE);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            linearLayout.addView(messageView, params);

            setContentView(linearLayout);
            // Touching outside never dismisses; the back key follows the shared cancelable flag.
            setCanceledOnTouchOutside(false);
            setCancelable(cancelable);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }
    }

    /**
     * Shared by every dialog; both show methods write it and onCreate reads it.
     */
    private static boolean cancelable;
}
