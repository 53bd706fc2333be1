/*
 * Shared, stateless error callback for delete requests: casts each error to Throwable and passes
 * it to LinesFragment2.logDeleteError.
 */
package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

final class DeleteErrorAction implements Action1 {
    private static final DeleteErrorAction INSTANCE = new DeleteErrorAction();

    private DeleteErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LinesFragment2.logDeleteError((Throwable) o);
    }
}
