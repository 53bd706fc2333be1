package com.qmuiteam.qmui.widget.dialog;

/**
 * Stand-in for the QMUI library (1.x, not served by any registry): one button of a QMUIDialog.
 * A press calls the listener with the dialog and the button's index; the dialog stays open
 * unless the listener dismisses it.
 */
public class QMUIDialogAction {

    private final CharSequence text;
    private final ActionListener listener;

    public QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    void onPress(QMUIDialog dialog, int index) {
        if (listener != null) {
            listener.onClick(dialog, index);
        }
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
