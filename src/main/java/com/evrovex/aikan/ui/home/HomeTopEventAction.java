/*
 * Forwards each value it is called with to HomeFragment.handleTopEvent after casting it to
 * HomeFragmentTopEvent; instances are built only through create.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.HomeFragmentTopEvent;

import rx.functions.Action1;

final class HomeTopEventAction implements Action1 {
    private final HomeFragment fragment;

    private HomeTopEventAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(HomeFragment fragment) {
        return new HomeTopEventAction(fragment);
    }

    @Override public void call(Object p1) {
        fragment.handleTopEvent((HomeFragmentTopEvent) p1);
    }
}
