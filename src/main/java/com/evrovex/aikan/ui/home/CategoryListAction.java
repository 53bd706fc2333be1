/*
 * Success callback for the category request: wraps a CategoryFragment2 as an RxJava Action1, casts
 * each emitted item to VideoCategoryEntity and hands it to onCategoriesLoaded; any other item type
 * throws ClassCastException.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.VideoCategoryEntity;

import rx.functions.Action1;

final class CategoryListAction implements Action1 {
    private final CategoryFragment2 categoryFragment;

    private CategoryListAction(CategoryFragment2 categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    public static Action1 create(CategoryFragment2 categoryFragment) {
        return new CategoryListAction(categoryFragment);
    }

    @Override
    public void call(Object o) {
        categoryFragment.onCategoriesLoaded((VideoCategoryEntity) o);
    }
}
