package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.listener.LocationReceiver;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The located city and province are kept, and the user's own review says where it came from. */
@RunWith(AppTestRunner.class)
public class LocateUserTest {

    @Test
    public void aLocationFixGivesTheCityThatTheUsersReviewShows() {
        // The backend is started here instead of in a setUp. The idle below runs the location
        // request made on start.
        TestSupport.startBackend();
        // the app's own start asked for a location; an answer without a fix keeps nothing
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceUtils.get("city", ""));

        // Only province, city and coordinates are set; every other getter keeps the BDLocation
        // default.
        new LocationReceiver().onReceiveLocation(new BDLocation() {
            @Override
            public String getProvince() {
                return "浙江省";
            }

            @Override
            public String getCity() {
                return "杭州市";
            }

            @Override
            public double getLongitude() {
                return 120.15;
            }

            @Override
            public double getLatitude() {
                return 30.27;
            }
        });
        assertEquals("浙江省", PreferenceUtils.get("province", ""));
        // Longitude comes first, then latitude, with six decimals each: 120.15 becomes
        // "120.150000".
        assertEquals("120.150000,30.270000", PreferenceUtils.get("xy", ""));

        AccountSteps.registerAndLogin("13900005401", "pw5401");
        VideoDetailActivity detail = DetailSteps.open("f1001").get();
        ViewGroup list = (ViewGroup) detail.findViewById(R.id.video_comment_list);
        // nanoTime keeps the text unique, so the row found is this run's comment.
        String text = "定位 " + System.nanoTime();
        ((EditText) detail.findViewById(R.id.comment_input_edit)).setText(text);
        detail.findViewById(R.id.comment_input_submit).performClick();
        assertTrue(TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The city is checked through the review's origin line: "来自: ", then the city, a space and
        // the device model.
        assertNotNull(DetailSteps.rowWithText(list, "来自: 杭州市 " + Build.MODEL));
    }
}
