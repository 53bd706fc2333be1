package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void settingsRoundTripByTheDefaultsTypeInFileRjtv() {
        PreferenceUtils.put("userid", "42");
        PreferenceUtils.put("count", 3);
        PreferenceUtils.put("flag", true);
        PreferenceUtils.put("time", 1234567890123L);

        assertEquals("42", PreferenceUtils.getUserId());
        assertEquals(3, PreferenceUtils.get("count", 0));
        assertEquals(true, PreferenceUtils.get("flag", false));
        assertEquals(1234567890123L, PreferenceUtils.get("time", 0L));
        assertEquals("男", PreferenceUtils.getUserSex());
        assertEquals("42", RuntimeEnvironment.getApplication()
                .getSharedPreferences("rjtv", Context.MODE_PRIVATE).getString("userid", null));
    }
}
