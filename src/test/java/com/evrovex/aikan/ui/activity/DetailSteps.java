package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.dlna.service.ClingUpnpService;
import com.evrovex.aikan.utils.ResourceUpdater;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Steps the video detail tests share: the detail page opened as VideoDetailActivity.start does. */
final class DetailSteps {

    private DetailSteps() {
    }

    /**
     * Opens the detail page of lekuId on Wi-Fi (on a mobile network the first play asks first),
     * with the parser bundle that the home screen fetches at start. The player's controller binds
     * the casting service, which the system would connect with the service's binder: Robolectric
     * is told which one.
     */
    static ActivityController<VideoDetailActivity> open(String lekuId) {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class), service.onBind(null));
        ResourceUpdater.updateJsBundle();
        assertTrue(TestSupport.waitUntil(() -> !TextUtils.isEmpty(MyApp.userId)));
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("lekuId", lekuId);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    /** Lays a whole list out, as scrolling through it would. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The row of list (its direct child) holding a TextView whose text is text, or null. */
    static View rowWithText(ViewGroup list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
