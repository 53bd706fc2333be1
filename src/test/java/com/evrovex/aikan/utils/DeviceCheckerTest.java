package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheckerTest {

    @Test
    public void phoneFlagRecordsWhetherTheDeviceCanDialAndNoDialerMeansEmulator() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(DeviceChecker.isEmulator(app));
        assertEquals(0, DeviceChecker.phone);

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:123456")), dialer);
        DeviceChecker.isEmulator(app);
        assertEquals(1, DeviceChecker.phone);
    }
}
