/*
 * Passes the tag request's result to CategoryFragment.onCategoryTags, casting the untyped value
 * that the raw Action1 receives to CategoryTagEntity.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.CategoryTagEntity;

import rx.functions.Action1;

final class CategoryTagAction implements Action1 {
    private final CategoryFragment fragment;
    private CategoryTagAction(CategoryFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CategoryFragment fragment) {
        return new CategoryTagAction(fragment);
    }
    @Override public void call(Object p1) {
        fragment.onCategoryTags((CategoryTagEntity) p1);
    }
}
