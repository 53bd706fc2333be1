/*
 * A dialog button listener bound to one HomeTabActivity, which passes each click's dialog and
 * button index to that activity's onExitConfirmed. It keeps the activity reference, so create
 * builds a new instance per activity instead of sharing one.
 */
package com.evrovex.aikan.ui.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class HomeTabDialogListener implements QMUIDialogAction.ActionListener {

    private final HomeTabActivity activity;

    private HomeTabDialogListener(HomeTabActivity activity) {
        this.activity = activity;
    }

    public static QMUIDialogAction.ActionListener create(HomeTabActivity activity) {
        return new HomeTabDialogListener(activity);
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        activity.onExitConfirmed(dialog, index);
    }
}
