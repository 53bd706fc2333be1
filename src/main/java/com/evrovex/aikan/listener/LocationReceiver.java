/*
 * Receives location fixes and, only when both province and city are present, stores city, province
 * and a longitude,latitude string in preferences and records the time on MyApp.
 */
package com.evrovex.aikan.listener;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.PreferenceUtils;

import java.text.DecimalFormat;

public class LocationReceiver implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        String province = location.getProvince();//获取省份
        String city = location.getCity();//获取城市
        // Six decimal places with longitude first, so 12.5 and 3.25 give "12.500000,3.250000"; the
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.000000");
        String loIndex = df.format(location.getLongitude()) + "," + df.format(location.getLatitude());
        String locationTime = String.valueOf(System.currentTimeMillis());
        // A fix missing either name is dropped, so the stored values keep the last complete fix.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return;
        }
        PreferenceUtils.put("city", city);
        PreferenceUtils.put("province", province);
        PreferenceUtils.put("xy", loIndex);
        // Milliseconds since the epoch, taken when the callback runs rather than from the fix
        // itself.
        MyApp.lastLocationTime = locationTime;
        LogUtils.e("province = " + province + "   city = " + city);
    }

}
