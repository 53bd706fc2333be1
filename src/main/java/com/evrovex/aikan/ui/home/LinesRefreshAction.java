/*
 * Event-bus subscriber for LinesRefreshEvent: wraps a LinesFragment2 as an RxJava Action1 and
 * hands each event, cast to that type, to onLinesRefresh, which calls refresh on the list.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.bus.LinesRefreshEvent;

import rx.functions.Action1;

final class LinesRefreshAction implements Action1 {
    private final LinesFragment2 linesFragment;

    private LinesRefreshAction(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new LinesRefreshAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onLinesRefresh((LinesRefreshEvent) o);
    }
}
