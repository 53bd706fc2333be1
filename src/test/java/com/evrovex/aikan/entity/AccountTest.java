package com.evrovex.aikan.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginOutClearsTheUserIdAndTheLoginFlag() {
        PreferenceUtils.put("userid", "u42");
        PreferenceUtils.put("is_login", true);
        PreferenceUtils.put("user_nickname", "nick");

        Account.loginOut();

        assertEquals("", PreferenceUtils.getUserId());
        assertFalse((Boolean) PreferenceUtils.get("is_login", false));
        assertEquals("", PreferenceUtils.getUserName());
    }
}
