/*
 * Adapts an RxJava error callback for a comment praise request. It holds the CommentAdapter, the
 * row holder and the comment bean captured at subscribe time, and passes them with the emitted
 * error, cast to Throwable, to the adapter's onPraiseError.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class CommentPraiseErrorAction implements Action1 {

    private final CommentAdapter adapter;
    private final CommentAdapter.CommentHolder holder;
    private final YingpingEntity.DataBean bean;

    private CommentPraiseErrorAction(CommentAdapter adapter, CommentAdapter.CommentHolder holder, YingpingEntity.DataBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    public static Action1 create(CommentAdapter adapter, CommentAdapter.CommentHolder holder, YingpingEntity.DataBean bean) {
        return new CommentPraiseErrorAction(adapter, holder, bean);
    }

    @Override
    public void call(Object throwable) {
        adapter.onPraiseError(holder, bean, (Throwable) throwable);
    }
}
