/*
 * Casts each emitted value to Throwable and passes it to the static SearchActivity.onHotWordError.
 * The class has no state, so one instance is shared.
 */
package com.evrovex.aikan.ui.activity;

import rx.functions.Action1;

final class SearchErrorAction implements Action1 {

    private static final SearchErrorAction INSTANCE = new SearchErrorAction();

    private SearchErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        SearchActivity.onHotWordError((Throwable) object);
    }
}
