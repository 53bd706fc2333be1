/*
 * Wraps a HomeFragment as an RxJava Action1 for the error path: each Throwable it receives is cast
 * and handed to the fragment's onLoadError.
 */
package com.evrovex.aikan.ui.home;

import rx.functions.Action1;

final class HomeErrorAction implements Action1 {

    private final HomeFragment homeFragment;

    private HomeErrorAction(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public static Action1 create(HomeFragment homeFragment) {
        return new HomeErrorAction(homeFragment);
    }

    @Override
    public void call(Object o) {
        homeFragment.onLoadError((Throwable) o);
    }
}
