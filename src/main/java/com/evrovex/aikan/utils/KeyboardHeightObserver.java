/*
 * Watches an activity's decor view for layout passes and compares the visible window height with
 * the last recorded height to report keyboard show and hide events with the pixel difference. The
 * layout listener is registered in the constructor and is never removed by this class. observe
 * builds an observer and then attaches the callback.
 */
package com.evrovex.aikan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

    /**
     * Visible frame height at the last accepted change; 0 means no layout has been measured yet.
     */
    int lastHeight;
    private KeyboardListener listener;
    private View rootView;

    public KeyboardHeightObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (lastHeight == 0) {// 第一次初始化高度
                    lastHeight = height;
                } else if (lastHeight != height) {
                    // Only shifts larger than 200 pixels count: a drop from 1920 to 1100 reports
                    // shown with 820. A change of 200 or less leaves lastHeight as it is, so small
                    // shifts add up against the old baseline.
                    if (lastHeight - height > 200) {// 键盘弹起
                        if (listener != null) {
                            listener.onKeyboardShown(lastHeight - height);
                        }
                        lastHeight = height;
                    } else if (height - lastHeight > 200) {// 键盘收起
                        if (listener != null) {
                            listener.onKeyboardHidden(height - lastHeight);
                        }
                        lastHeight = height;
                    }

                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void observe(Activity activity, KeyboardListener listener) {
        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        // The listener is set after registration; a layout that arrives before this is still
        // measured, but the null checks skip the callback.
        observer.setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {// 定义键盘监听接口

        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);

    }
}
