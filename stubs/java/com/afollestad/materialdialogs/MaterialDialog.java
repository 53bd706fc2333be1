package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the material-dialogs library (not served by any registry), a small working
 * replacement on the platform's AlertDialog: a title, a multi-choice list of items, a positive
 * and a negative button with their colours. The code calls the Builder by the library's
 * obfuscated names: a(CharSequence) title, u(int) items, a(SingleButtonCallback) onPositive,
 * v(int) positiveText, y(int) negativeText, w(int) positiveColorRes, x(int) negativeColorRes,
 * an() show.
 */
public class MaterialDialog {

    /**
     * The library's MaterialDialog is a Dialog; this one is not, and has no dismiss or isShowing
     * of its own.
     */
    private final Builder builder;
    private boolean[] checked = new boolean[0];

    private MaterialDialog(Builder builder) {
        this.builder = builder;
    }

    /** The indices of the checked items, in ascending order. */
    public Integer[] getSelectedIndices() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                selected.add(i);
            }
        }
        return selected.toArray(new Integer[0]);
    }

    private CharSequence[] selectedItems() {
        Integer[] indices = getSelectedIndices();
        CharSequence[] text = new CharSequence[indices.length];
        for (int i = 0; i < indices.length; i++) {
            text[i] = builder.items[indices[i]];
        }
        return text;
    }

    private MaterialDialog show() {
        Context context = builder.context;
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (builder.title != null) {
            b.setTitle(builder.title);
        }
        if (builder.items != null) {
            checked = new boolean[builder.items.length];
            if (builder.selectedIndices != null) {
                for (Integer index : builder.selectedIndices) {
                    if (index != null && index >= 0 && index < checked.length) {
                        checked[index] = true;
                    }
                }
            }
            b.setMultiChoiceItems(builder.items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface d, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            });
        }
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onPositive != null) {
                        builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                    if (builder.multiChoiceCallback != null) {
                        builder.multiChoiceCallback.onSelection(MaterialDialog.this, getSelectedIndices(), selectedItems());
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            // The negative button only closes the dialog; the library's Builder also offers an
            // onNegative callback, which this stub lacks.
            b.setNegativeButton(builder.negativeText, null);
        }
        AlertDialog dialog = b.create();
        dialog.show();
        colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.positiveColorRes);
        colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.negativeColorRes);
        return this;
    }

    private void colorButton(Button button, int colorRes) {
        if (button != null && colorRes != 0) {
            button.setTextColor(builder.context.getResources().getColor(colorRes));
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items;
        private Integer[] selectedIndices;
        private ListCallbackMultiChoice multiChoiceCallback;
        private SingleButtonCallback onPositive;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColorRes;
        private int negativeColorRes;

        public Builder(Context context) {
            this.context = context;
        }

        /** title */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** items, from a string array resource */
        public Builder u(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            this.multiChoiceCallback = callback;
            return this;
        }

        /** onPositive */
        public Builder a(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** positiveText */
        public Builder v(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        /** negativeText */
        public Builder y(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        /** positiveColorRes */
        public Builder w(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        /** negativeColorRes */
        public Builder x(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        /** show */
        public MaterialDialog an() {
            return new MaterialDialog(this).show();
        }
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
