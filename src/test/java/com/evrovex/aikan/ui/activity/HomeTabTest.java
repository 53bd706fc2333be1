package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.entity.HomeFragmentTopEvent;
import com.evrovex.aikan.event.StateHolder;
import com.evrovex.aikan.event.home.IconClickEvent;
import com.evrovex.aikan.ui.home.HotFragment;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/**
 * Every test builds its own HomeTabActivity. The backend started in setUp answers the config and
 * notice requests the activity makes on start.
 */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void tabsSwitchRetapPostsTopEventAndBackAsksBeforeLeaving() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        List<Integer> tops = new ArrayList<>();
        // Subscribe before any tap. Events are collected synchronously, which the size check right
        // after the second tap relies on, since no looper idle comes between them.
        Subscription sub = RxBus.getInstance().toObservable(HomeFragmentTopEvent.class).subscribe(e -> tops.add(e.getPosition()));

        home.findViewById(R.id.tab_hot).performClick();
        Object hot = home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        assertTrue(hot instanceof HotFragment && ((HotFragment) hot).isVisible());
        assertTrue(home.findViewById(R.id.tab_hot).isSelected());
        // The first tap only switches to the hot tab, so no top event is posted.
        assertTrue(tops.isEmpty());

        // Tapping the tab that is already selected posts a HomeFragmentTopEvent with its position,
        // 1, matching the "home_tab_1" tag.
        home.findViewById(R.id.tab_hot).performClick();
        // RxBus is a shared instance, so the subscription is dropped before later steps post more
        // events.
        sub.unsubscribe();
        assertEquals(1, tops.size());
        assertEquals(1, (int) tops.get(0));

        // a home icon of clickType 12 opens the lines tab
        RxBus.getInstance().post(new IconClickEvent());
        // The icon event is handled through the main looper, so the looper must be drained before
        // the tab check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.tab_lines).isSelected());

        // back asks first: 取消 stays, 退出 leaves
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        clickText(ask.getWindow().getDecorView(), "取消");
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // Each back press shows a new dialog, so the latest one is fetched again instead of
        // reusing ask.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "退出");
        assertTrue(home.isFinishing());
    }

    @Test
    public void startLoadsConfigKeysNoticeAndTheDayCardOnce() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        // This must match the pattern the app writes to day_sign_date, because the check is plain
        // string equality.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // the config keys become settings; the notice and the day card each pop up once
        assertTrue(TestSupport.waitUntil(() -> "http://api.videoapp.example/page/share.html".equals(PreferenceUtils.get("share_url", ""))
                && today.equals(PreferenceUtils.get("day_sign_date", ""))
                && Integer.valueOf(1).equals(PreferenceUtils.get("notice_show_count", 0))));
        assertEquals("true", PreferenceUtils.get("total_leku_ad", ""));
        assertEquals("3", PreferenceUtils.get("home_banner_position", ""));
        // a tap on each picture routes it: the notice (clickType 3) opens its page in the app
        List<String> opened = new ArrayList<>();
        // getShownDialogs also lists dismissed dialogs. Only dialogs still showing and holding a
        // notice_image are tapped, and each tap's intent is taken off the queue once.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.notice_image) != null) {
                d.findViewById(R.id.notice_image).performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("html"));
            }
        }
        // There are two pictures: the notice and the day card.
        assertEquals(2, opened.size());
        assertTrue(opened.toString(), opened.contains(".webView.WebViewActivity http://api.videoapp.example/page/notice.html"));
    }

    @Test
    public void aNetworkChangeIsPostedToTheTabsAsItsState() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        List<Integer> states = new ArrayList<>();
        Subscription sub = RxBus.getInstance().toObservable(StateHolder.class).subscribe(h -> states.add(h.state));
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network is posted as state -1, and a connected Wi-Fi network as 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        sub.unsubscribe();
        // Exactly one state arrives per broadcast, in order.
        assertEquals(Arrays.asList(-1, 1), states);
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals text, not only the first one.
     * contentEquals also matches styled text.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
