/*
 * RxJava success callback for one praise request that keeps the adapter and bean the request was
 * for and passes the reply, cast to EmptyEntity, to onPraiseResult.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.LinesListEntity;

import rx.functions.Action1;

final class PraiseSuccessAction2 implements Action1 {
    private final LinesDetailAdapter adapter;
    private final LinesListEntity.LinesListBean bean;

    private PraiseSuccessAction2(LinesDetailAdapter adapter, LinesListEntity.LinesListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static Action1 create(LinesDetailAdapter adapter, LinesListEntity.LinesListBean bean) {
        return new PraiseSuccessAction2(adapter, bean);
    }

    @Override
    public void call(Object emptyEntity) {
        // With raw Action1 the cast is checked only at runtime, so another emitted type would
        // throw ClassCastException here.
        adapter.onPraiseResult(bean, (EmptyEntity) emptyEntity);
    }
}
