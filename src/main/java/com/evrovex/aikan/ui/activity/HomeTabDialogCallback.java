/*
 * A dialog button listener that passes the dialog and the clicked button's index to the static
 * HomeTabActivity.dismissDialog. It keeps no state, so getInstance returns one shared instance for
 * every dialog.
 */
package com.evrovex.aikan.ui.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class HomeTabDialogCallback implements QMUIDialogAction.ActionListener {

    private static final HomeTabDialogCallback INSTANCE = new HomeTabDialogCallback();

    private HomeTabDialogCallback() {
    }

    public static QMUIDialogAction.ActionListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        HomeTabActivity.dismissDialog(dialog, index);
    }
}
