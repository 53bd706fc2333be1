package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

/** The small "me" rows: disclaimer, feedback, rate the app, update check, ad page. */
@RunWith(AppTestRunner.class)
public class UserActionsTest {

    @Test
    public void smallRowsShowTheirPagesAndSendNothingElsewhere() {
        HomeTabActivity home = AccountSteps.openMeTab();

        home.findViewById(R.id.disclaimerLL).performClick();
        WebView page = (WebView) AccountSteps.dialogWith("知道了").findViewById(R.id.webView);
        // The disclaimer is a bundled asset page shown in a dialog that is closed by "知道了", so no
        // network load is involved.
        assertEquals("file:///android_asset/html/sh_copyright.html", shadowOf(page).getLastLoadedUrl());

        Intent market = AccountSteps.started(home, home.findViewById(R.id.good_commendLL));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating is a VIEW intent for the store listing keyed by the package id, so any market
        // handler can take it.
        assertEquals("market://details?id=com.evrovex.aikan", market.getDataString());

        Intent ad = AccountSteps.started(home, home.findViewById(R.id.ad_LL));
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // Only the host prefix is fixed here, so the rest of the ad URL can change without
        // breaking the test.
        assertTrue(ad.getStringExtra(WebViewActivity.EXTRA_URL).startsWith("https://activity."));

        // no feedback service and no upgrade server here: both rows start nothing; feedback keeps
        // the device info it attaches
        assertNull(AccountSteps.started(home, home.findViewById(R.id.helpLL)));
        // The package name is stored under the "包名" key even though the feedback row starts no
        // screen.
        assertEquals("com.evrovex.aikan", FeedbackAPI.getAppExtInfo().optString("包名"));
        assertNull(AccountSteps.started(home, home.findViewById(R.id.check_updateLL)));
    }
}
