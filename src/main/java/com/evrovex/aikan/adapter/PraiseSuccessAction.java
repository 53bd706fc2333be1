/*
 * Success callback that togglePraise in YingpingAdapter subscribes for the praise request. It
 * captures the adapter, the row holder and the bean, and passes them with the response, cast to
 * CommonResponse, to onPraiseSuccess, which flips the bean's praise state and count only when
 * reCode is "0".
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.YingpingEntity;

import rx.functions.Action1;

final class PraiseSuccessAction implements Action1 {

    private final YingpingAdapter adapter;
    private final YingpingAdapter.YingpingViewHolder MViewHolder;
    private final YingpingEntity.DataBean MBean;

    private PraiseSuccessAction(YingpingAdapter adapter, YingpingAdapter.YingpingViewHolder viewHolder, YingpingEntity.DataBean bean) {
        this.adapter = adapter;
        MViewHolder = viewHolder;
        MBean = bean;
    }

    public static Action1 create(YingpingAdapter adapter, YingpingAdapter.YingpingViewHolder viewHolder, YingpingEntity.DataBean bean) {
        return new PraiseSuccessAction(adapter, viewHolder, bean);
    }

    @Override
    public void call(Object response) {
        adapter.onPraiseSuccess(MViewHolder, MBean, (CommonResponse) response);
    }
}
