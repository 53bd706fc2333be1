/*
 * Hands each emitted ConfigEntity to saveConfig on the HomeTabActivity captured by create. A value
 * of any other type throws ClassCastException at the cast, before saveConfig runs.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.ConfigEntity;

import rx.functions.Action1;

final class HomeTabConfigAction implements Action1 {

    private final HomeTabActivity activity;

    private HomeTabConfigAction(HomeTabActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(HomeTabActivity activity) {
        return new HomeTabConfigAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.saveConfig((ConfigEntity) object);
    }
}
