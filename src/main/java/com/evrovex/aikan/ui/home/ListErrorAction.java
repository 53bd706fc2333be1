package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

/**
 * Error callback that hands the Throwable to the fragment, so it can step back its page and stop
 * the loading indicators.
 */
final class ListErrorAction implements Action1 {
    private final LinesFragment2 fragment;

    private ListErrorAction(LinesFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(LinesFragment2 fragment) {
        return new ListErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onListError((Throwable) o);
    }
}
