package com.evrovex.aikan.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.entity.DaySignEntity;
import com.evrovex.aikan.utils.WebViewDownloadService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WebPageTest {

    private static final String APP = "http://api.videoapp.example/img/promo_app";
    private static final String PAGE = "http://api.videoapp.example/page/promo.html";

    @Test
    public void aDayCardOpensItsPageInTheAppAndAnOfferedDownloadGoesToTheService() {
        Application app = RuntimeEnvironment.getApplication();
        DaySignEntity.DataBean card = new DaySignEntity.DataBean();
        // clicktype 3 is the kind that onClick answers by starting WebViewActivity, as the
        // assertion below checks.
        card.clicktype = 3;
        card.clickurl = PAGE;
        DaySignEntity.DataBean.onClick(app, card);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Reusing the started intent gives the activity the card's URL exactly as onClick passed
        // it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // the page offers an app: it is downloaded in the background and handed to the installer
        TestSupport.startBackend();
        // Plays the WebView's part for an APK link, calling the listener the activity registered.
        shadowOf(web).getDownloadListener().onDownloadStart(APP, "", "", "application/vnd.android.package-archive", 10);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(WebViewDownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records startService, so the service is built here and its command run
        // by hand.
        Robolectric.buildService(WebViewDownloadService.class, download).create().startCommand(0, 1);
        // the service posts the toast before it hands the file to the installer from its thread
        assertTrue(TestSupport.waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file shows the body was really written, not just named.
        assertTrue(new File(install.getData().getPath()).length() > 0);

        page.findViewById(R.id.web_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPlayLeavesTheFullScreenPlayerBeforeTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HWebViewActivity.start(app, PAGE);
        HWebViewActivity page = Robolectric.buildActivity(HWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // the page's player asks for full screen
        boolean[] hidden = {false};
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(page), new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        View full = page.findViewById(R.id.web_full_screen);
        assertEquals(View.VISIBLE, full.getVisibility());

        // The first back press only closes the player; the screen finishes on the second.
        page.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
        assertTrue(hidden[0]);
        assertFalse(page.isFinishing());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
