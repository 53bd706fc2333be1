package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

/**
 * Error callback for the video request. It hands the Throwable to onVideosError, which steps the
 * page back and stops the loading indicators; the grid keeps its contents.
 */
final class CategoryVideoErrorAction implements Action1{
    private final CategoryFragment fragment;
    private CategoryVideoErrorAction(CategoryFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CategoryFragment fragment) {
        return new CategoryVideoErrorAction(fragment);
    }
    @Override public void call(Object p1) {
        fragment.onVideosError((Throwable) p1);
    }
}
