package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ, WeChat and Weibo login. No platform app is installed here and the share SDK's
 * authorisation answers "cancelled": the screen stays open and nobody is logged in.
 */
@RunWith(AppTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void cancelledAuthorisationKeepsTheScreenAndLogsNobodyIn() {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LekuLoginActivity login = Robolectric.buildActivity(LekuLoginActivity.class).setup().get();

        login.findViewById(R.id.sina_platform_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        login.findViewById(R.id.qq_platform_btn).performClick();
        assertEquals("没有安装该应用", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.weixin_platform_btn).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        assertFalse(login.isFinishing());
        assertTrue(PreferenceUtils.getUserId().isEmpty());
        assertFalse(CommonUtils.isLoggedIn());
    }
}
