/*
 * RxJava error callback for one praise request that keeps the adapter and bean it was made for and
 * passes the cast Throwable to onPraiseError.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.LinesListEntity;

import rx.functions.Action1;

final class PraiseErrorAction2 implements Action1 {
    private final LinesDetailAdapter adapter;
    private final LinesListEntity.LinesListBean bean;

    private PraiseErrorAction2(LinesDetailAdapter adapter, LinesListEntity.LinesListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static Action1 create(LinesDetailAdapter adapter, LinesListEntity.LinesListBean bean) {
        return new PraiseErrorAction2(adapter, bean);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 type means this cast is checked only at runtime.
        adapter.onPraiseError(bean, (Throwable) throwable);
    }
}
