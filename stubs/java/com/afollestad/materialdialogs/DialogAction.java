package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs' DialogAction (the library is not served by any registry): which
 * button of a MaterialDialog was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
