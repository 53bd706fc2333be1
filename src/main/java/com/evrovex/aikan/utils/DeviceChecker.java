package com.evrovex.aikan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Device checks sent with the playback reports: emulator, root, and whether the device can dial.
 */
public class DeviceChecker {

    /**
     * 1 when some activity can handle a dial intent, 0 when none can; set by isEmulator.
     */
    public static int phone;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    /**
     * True when a build property matches a known emulator signature, or when nothing can dial.
     * Also records the dial result in {@link #phone}.
     */
    public static boolean isEmulator(Context context) {
        boolean canDial = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:123456"))
                .resolveActivity(context.getPackageManager()) != null;
        phone = canDial ? 1 : 0;
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || !canDial;
    }

    /**
     * True when an su binary is present in one of the usual places.
     */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
