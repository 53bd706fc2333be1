/*
 * Restores resize-on-keyboard behaviour for an activity whose window does not shrink for the soft
 * keyboard. A global layout listener measures the visible window frame on every layout pass. When
 * the hidden part is larger than a quarter of the root view height, it sets the first child of
 * android.R.id.content to the visible height. Otherwise it restores the height recorded on the
 * first pass. The instance state is shared only with the listener that the constructor registers.
 */
package com.evrovex.aikan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/***
 * 解决全屏模式下无法获取adjustResize语义的问题
 */
public class ActivityLayoutFixer {

    private Activity activity;
    private View contentView;
    private int originalContentHeight;
    private boolean firstLayout = true;
    private int lastVisibleHeight;
    private int statusBarHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * The new instance is kept alive only by the listener registered on the content view, so
     * callers hold no reference. Call this after setContentView, so that the content frame already
     * has a child.
     */
    public static void assistActivity(Activity activity) {
        new ActivityLayoutFixer(activity);
    }

    private ActivityLayoutFixer(Activity activity) {
        // Looks up the platform status bar height by name, so that it can be added to the content
        // height on KitKat and later.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalContentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustLayoutForKeyboard();
            }
        });

        // This same params object is changed later in adjustLayoutForKeyboard and applied through
        // requestLayout. The cast requires the child to sit in a FrameLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustLayoutForKeyboard() {
        int currentVisibleHeight = computeVisibleHeight();
        // Returning early on an unchanged height stops a loop, because each requestLayout below
        // triggers another global layout callback. lastVisibleHeight starts at 0, so the first
        // pass always goes on.
        if (currentVisibleHeight == lastVisibleHeight) return;

        int screenHeight = contentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - currentVisibleHeight;
        // Example: root 1920 and visible 1000 give a keyboard of 920, which is over 480. The
        // content becomes 1000 tall, plus the status bar on KitKat and later. With visible 1850
        // the difference is 70, so the original height is restored.
        if (keyboardHeight > (screenHeight / 4)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                contentLayoutParams.height = screenHeight - keyboardHeight + statusBarHeight;
            }else {
                contentLayoutParams.height = screenHeight - keyboardHeight;
            }
        } else {
            contentLayoutParams.height = originalContentHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = currentVisibleHeight;
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
