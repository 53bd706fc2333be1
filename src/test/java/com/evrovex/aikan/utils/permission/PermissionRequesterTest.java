package com.evrovex.aikan.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void actionRunsAtOnceWhenGrantedOtherwiseOnlyAfterTheUserGrants() {
        int[] calls = new int[1];

        FragmentActivity denying = Robolectric.setupActivity(FragmentActivity.class);
        PermissionRequester.requestPermissions(denying, () -> calls[0]++, STORAGE);
        answer(denying, PackageManager.PERMISSION_DENIED);
        assertEquals(0, calls[0]);

        FragmentActivity granting = Robolectric.setupActivity(FragmentActivity.class);
        PermissionRequester.requestPermissions(granting, () -> calls[0]++, STORAGE);
        assertEquals(0, calls[0]);
        answer(granting, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, calls[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        PermissionRequester.requestPermissions(Robolectric.setupActivity(FragmentActivity.class), () -> calls[0]++, STORAGE);
        assertEquals(2, calls[0]);
    }

    /** The system's answer to the activity's pending request, as the user gave it. */
    private static void answer(FragmentActivity activity, int result) {
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{STORAGE}, new int[]{result});
    }
}
