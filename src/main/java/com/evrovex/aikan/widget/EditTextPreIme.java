/*
 * An EditText that takes the back key before the input method sees it and reports it through an
 * optional BackPressedListener.
 */
package com.evrovex.aikan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 返回键拦截
 */
public class EditTextPreIme extends EditText {

    private BackPressedListener backListener;

    public interface BackPressedListener {
        void onBackPressed();
    }

    public void setBackListener(BackPressedListener backListener) {
        this.backListener = backListener;
    }

    public EditTextPreIme(Context context) {
        super(context);
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean flag;
        // Both down and up back events return true, so they are consumed here; the listener fires
        // only on the up event, once per press, and only if one is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backListener != null && event.getAction() == KeyEvent.ACTION_UP) {
                backListener.onBackPressed();
            }
            flag = true;
        } else {
            // Other keys go through the normal dispatchKeyEvent path.
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
}
