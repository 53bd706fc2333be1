package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.ArticleEntityNew;

import rx.functions.Action1;

/**
 * Passes each emitted article page to showDetailData. A value that is not an ArticleEntityNew
 * throws ClassCastException.
 */
final class HotArticleAction implements Action1 {

    private final HotArticleActivity activity;

    private HotArticleAction(HotArticleActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(HotArticleActivity activity) {
        return new HotArticleAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.showDetailData((ArticleEntityNew) object);
    }
}
