package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

/**
 * Error callback for the tag request. It hands the Throwable to onTagError, which shows the error
 * layout; a tap on it asks for the tags again.
 */
final class CategoryTagErrorAction implements Action1{
    private final CategoryFragment fragment;
    private CategoryTagErrorAction(CategoryFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CategoryFragment fragment) {
        return new CategoryTagErrorAction(fragment);
    }
    @Override public void call(Object p1) {
        fragment.onTagError((Throwable) p1);
    }
}
