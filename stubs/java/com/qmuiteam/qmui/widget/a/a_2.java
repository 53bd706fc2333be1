package com.qmuiteam.qmui.widget.a;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Stand-in for the QMUI library (1.x, not served by any registry) under the obfuscated names the
 * code calls: a_2 is the dialog, a_2.e the message builder (bI title, e message, a action, kH
 * show) and a_2.d the item-list builder (b items, kH show). They build on QMUIDialog.
 */
public class a_2 extends QMUIDialog {

    public a_2(Context context) {
        super(context);
    }

    /** Message dialog builder. */
    public static class e extends QMUIDialog.MessageDialogBuilder {

        public e(Context context) {
            super(context);
        }

        @Override
        protected QMUIDialog newDialog() {
            return new a_2(mContext);
        }

        public e bI(CharSequence title) {
            setTitle(title);
            return this;
        }

        public e e(CharSequence message) {
            setMessage(message);
            return this;
        }

        public e a(CharSequence text, final b_2.a_2 listener) {
            addAction(text, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    listener.d((a_2) dialog, index);
                }
            });
            return this;
        }

        public a_2 kH() {
            return (a_2) show();
        }
    }

    /** Item-list dialog builder. */
    public static class d extends QMUIDialog.CheckableDialogBuilder {

        public d(Context context) {
            super(context);
        }

        @Override
        protected QMUIDialog newDialog() {
            return new a_2(mContext);
        }

        public d b(CharSequence[] items, DialogInterface.OnClickListener listener) {
            addItems(items, listener);
            return this;
        }

        public a_2 kH() {
            return (a_2) show();
        }
    }
}
