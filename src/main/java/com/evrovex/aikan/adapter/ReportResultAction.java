/*
 * Stateless singleton success callback for the comment report request: it casts the response to
 * AddYingpingEntity and hands it to YingpingAdapter.handleReportResponse, which toasts the
 * outcome.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.entity.AddYingpingEntity;

import rx.functions.Action1;

final class ReportResultAction implements Action1 {

    private static final ReportResultAction INSTANCE = new ReportResultAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    private ReportResultAction() {

    }

    @Override
    public void call(Object response) {
        YingpingAdapter.handleReportResponse((AddYingpingEntity) response);
    }
}
