/*
 * Adapts an RxJava success callback for a new-comment praise request. create captures the adapter,
 * the row holder and the comment bean, and call passes them, with the emitted response, to the
 * adapter's onZanResult. The response is cast to EmptyEntity, so any other emitted type fails with
 * a ClassCastException.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.entity.EmptyEntity;

import rx.functions.Action1;

final class CommentNewSuccessAction implements Action1 {

    private final CommentNewAdapter adapter;
    private final CommentNewAdapter.CommentHolder holder;
    private final CommentListEntity.DataBean bean;

    private CommentNewSuccessAction(CommentNewAdapter adapter, CommentNewAdapter.CommentHolder holder, CommentListEntity.DataBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    public static Action1 create(CommentNewAdapter adapter, CommentNewAdapter.CommentHolder holder, CommentListEntity.DataBean bean) {
        return new CommentNewSuccessAction(adapter, holder, bean);
    }

    @Override
    public void call(Object response) {
        adapter.onZanResult(holder, bean, (EmptyEntity) response);
    }
}
