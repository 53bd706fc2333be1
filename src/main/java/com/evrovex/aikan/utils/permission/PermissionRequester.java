package com.evrovex.aikan.utils.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.evrovex.aikan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions without help from the activity: the request goes through a
 * view-less fragment added to the activity, which receives the answer itself. The callback runs
 * at once when everything is already granted, after the dialog when the user grants all; a denial
 * only shows a toast.
 */
public class PermissionRequester {

    private static final String FRAGMENT_TAG = "PermissionRequester";
    /**
     * Kept small enough for the request-code limits the support library sets on fragment requests.
     */
    private static final int REQUEST_CODE = 0x5e;

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Runs synchronously on the caller's thread, before this method returns.
            callback.onGranted();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // One fragment per activity, found by tag, so repeated requests reuse it.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Committed now so the fragment is attached before requestPermissions below, which an
            // unattached fragment cannot issue. It may also run after the state is saved.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // A second request before the first answer replaces the first callback, which then never
        // runs.
        fragment.callback = callback;
        // Only the permissions not yet granted are asked for.
        fragment.requestPermissions(denied.toArray(new String[denied.size()]), REQUEST_CODE);
    }

    /**
     * Holds the pending callback; a new request replaces it.
     */
    public static class RequestFragment extends Fragment {

        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The callback is a plain field: a fragment recreated with its activity has none, so
            // an answer arriving after that is dropped.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            PermissionCallback pending = callback;
            // Cleared before the checks, so a denial does not leave a callback waiting for a later
            // answer.
            callback = null;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("没有此权限,无法开启这个功能");
                    return;
                }
            }
            // Empty results mean the request was interrupted: neither callback nor toast.
            if (grantResults.length > 0) {
                pending.onGranted();
            }
        }
    }
}
