/*
 * Success callback for a delete request: wraps a LinesFragment2 as an RxJava Action1 and hands
 * each response, cast to EmptyEntity, to its onDeleteResult.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.EmptyEntity;

import rx.functions.Action1;

final class DeleteResultAction2 implements Action1 {
    private final LinesFragment2 linesFragment;

    private DeleteResultAction2(LinesFragment2 linesFragment) {
        this.linesFragment = linesFragment;
    }

    public static Action1 create(LinesFragment2 linesFragment) {
        return new DeleteResultAction2(linesFragment);
    }

    @Override
    public void call(Object o) {
        linesFragment.onDeleteResult((EmptyEntity) o);
    }
}
