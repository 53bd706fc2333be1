/*
 * Casts each emitted value to CommonResponse and passes it to the static
 * FavActivity.handleDeleteResponse. The class holds no fields, so getInstance hands every caller
 * the same instance.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class FavResponseAction implements Action1 {

    private static final FavResponseAction INSTANCE = new FavResponseAction();

    private FavResponseAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        FavActivity.handleDeleteResponse((CommonResponse) object);
    }
}
