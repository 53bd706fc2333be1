package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log out from the "me" tab after confirming; the header shows the logged-out state. */
@RunWith(AppTestRunner.class)
public class UserLogoutTest {

    @Test
    public void confirmedLogoutClearsTheUser() {
        AccountSteps.registerAndLogin("13770070601", "outpass_1");
        HomeTabActivity home = AccountSteps.openMeTab();
        TextView name = (TextView) home.findViewById(R.id.user_name);
        assertEquals("用户0601", name.getText().toString());

        home.findViewById(R.id.login_outLL).performClick();
        // Logout happens only when "确定" is clicked in the confirmation dialog.
        AccountSteps.click(AccountSteps.dialogWith("确定退出登录吗？").getWindow().getDecorView(), "确定");
        // The result is ignored here, because the assertion below reports the failure if the name
        // never changes.
        TestSupport.waitUntil(() -> "未登录".equals(name.getText().toString()));

        assertEquals("未登录", name.getText().toString());
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        // The stored user id becomes an empty string, not null.
        assertTrue(PreferenceUtils.getUserId().isEmpty());
        assertFalse(CommonUtils.isLoggedIn());

        // Once logged out, the same row only shows a toast and no dialog.
        home.findViewById(R.id.login_outLL).performClick();
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
    }
}
