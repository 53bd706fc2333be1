package com.qmuiteam.qmui.widget.a;

/**
 * Stand-in for the QMUI library (1.x, not served by any registry) under the obfuscated names the
 * code calls: b_2 is the dialog action, b_2.a_2 its listener (d: dialog and the button's index).
 */
public class b_2 {

    private b_2() {
    }

    public interface a_2 {
        void d(com.qmuiteam.qmui.widget.a.a_2 dialog, int index);
    }
}
