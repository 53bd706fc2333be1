package com.evrovex.aikan.ad;

import com.evrovex.aikan.widget.dialog.ChapingDialog;

/**
 * Closes the given dialog through AdManager2.dismissAdDialog when the dialog reports a close.
 */
final class AdDialogCloseListener implements ChapingDialog.OnCloseListener {
    private final ChapingDialog dialog;

    private AdDialogCloseListener(ChapingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        AdManager2.dismissAdDialog(dialog);
    }

    /**
     * Each dialog gets its own listener bound to that dialog.
     */
    public static ChapingDialog.OnCloseListener createCloseListener(ChapingDialog dialog) {
        return new AdDialogCloseListener(dialog);
    }
}
