/*
 * Passes the video request's result to CategoryFragment.onVideosLoaded, casting the untyped value
 * that the raw Action1 receives to VideoCategoryEntity.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.VideoCategoryEntity;

import rx.functions.Action1;

final class CategoryVideoAction implements Action1 {
    private final CategoryFragment fragment;
    private CategoryVideoAction(CategoryFragment fragment) {
        this.fragment = fragment;
    }
    public static Action1 create(CategoryFragment fragment) {
        return new CategoryVideoAction(fragment);
    }
    @Override public void call(Object p1) {
        fragment.onVideosLoaded((VideoCategoryEntity) p1);
    }
}
