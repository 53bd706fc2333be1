package com.evrovex.aikan.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.dlna.service.ClingUpnpService;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ResourceUpdater;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Shared by the player job tests. Robolectric hands bound services a null binder unless told
 * which one to give, so prepare() creates the ClingUpnpService that MediaController binds and
 * registers its binder.
 */
public final class PlayerScreens {

    private PlayerScreens() {
    }

    /**
     * Also: on wifi (no mobile-data prompt), and what HomeTabActivity leaves behind from the
     * config: full play on and the JS bundle loaded.
     */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startBackend();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PreferenceUtils.put("total_leku_play", "true");
        if (TextUtils.isEmpty(MyApp.userId)) {
            ResourceUpdater.updateJsBundle();
            TestSupport.waitUntil(() -> !TextUtils.isEmpty(MyApp.userId));
        }
        Intent intent = new Intent(app, ClingUpnpService.class);
        ClingUpnpService service = Robolectric.buildService(ClingUpnpService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ClingUpnpService.class), service.onBind(intent));
    }

    /** Opens VideoDetailActivity for id as its callers do, taps play once the episodes are in, and waits until it plays. */
    public static VideoDetailActivity playing(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("lekuId", id);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView album = (RecyclerView) activity.findViewById(R.id.mAlbumRecyclerView);
        assertTrue(TestSupport.waitUntil(() -> album.getAdapter() != null && album.getAdapter().getItemCount() > 0));
        activity.findViewById(R.id.btn_play).performClick();
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        return activity;
    }

    /** The list of the popup window shown last (SourceListPopup, SwitchSourcePopup2). */
    public static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.pop_menu_list);
    }

    public static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
