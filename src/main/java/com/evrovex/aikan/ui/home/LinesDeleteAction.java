/*
 * Event-bus subscriber for LinesIdHolder: wraps a LinesFragment2 as an RxJava Action1 and hands
 * each event, cast to LinesIdHolder, to onDeleteEvent, which sends a delete request.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.LinesIdHolder;

import rx.functions.Action1;

final class LinesDeleteAction implements Action1 {
    private final LinesFragment2 linesFragment;

    private LinesDeleteAction(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new LinesDeleteAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onDeleteEvent((LinesIdHolder) o);
    }
}
