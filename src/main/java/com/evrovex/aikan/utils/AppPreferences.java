/*
 * Builds preference file names from the app package name and lazily caches two SharedPreferences
 * handles in static fields. Whatever Context reaches the first call of each getter opens that
 * file, and later calls return the cached handle.
 */
package com.evrovex.aikan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovex.aikan.MyApp;

public class AppPreferences {

  /**
   * Evaluated once, when the class is loaded, through MyApp.getInstance(); with package name p the
   * files are p, p_user, p_setting and p_download.
   */
  public static String packageName = MyApp.getInstance().getPackageName();
  public static String userPrefsName = packageName + "_user";
  public static String settingPrefsName = packageName + "_setting";
  public static String downloadPrefsName = packageName + "_download";

  public static SharedPreferences defaultPreferences;
  public static SharedPreferences downloadPreferences;

  public static SharedPreferences getDefaultPreferences(Context context) {
    if (defaultPreferences == null) {
      defaultPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }
    return defaultPreferences;
  }

  public static SharedPreferences getDownloadPreferences(Context context) {
    if (downloadPreferences == null) {
      // MODE_MULTI_PROCESS is requested for the download file only; the default file is opened
      // with MODE_PRIVATE.
      downloadPreferences = context.getSharedPreferences(downloadPrefsName, Context.MODE_MULTI_PROCESS);
    }
    return downloadPreferences;
  }
}
