package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

/**
 * Shared stateless instance. Video errors are only logged, and the grid keeps its contents.
 */
final class CategoryVideoErrorAction implements Action1{
    private static final CategoryVideoErrorAction INSTANCE = new CategoryVideoErrorAction();
    private CategoryVideoErrorAction() {
    }
    public static Action1 getInstance() {
        return INSTANCE;
    }
    @Override public void call(Object p1) {
        CategoryFragment.onVideosError((Throwable) p1);
    }
}
