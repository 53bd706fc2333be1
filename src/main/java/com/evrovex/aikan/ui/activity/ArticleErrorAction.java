package com.evrovex.aikan.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.entity.ArticleEntityNew;

import rx.functions.Action1;

/**
 * Error counterpart to EmptyResultAction. It keeps the same bean and views, so resetApprove can
 * act on the views that started the request.
 */
final class ArticleErrorAction implements Action1<Throwable> {
    private final HotArticleActivity activity;
    private final ArticleEntityNew.DataBean bean;
    private final ImageView imageView;
    private final TextView textView;

    private ArticleErrorAction(HotArticleActivity activity, ArticleEntityNew.DataBean bean, ImageView imageView, TextView textView) {
        this.activity = activity;
        this.bean = bean;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static Action1<Throwable> create(HotArticleActivity activity, ArticleEntityNew.DataBean bean, ImageView imageView, TextView textView) {
        return new ArticleErrorAction(activity, bean, imageView, textView);
    }

    @Override
    public void call(Throwable throwable) {
        activity.resetApprove(bean, imageView, textView, throwable);
    }
}
