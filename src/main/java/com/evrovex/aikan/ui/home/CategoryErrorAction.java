/*
 * Error callback for the category request: wraps a CategoryFragment2 as an RxJava Action1 and
 * passes each error, cast to Throwable, to its onLoadError.
 */
package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

final class CategoryErrorAction implements Action1 {
    private final CategoryFragment2 categoryFragment;

    private CategoryErrorAction(CategoryFragment2 categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    public static Action1 create(CategoryFragment2 categoryFragment) {
        return new CategoryErrorAction(categoryFragment);
    }

    @Override
    public void call(Object o) {
        categoryFragment.onLoadError((Throwable) o);
    }
}
