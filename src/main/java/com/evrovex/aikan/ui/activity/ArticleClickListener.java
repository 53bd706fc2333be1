package com.evrovex.aikan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.entity.ArticleEntityNew;

/**
 * Click handler that binds the article bean and its icon and count views at creation. On click it
 * passes them, with the clicked view, to toggleApprove.
 */
final class ArticleClickListener implements View.OnClickListener {
    private final HotArticleActivity activity;
    private final ArticleEntityNew.DataBean bean;
    private final ImageView imageView;
    private final TextView textView;

    private ArticleClickListener(HotArticleActivity activity, ArticleEntityNew.DataBean bean, ImageView imageView, TextView textView) {
        this.activity = activity;
        this.bean = bean;
        this.imageView = imageView;
        this.textView = textView;
    }

    public static View.OnClickListener create(HotArticleActivity activity, ArticleEntityNew.DataBean bean, ImageView imageView, TextView textView) {
        return new ArticleClickListener(activity, bean, imageView, textView);
    }

    @Override
    public void onClick(View view) {
        activity.toggleApprove(bean, imageView, textView, view);
    }
}
