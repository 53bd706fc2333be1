/*
 * Produces a persistent device id. It is cached in a static field and mirrored both in preferences
 * and in a hidden file under external storage. getDeviceId checks memory, then the file, then
 * preferences, and copies a preference-only id back to the file. Only when all three are empty
 * does it concatenate ANDROID_ID, IMEI and a MAC address, or a random UUID plus the time when none
 * of these is available. It then hashes the result with CommonUtils.MD5 and writes it to both
 * stores. migrateLegacyDeviceId copies a file-held id into preferences, guarded by a flag key.
 */
package com.evrovex.aikan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovex.aikan.MyApp;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;

/**
 * 设备号生成工具类
 */
public class DeviceIdUtils {

    /**
     * The path is built when the class loads, so MyApp.externalStorageRoot must be set before this
     * class is first touched.
     */
    private static final String deviceIdFilePath = MyApp.externalStorageRoot + File.separator + ".YSDQDEVID";
    private static String deviceIdCache;

    public static String getDeviceId() {
        if(!TextUtils.isEmpty(deviceIdCache)) {
            return deviceIdCache;
        }
        deviceIdCache = readDeviceIdFile();

        StringBuilder deviceId = new StringBuilder();
        String id;
        try {
            // 1、文件中已存在，则直接返回
            if(!isNull(deviceIdCache)) {
                return deviceIdCache;
            }
            // 2、从偏好设置中读取
            deviceIdCache = (String) PreferenceUtils.get("device_id_key", "");
            if(!TextUtils.isEmpty(deviceIdCache)) {
                // An id found only in preferences is written back to the file, so both stores hold
                // the same value.
                saveDeviceId(deviceIdCache);
                return deviceIdCache;
            }
            // 3、拼接
            /*ANDROID_ID*/
            String uuid = Settings.System.getString(MyApp.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if(!isNull(uuid)){
                deviceId.append(uuid);
            }
            /*IMEI*/
            uuid = getIMEI(MyApp.getInstance());
            /*本地MAC地址*/
            String mac = getLocalMac();
            if(!isNull(uuid)){
                deviceId.append(uuid);
            }
            if(!isNull(mac)){
                deviceId.append(mac);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // 4、上面的都取不到，生成一个唯一值
        if(deviceId.length() <= 0) {
            deviceId.append((UUID.randomUUID().toString() + System.currentTimeMillis()));
        }
        // 5、MD5
        id = CommonUtils.MD5(deviceId.toString());
        deviceIdCache = id;
        // 6、存储
        PreferenceUtils.put("device_id_key", deviceIdCache);
        saveDeviceId(deviceIdCache);

        return id;
    }

    /**
     * 读取存储的设备号
     */
    private static String readDeviceIdFile() {
        File idFile = new File(deviceIdFilePath);
        String id = "";
        if (idFile.exists()) {
            id = FileUtils.readFile(idFile);
        }
        return id;
    }

    /**
     * 获取IMEI
     */
    @SuppressLint("HardwareIds")
    private static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        assert manager != null;
        return manager.getDeviceId();
    }

    /**
     * 获取本地物理连接地址
     */
    private static String getLocalMac() {
        StringBuffer mac = new StringBuffer();
        try {
            //先获取eth1，获取不到，再获取wlan0
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            // Tries eth1 first and wlan0 second. If neither exists, or a SocketException occurs,
            // the result is "", which the caller's isNull treats as absent.
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "";
            }
            byte[] addr = networkInterface.getHardwareAddress();
            // Each byte becomes two uppercase hex digits and a colon, and the last colon is then
            // removed. For example, six bytes give 17 characters.
            for (byte b : addr) {
                mac.append(String.format("%02X:", b));
            }
            if (mac.length() > 0) {
                mac.deleteCharAt(mac.length() - 1);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
        return mac.toString();
    }

    /**
     * 存储设备号
     */
    private static void saveDeviceId(String id) {
        FileUtils.writeFile(new File(deviceIdFilePath), id);
    }

    private static boolean isNull(String str) {
        try {
            return TextUtils.isEmpty(str) || str.trim().equalsIgnoreCase("null");
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 作用:把文件中的设备号迁移到偏好设置中
     */
    public static void migrateLegacyDeviceId() {
        // retry_key is set only when the file held an id. With no file, the check runs again on
        // every call.
        if(!PreferenceUtils.contains("retry_key")){
            String id = readDeviceIdFile(); 
            if(!TextUtils.isEmpty(id)) {
                deviceIdCache = id;
                PreferenceUtils.put("device_id_key",deviceIdCache);
                PreferenceUtils.put("retry_key",true);
            }
        }
    }
}
