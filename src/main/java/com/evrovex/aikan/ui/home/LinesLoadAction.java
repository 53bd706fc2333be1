/*
 * Success callback for the lines request in LinesFragment: the emitted item is cast to
 * LinesInfoEntity and passed to showLinesEntity, on the main thread that loadLines observes on.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.LinesInfoEntity;

import rx.functions.Action1;

final class LinesLoadAction implements Action1 {

    private final LinesFragment linesFragment;

    private LinesLoadAction(LinesFragment linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment linesFragment) {
        return new LinesLoadAction(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.showLinesEntity((LinesInfoEntity) o);
    }
}
