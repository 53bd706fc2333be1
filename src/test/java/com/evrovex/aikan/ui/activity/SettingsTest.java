package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings: definitions, download count, mobile downloads, and logging out. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Opens the dialog of the given settings row and taps the choice whose text is item.
     */
    private static void pick(SettingActivity screen, int row, String item) {
        AccountSteps.tap(screen.findViewById(row));
        AccountSteps.click(AccountSteps.dialogWith(item).getWindow().getDecorView(), item);
    }

    private static String text(SettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void choicesAreShownAndKeptAndLogoutClearsTheUser() {
        // A real login is needed so that logout at the end has a user to clear.
        AccountSteps.registerAndLogin("13770070901", "setpass_1");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // These are the defaults before any choice is made.
        assertEquals("高清", text(screen, R.id.setting_play_definition));
        assertEquals("3", text(screen, R.id.allow_max_download_count));

        pick(screen, R.id.play_definition_layout, "超清");
        assertEquals("你选择了 超清", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.download_definition_layout, "标清");
        pick(screen, R.id.max_download_layout, "5");
        // Tapping the row, not the checkbox, toggles mobile downloads from off to on.
        AccountSteps.tap(screen.findViewById(R.id.allow_mobile_download_layout));

        assertEquals("超清", text(screen, R.id.setting_play_definition));
        assertEquals("标清", text(screen, R.id.setting_download_definition));
        assertEquals("5", text(screen, R.id.allow_max_download_count));
        assertTrue(((CheckBox) screen.findViewById(R.id.allow_mobile_checbox)).isChecked());
        // The choices reach the stored preferences read by CommonUtils, not just the labels.
        assertEquals("超清", PreferenceUtils.get("default_play_definition", ""));
        assertEquals(5, CommonUtils.getMaxDownloadCount());
        assertTrue(CommonUtils.isMobileDownloadEnabled());

        // a new screen shows what was kept
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("标清", text(again, R.id.setting_download_definition));

        AccountSteps.tap(again.findViewById(R.id.setting_login_out));
        View dialog = AccountSteps.dialogWith("确定退出登录吗？").getWindow().getDecorView();
        AccountSteps.click(dialog, "确定");
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtils.getUserId().isEmpty());
        assertFalse(CommonUtils.isLoggedIn());
    }
}
