/*
 * Wraps a HomeFragment as an RxJava Action1 for the success path: each item is cast to HomeEntity
 * and passed to onDataLoaded, so an item of another type throws ClassCastException.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.entity.HomeEntity;

import rx.functions.Action1;

final class HomeLoadAction implements Action1 {

    private final HomeFragment homeFragment;

    private HomeLoadAction(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public static Action1 create(HomeFragment homeFragment) {
        return new HomeLoadAction(homeFragment);
    }

    @Override
    public void call(Object o) {
        homeFragment.onDataLoaded((HomeEntity) o);
    }
}
