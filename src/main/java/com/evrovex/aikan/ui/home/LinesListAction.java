/*
 * Success callback for the lines list request: wraps a LinesFragment2 as an RxJava Action1 and
 * hands each response, cast to LinesListEntity, to onLinesLoaded.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.LinesListEntity;

import rx.functions.Action1;

final class LinesListAction implements Action1 {
    private final LinesFragment2 linesFragment;

    private LinesListAction(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new LinesListAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onLinesLoaded((LinesListEntity) o);
    }
}
