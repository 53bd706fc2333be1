/*
 * Shows short toasts through one reused Toast, so a new message replaces the current text instead
 * of stacking another toast.
 */
package com.evrovex.aikan.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(MyApp.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToastOnUiThread(final String text) {
        // Posting to the main looper lets any thread call this, while showToast works on the Toast
        // directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(text);
            }
        });
    }

    public static void showNoNetworkToast(){
        // Shows a message only when the network check reports no connection; the toast appears
        // asynchronously after posting.
        if(!CommonUtils.isNetworkConnected()){
            ToastUtils.showToastOnUiThread(MyApp.getInstance().getString(R.string.net_useless));
        }
    }
}
