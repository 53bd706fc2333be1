package com.evrovex.aikan.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog that shows itself when created: the hint, an optional title, a cancel
 * button and a confirm button that calls the listener.
 */
public class HintDialog {

    public interface ConfirmListener {
        void confirm();
    }

    private final AlertDialog dialog;

    /**
     * listener may be null; confirm then only closes the dialog.
     */
    public HintDialog(Context context, String hint, String title, final ConfirmListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(hint)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .create();
        // Shown here, so callers only construct it and never call show.
        dialog.show();
    }
}
