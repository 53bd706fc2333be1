/*
 * Event-bus subscriber for TabsChangedEvent: wraps a HotFragment as an RxJava Action1 and forwards
 * each event, cast to that type, to onTabsRefresh.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.bus.TabsChangedEvent;

import rx.functions.Action1;

final class HotEventAction implements Action1 {
    private final HotFragment hotFragment;

    private HotEventAction(HotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    public static Action1 create(HotFragment hotFragment) {
        return new HotEventAction(hotFragment);
    }

    @Override
    public void call(Object o) {
        hotFragment.onTabsRefresh((TabsChangedEvent) o);
    }
}
