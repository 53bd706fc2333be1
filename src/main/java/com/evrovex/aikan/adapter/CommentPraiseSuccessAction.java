/*
 * Adapts an RxJava success callback for a comment praise request. create captures the
 * CommentAdapter, the row holder and the comment bean, and call passes them with the response,
 * cast to CommonResponse, to onPraiseResponse; a response of another type fails with a
 * ClassCastException.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class CommentPraiseSuccessAction implements Action1 {

    private final CommentAdapter adapter;
    private final CommentAdapter.CommentHolder holder;
    private final YingpingEntity.DataBean bean;

    private CommentPraiseSuccessAction(CommentAdapter adapter, CommentAdapter.CommentHolder holder, YingpingEntity.DataBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    public static Action1 create(CommentAdapter adapter, CommentAdapter.CommentHolder holder, YingpingEntity.DataBean bean) {
        return new CommentPraiseSuccessAction(adapter, holder, bean);
    }

    @Override
    public void call(Object response) {
        adapter.onPraiseResponse(holder, bean, (CommonResponse) response);
    }
}
