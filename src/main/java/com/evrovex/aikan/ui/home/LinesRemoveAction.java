/*
 * Event-bus subscriber for LinesIdWrapper: wraps a LinesFragment2 as an RxJava Action1 and hands
 * each event to onRemoveEvent, which sends a delete for its linesId.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.LinesIdWrapper;

import rx.functions.Action1;

final class LinesRemoveAction implements Action1 {
    private final LinesFragment2 linesFragment;

    private LinesRemoveAction(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new LinesRemoveAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onRemoveEvent((LinesIdWrapper) o);
    }
}
