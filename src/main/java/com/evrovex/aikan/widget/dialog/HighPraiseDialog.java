package com.evrovex.aikan.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.CommonUtils;

/**
 * 好评对话框: asks for a rating in the app market when the user leaves the detail page. "去好评"
 * opens this app's market page, "残忍拒绝" only leaves; either way the page finishes.
 */
public class HighPraiseDialog {

    /**
     * Either button finishes the activity. Back or a touch outside cancels the dialog without
     * running either handler, so the activity stays open.
     */
    public void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.high_praise_title)
                .setMessage(R.string.high_praise_message)
                .setPositiveButton(R.string.high_praise_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The market is opened while the activity is still alive; finishing it
                        // afterwards leaves the market screen on top.
                        CommonUtils.openMarket(activity, activity.getPackageName());
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.high_praise_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
