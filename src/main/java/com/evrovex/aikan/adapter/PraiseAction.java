/*
 * Adapts RxBus events to LinesDetailAdapter2 by casting each one to PraiseInfo and passing it to
 * updatePraise. It holds a strong reference to the adapter until release ends the subscription.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.event.PraiseInfo;

import rx.functions.Action1;

final class PraiseAction implements Action1 {
    private final LinesDetailAdapter2 adapter;

    private PraiseAction(LinesDetailAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static Action1 of(LinesDetailAdapter2 adapter) {
        return new PraiseAction(adapter);
    }

    @Override
    public void call(Object o) {
        adapter.updatePraise((PraiseInfo) o);
    }
}
