package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

/**
 * This is stateless, so one shared instance serves every fragment. Errors are only logged.
 */
final class CategoryTagErrorAction implements Action1{
    private static final CategoryTagErrorAction INSTANCE = new CategoryTagErrorAction();
    private CategoryTagErrorAction() {
    }
    public static Action1 getInstance() {
        return INSTANCE;
    }
    @Override public void call(Object p1) {
        CategoryFragment.onTagError((Throwable) p1);
    }
}
