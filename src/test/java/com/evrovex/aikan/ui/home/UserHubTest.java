package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.download.MyDownloadActivity;
import com.evrovex.aikan.ui.activity.FavActivity;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.PlayRecordActivity;
import com.evrovex.aikan.ui.activity.SettingActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.ui.activity.login.UpdateUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

/** The "me" tab: header from the login state (refreshed on login) and the rows' screens. */
@RunWith(AppTestRunner.class)
public class UserHubTest {

    /**
     * Clicks the view with this id and returns the class of the activity it started. If nothing
     * starts, getComponent fails on null, so use it only for rows that must open a screen.
     */
    private static String opens(HomeTabActivity home, int id) {
        Intent next = AccountSteps.started(home, home.findViewById(id));
        return next.getComponent().getClassName();
    }

    @Test
    public void headerFollowsTheLoginAndRowsOpenTheirScreens() {
        HomeTabActivity home = AccountSteps.openMeTab();
        TextView name = (TextView) home.findViewById(R.id.user_name);
        assertEquals("未登录", name.getText().toString());
        // mTitleLL stays hidden while no user is logged in.
        assertEquals(View.GONE, home.findViewById(R.id.mTitleLL).getVisibility());
        // The avatar leads to login while logged out. After login, the same view leads to profile
        // editing.
        assertEquals(LekuLoginActivity.class.getName(), opens(home, R.id.userImage));

        AccountSteps.registerAndLogin("13770070501", "hubpass_1");
        // The header refreshes without reopening the tab. The name ends in the phone's last four
        // digits: 13770070501 shows 用户0501.
        assertEquals("用户0501", name.getText().toString());
        assertEquals(UpdateUserInfoActivity.class.getName(), opens(home, R.id.userImage));

        assertEquals(FavActivity.class.getName(), opens(home, R.id.collectionLL));
        assertEquals(PlayRecordActivity.class.getName(), opens(home, R.id.recordLL));
        assertEquals(MyDownloadActivity.class.getName(), opens(home, R.id.downloadLL));
        assertEquals(SettingActivity.class.getName(), opens(home, R.id.settingLL));
    }
}
