/*
 * Error callback that togglePraise in YingpingAdapter subscribes for the praise request. It
 * captures the adapter, the tapped row's holder and its bean, and on failure passes them with the
 * error to onPraiseError, which re-enables the praise button, shows a failure toast and rebinds
 * all rows.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class PraiseErrorAction implements Action1 {

    private final YingpingAdapter adapter;
    private final YingpingAdapter.YingpingViewHolder MViewHolder;
    private final YingpingEntity.DataBean MBean;

    private PraiseErrorAction(YingpingAdapter adapter, YingpingAdapter.YingpingViewHolder viewHolder, YingpingEntity.DataBean bean) {
        this.adapter = adapter;
        MViewHolder = viewHolder;
        MBean = bean;
    }

    public static Action1 create(YingpingAdapter adapter, YingpingAdapter.YingpingViewHolder viewHolder, YingpingEntity.DataBean bean) {
        return new PraiseErrorAction(adapter, viewHolder, bean);
    }

    @Override
    public void call(Object throwable) {
        adapter.onPraiseError(MViewHolder, MBean, (Throwable) throwable);
    }
}
