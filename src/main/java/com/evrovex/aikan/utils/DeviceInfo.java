/*
 * Builds a four-digit device status code from SIM, root, proxy and emulator checks. The checks
 * read telephony services, Build fields and JVM properties through MyApp.getInstance(). hasSimCard
 * and isEmulator catch any Exception and fall back to true and false; isProxySet catches only a
 * bad port number.
 */
package com.evrovex.aikan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovex.aikan.MyApp;

/**
 * 获取设备状态标识
 */
public class DeviceInfo {
    //检测是否存在sim卡
    public static boolean hasSimCard() {
        // A null or empty subscriber ID counts as no SIM; if the lookup throws, for example a
        // SecurityException without phone-state permission, control falls through to return true.
        try {
            TelephonyManager tm = (TelephonyManager) MyApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String s = tm.getSubscriberId();
            if (s == null || s.length() <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //检测是否是模拟器
    public static boolean isEmulator() {
        try {
            // canDial is true only when some activity can handle a DIAL intent for a tel: URI; it
            // is computed first but used only after the Build checks below.
            boolean canDial = new Intent().setData(Uri.parse("tel:123456")).setAction(
                    "android.intent.action.DIAL").resolveActivity(MyApp.getInstance().getPackageManager()) != null;
            // A match on any single Build marker returns true at once, without consulting
            // telephony.
            if (Build.FINGERPRINT.startsWith("generic") ||
                    Build.FINGERPRINT.toLowerCase().contains("vbox") ||
                    Build.FINGERPRINT.toLowerCase().contains("test-keys") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.SERIAL.equalsIgnoreCase("unknown") ||
                    Build.SERIAL.equalsIgnoreCase("android") ||
                    Build.MODEL.contains("Android SDK built for x86") ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    (Build.BRAND.startsWith("generic") && Build.DEVICE
                            .startsWith("generic")) || "google_sdk".equals(Build.PRODUCT)) {
                return true;
            }
            TelephonyManager tm = (TelephonyManager) MyApp.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperatorName();
            // With no Build match, the device still counts as an emulator when the network
            // operator name is "android" in any case, or when nothing can dial.
            return operator.toLowerCase().equals("android") || !canDial;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //root检测，固定返回false
    public static boolean isRoot() {
        return false;
    }

    //检测是否设置代理
    public static boolean isProxySet() {
        String host = null;
        int port = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                host = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port property becomes -1, which the test below treats as no proxy; a
                // non-numeric port throws NumberFormatException and ends in false.
                port = Integer.parseInt(portStr == null ? "-1" : portStr);
            } else {
                Context context = MyApp.getInstance();
                host = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
            // A proxy counts as set only with both a non-empty host and a port other than -1: a
            // host with port 8888 gives true, a host without a port gives false.
            return !(TextUtils.isEmpty(host) || port == -1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Digits are appended in a fixed order: SIM, root, proxy, emulator. The SIM digit is 0 when a
     * SIM is present, the opposite sense of the others, so a phone with a SIM and no proxy gives
     * "0000", and an emulator without a SIM behind a proxy gives "1011".
     */
    public synchronized static String getDeviceStatus() {
        String status = "";
        status += hasSimCard() ? "0" : "1";//检测是否存在sim卡
        status += isRoot() ? "1" : "0";//检测手机是否root
        status += isProxySet() ? "1" : "0";//检测是否设置代理
        status += isEmulator() ? "1" : "0";//检测手机是否是模拟器
        return status;
    }
}
