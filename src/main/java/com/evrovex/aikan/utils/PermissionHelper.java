/*
 * Runs a runtime permission flow. requestPermissions stores the callback in a static field and
 * either reports success at once or asks the system with request code 0. The activity must forward
 * its result to onRequestPermissionsResult, which calls the callback when every result is granted
 * and otherwise shows a settings-or-exit dialog. Only one callback is held, so a newer request
 * replaces a pending one.
 */
package com.evrovex.aikan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.evrovex.aikan.MyApp;

public class PermissionHelper {
    private static PermissionChecker permissionChecker;
    /**
     * Shared by all requests; written only by requestPermissions and read by notifyGranted.
     */
    public static PermissionCallback callback;

    public static void requestPermissions(Activity activity, PermissionCallback permissionCallback, String... permissions) {
        // A null callback or activity ends the call silently, before any state changes, so the
        // previous callback stays in place.
        if (null == permissionCallback) {
            return;
        }
        if (null == activity) {
            return;
        }
        callback = permissionCallback;
        permissionChecker = new PermissionChecker(MyApp.getInstance());
        //判断权限是否被拒绝，如果没有拒绝则通知权限允许
        if (permissionChecker.isAnyDenied(permissions)) {
            if (permissionChecker.isAnyDenied(permissions)) {
                requestSystemPermissions(activity, permissions);
            } else {
                notifyGranted();
            }
        } else {
            // With nothing denied, the callback fires synchronously, before requestPermissions
            // returns, and no system dialog appears.
            callback.onGranted();
        }
    }


    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 matches requestSystemPermissions; any other code is treated as a refusal and
        // shows the dialog.
        if (requestCode == 0) {
            if (allGranted(grantResults)) {
                notifyGranted();
            } else {
                showPermissionDeniedDialog(activity);
            }
        } else {
            showPermissionDeniedDialog(activity);
        }
    }

    private static void showPermissionDeniedDialog(final Activity activity) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle("帮助");
            dialogBuilder.setMessage("当前应用缺少必要权限。\n请点击 \"设置 \" -  \"权限\" - " +
                    "\"打开所需权限\" \n最后点击两次后退按钮，即可返回。");
            dialogBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.showToast("没有此权限,无法开启这个功能");
                    dialogBuilder.create().dismiss();
                }
            });
            dialogBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings(activity);
                    dialogBuilder.create().dismiss();
                }
            });
            // Back presses and outside taps cannot close the dialog, so the user has to pick one
            // of the two buttons.
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //启动自身的设置界面
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details screen for this app, which is identified by a package: URI.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Results {GRANTED, DENIED} give false, while an empty array passes the loop and gives true.
     */
    private static boolean allGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private static void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    //申请系统权限
    private static void requestSystemPermissions(Activity activity, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
