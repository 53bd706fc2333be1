/*
 * Passes each emitted SearchHotWordEntity to onHotWords on the SearchActivity given to create. It
 * holds that activity reference, so create makes one instance per activity rather than a shared
 * singleton.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.SearchHotWordEntity;

import rx.functions.Action1;

final class SearchHotWordAction implements Action1 {

    private final SearchActivity activity;

    private SearchHotWordAction(SearchActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SearchActivity activity) {
        return new SearchHotWordAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.onHotWords((SearchHotWordEntity) object);
    }
}
