/*
 * Event-bus subscriber for PraiseInfo: wraps a LinesFragment2 as an RxJava Action1 and hands each
 * event, cast to PraiseInfo, to onPraiseEvent to change praise counts.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.PraiseInfo;

import rx.functions.Action1;

final class LinesPraiseAction implements Action1 {
    private final LinesFragment2 linesFragment;

    private LinesPraiseAction(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new LinesPraiseAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onPraiseEvent((PraiseInfo) o);
    }
}
