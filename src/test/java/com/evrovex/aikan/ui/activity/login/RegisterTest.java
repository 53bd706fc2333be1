package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register with the SMS code the backend sent, reset a forgotten password, bind a phone. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** Opens the screen with the given type, asks for a code, and submits phone, code and password. */
    private static LekuRegisterActivity submit(String type, String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LekuRegisterActivity.class).putExtra("type", type);
        LekuRegisterActivity screen = Robolectric.buildActivity(LekuRegisterActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.mobile)).setText(phone);
        screen.findViewById(R.id.getcode).performClick();
        // The code is typed only after the sent toast, since smsCode(phone) reads what the backend
        // issued.
        assertTrue(TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) screen.findViewById(R.id.code)).setText(BackendServer.smsCode(phone));
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        // Returns without waiting, and each test awaits its own outcome.
        screen.findViewById(R.id.finish).performClick();
        return screen;
    }

    @Test
    public void registerLogsInAndAsksForANickname() {
        // Registering must finish the screen, log in and open ModifyUserInfoActivity for a
        // nickname.
        LekuRegisterActivity screen = submit("register", "13770070101", "newpass_1");

        assertTrue(TestSupport.waitUntil(screen::isFinishing));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceUtils.getUserId().isEmpty());
        assertEquals("13770070101", PreferenceUtils.get("mobile", ""));
        assertTrue((Boolean) PreferenceUtils.get("is_login", false));
    }

    @Test
    public void forgottenPasswordIsResetAndTheUserLoggedInWithTheNewOne() {
        // The account is created with the old password first, so "forget" has something to reset.
        AccountSteps.register("13770070102", "oldpass_1");
        LekuRegisterActivity screen = submit("forget", "13770070102", "newpass_2");

        // The reset logs in on its own, and a stored user id is the sign of it.
        assertTrue(TestSupport.waitUntil(() -> !PreferenceUtils.getUserId().isEmpty()));
        assertTrue(screen.isFinishing());
        assertEquals("13770070102", PreferenceUtils.get("mobile", ""));
    }

    @Test
    public void loggedInUserBindsAPhone() {
        AccountSteps.registerAndLogin("13770070103", "mypass_03");
        // Logged in as 13770070103, the user binds 13770070104, so the mobile pref must switch to
        // the bound number.
        LekuRegisterActivity screen = submit("bind", "13770070104", "bindpass_4");

        assertTrue(TestSupport.waitUntil(screen::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13770070104", PreferenceUtils.get("mobile", ""));
    }
}
