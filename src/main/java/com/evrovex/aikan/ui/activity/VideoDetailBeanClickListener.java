package com.evrovex.aikan.ui.activity;

import android.view.View;

import com.evrovex.aikan.entity.NovelEntity;

final class VideoDetailBeanClickListener implements View.OnClickListener {

    private final VideoDetailActivity activity;

    /**
     * The bean is captured at creation, so each item's listener passes its own bean to
     * handleNovelClick.
     */
    private final NovelEntity.DataBean bean;

    private VideoDetailBeanClickListener(VideoDetailActivity activity, NovelEntity.DataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public static View.OnClickListener create(VideoDetailActivity activity, NovelEntity.DataBean bean) {
        return new VideoDetailBeanClickListener(activity, bean);
    }

    @Override
    public void onClick(View view) {
        activity.handleNovelClick(bean);
    }
}
