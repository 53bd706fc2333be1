package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.UserThirdLoginEntity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Set the nickname, then the age, after registering; the backend keeps both. */
@RunWith(AppTestRunner.class)
public class ModifyUserInfoTest {

    /**
     * Builds the screen, types the text and taps save. The screen finishing is the sign the save
     * was answered.
     */
    private static ModifyUserInfoActivity save(Intent intent, String text) {
        ModifyUserInfoActivity screen = Robolectric.buildActivity(ModifyUserInfoActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.info)).setText(text);
        screen.findViewById(R.id.right_text).performClick();
        assertTrue(TestSupport.waitUntil(screen::isFinishing));
        return screen;
    }

    @Test
    public void nicknameAndAgeAreSavedOnTheBackendAndInPrefs() {
        AccountSteps.registerAndLogin("13770070201", "agepass_1");

        // the register screen opens it without extras: the nickname
        save(new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class), "小七");
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小七", PreferenceUtils.getUserName());

        // Type 1 switches the same screen to editing the age.
        save(new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class)
                .putExtra("type", 1).putExtra("age", ""), "30");
        assertEquals("修改年龄成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30", PreferenceUtils.get("user_age", ""));

        // Logs in through the API to read what the backend stored, not just the prefs.
        Map<String, String> map = new HashMap<>();
        map.put("loginid", "13770070201");
        map.put("pwd", CommonUtils.buildRequestSignature("agepass_1"));
        map.put("type", "phone");
        UserThirdLoginEntity.DataBean user = ApiFactory.getCommunityApi().loginThirdParty(map).toBlocking().first().data;
        assertEquals("小七", user.nick);
        // The age comes back in the user's birthday field.
        assertEquals("30", user.birthday);
    }
}
