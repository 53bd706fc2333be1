/*
 * Lets a dialog button reach a static handler: create captures one activity, and each click passes
 * that activity, the dialog and the pressed button index to RewardLoadListener.leave.
 */
package com.evrovex.aikan.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Forwards a dialog click, with the activity captured at creation, to
 * RewardAdManager.RewardLoadListener.leave.
 */
final class ActivityClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    private ActivityClickListener(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers never depend on this package-private class.
     */
    public static DialogInterface.OnClickListener create(final Activity activity) {
        return new ActivityClickListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        RewardAdManager.RewardLoadListener.leave(activity, dialog, which);
    }

}
