package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password (the rules dialog on the way); a wrong password does not log in. */
@RunWith(AppTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void wrongPasswordFailsThenRightPasswordLogsIn() {
        AccountSteps.register("13770070001", "secret_01");
        // Both storage permissions are granted before the login screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LekuLoginActivity login = Robolectric.buildActivity(LekuLoginActivity.class).setup().get();
        // The rules dialog must close on its confirm button before the form is used.
        login.findViewById(R.id.rules).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        rules.findViewById(R.id.confirm).performClick();
        assertFalse(rules.isShowing());

        ((EditText) login.findViewById(R.id.mobile)).setText("13770070001");

        ((EditText) login.findViewById(R.id.password)).setText("wrong_pass");
        login.findViewById(R.id.login).performClick();
        // A wrong password shows 密码错误, stores no user id and keeps the screen open.
        assertTrue(TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", PreferenceUtils.getUserId());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText("secret_01");
        // The same screen with the right password finishes, and the prefs then hold the account.
        login.findViewById(R.id.login).performClick();
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        assertFalse(PreferenceUtils.getUserId().isEmpty());
        assertEquals("用户0001", PreferenceUtils.getUserName());
        assertEquals("13770070001", PreferenceUtils.get("mobile", ""));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
