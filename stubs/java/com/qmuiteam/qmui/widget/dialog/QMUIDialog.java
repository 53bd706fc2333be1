package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QMUI library (1.x, not served by any registry), a small working replacement on
 * the platform Dialog: a title, then a message, a text field or a list of items, then a row of
 * action buttons. Builders: MessageDialogBuilder, EditTextDialogBuilder, CheckableDialogBuilder.
 */
public class QMUIDialog extends Dialog {

    private static final int COLOR_TITLE = Color.parseColor("#222222");
    private static final int COLOR_TEXT = Color.parseColor("#555555");
    private static final int COLOR_ACTION = Color.parseColor("#1E88E5");
    private static final int COLOR_CHECKED_BG = Color.parseColor("#D6E9FF");

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TextView text(Context context, CharSequence s, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    /**
     * Shared part of the builders: title, actions, and the dialog they make.
     */
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context mContext;
        private CharSequence mTitle;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public T setTitle(CharSequence title) {
            mTitle = title;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return (T) this;
        }

        /** The dialog object the builder fills; subclasses may hand out a subclass. */
        protected QMUIDialog newDialog() {
            return new QMUIDialog(mContext);
        }

        /** Adds the builder's own content below the title. */
        protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

        public QMUIDialog create() {
            final QMUIDialog dialog = newDialog();
            int pad = dp(mContext, 20);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, dp(mContext, 8));
            root.setMinimumWidth(dp(mContext, 280));
            if (mTitle != null && mTitle.length() > 0) {
                TextView title = text(mContext, mTitle, 18, COLOR_TITLE);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(0, 0, 0, dp(mContext, 12));
                root.addView(title);
            }
            onCreateContent(dialog, root);
            if (!mActions.isEmpty()) {
                LinearLayout actions = new LinearLayout(mContext);
                actions.setOrientation(LinearLayout.HORIZONTAL);
                actions.setGravity(Gravity.END);
                actions.setPadding(0, dp(mContext, 12), 0, 0);
                for (int i = 0; i < mActions.size(); i++) {
                    final QMUIDialogAction action = mActions.get(i);
                    final int index = i;
                    TextView button = text(mContext, action.getText(), 15, COLOR_ACTION);
                    button.setPadding(dp(mContext, 14), dp(mContext, 10), dp(mContext, 14), dp(mContext, 10));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            action.onPress(dialog, index);
                        }
                    });
                    actions.addView(button);
                }
                root.addView(actions);
            }
            dialog.setContentView(root);
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /** A title, a message and actions. */
    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage != null) {
                parent.addView(text(mContext, mMessage, 15, COLOR_TEXT));
            }
        }
    }

    /** A title, one text field (read back through getEditText) and actions. */
    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(CharSequence placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            parent.addView(mEditText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A list of items, the checked one (if any) marked; a tap on an item calls the listener with
     * the dialog and the item's index.
     */
    public static class CheckableDialogBuilder extends Builder<CheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mListener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            for (int i = 0; i < mItems.length; i++) {
                final int which = i;
                boolean checked = i == mCheckedIndex;
                TextView item = text(mContext, (checked ? "\u2713 " : "") + mItems[i], 16,
                        checked ? COLOR_ACTION : COLOR_TITLE);
                if (checked) {
                    item.setBackgroundColor(COLOR_CHECKED_BG);
                }
                item.setPadding(dp(mContext, 8), dp(mContext, 12), dp(mContext, 8), dp(mContext, 12));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedIndex = which;
                        if (mListener != null) {
                            mListener.onClick(dialog, which);
                        }
                    }
                });
                parent.addView(item, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
