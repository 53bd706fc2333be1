/*
 * Checks runtime permission state against the application context stored in place of the caller's.
 * isAnyDenied stops at the first denied permission, and it returns false for an empty list.
 */
package com.evrovex.aikan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context mContext;

    public PermissionChecker(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public boolean isAnyDenied(String... permissions) {
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDenied(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
