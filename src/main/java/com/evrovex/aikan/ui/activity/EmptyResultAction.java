/*
 * Success handler for the approve toggle request. create captures the activity, the article bean
 * and the icon and count views when the request is set up, and call hands them with the
 * EmptyEntity response to showToggleSuccess; ArticleErrorAction handles the failure side with the
 * same captured values.
 */
package com.evrovex.aikan.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.entity.ArticleEntityNew;
import com.evrovex.aikan.entity.EmptyEntity;

import rx.functions.Action1;

final class EmptyResultAction implements Action1<EmptyEntity> {
    private final HotArticleActivity activity;
    /**
     * Kept so the response updates the bean and views that started the request.
     */
    private final ArticleEntityNew.DataBean bean;
    private final ImageView imageView;
    private final TextView textView;

    private EmptyResultAction(HotArticleActivity activity, ArticleEntityNew.DataBean bean, ImageView imageView, TextView textView) {
        this.activity = activity;
        this.bean = bean;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static Action1<EmptyEntity> create(HotArticleActivity activity, ArticleEntityNew.DataBean bean, ImageView imageView, TextView textView) {
        return new EmptyResultAction(activity, bean, imageView, textView);
    }

    @Override
    public void call(EmptyEntity emptyEntity) {
        // Passes the response after the captured bean and views, in the order showToggleSuccess
        // takes them.
        activity.showToggleSuccess(bean, imageView, textView, emptyEntity);
    }
}
