/*
 * Event-bus subscriber for HomeFragmentTopEvent: wraps a LinesFragment2 as an RxJava Action1 and
 * hands each event to onTopEvent, which scrolls the list smoothly to position 0.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.HomeFragmentTopEvent;

import rx.functions.Action1;

final class TopEventAction implements Action1 {
    private final LinesFragment2 linesFragment;

    private TopEventAction(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new TopEventAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onTopEvent((HomeFragmentTopEvent) o);
    }
}
