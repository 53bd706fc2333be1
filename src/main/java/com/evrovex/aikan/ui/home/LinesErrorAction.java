/*
 * Error callback for the lines request in LinesFragment: the received Throwable is cast and passed
 * to onLoadError, which prints it and switches to the tap-to-retry layout.
 */
package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

final class LinesErrorAction implements Action1 {

    private final LinesFragment linesFragment;

    private LinesErrorAction(LinesFragment linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment linesFragment) {
        return new LinesErrorAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onLoadError((Throwable) o);
    }
}
