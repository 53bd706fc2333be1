package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.FavEntity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Add a video to the favorites from its detail page, then remove it. */
@RunWith(AppTestRunner.class)
public class VideoFavoriteTest {

    /**
     * Each click must be borne out three ways: the toast, the star's icon and the backend's
     * favorites list.
     */
    @Test
    public void collectThenUncollect() {
        AccountSteps.registerAndLogin("13900002401", "pw2401");
        VideoDetailActivity a = DetailSteps.open("f1002").get();
        ImageView collect = (ImageView) a.findViewById(R.id.video_collect);
        // the star acts once the video's info is in
        TextView name = (TextView) a.findViewById(R.id.video_name);
        assertTrue(TestSupport.waitUntil(() -> "江湖夜雨".contentEquals(name.getText())));
        // Before any click the star shows the not-collected icon.
        assertEquals(R.drawable.video_collect, icon(collect));

        // The first click collects, so the list read from the backend must now hold f1002.
        collect.performClick();
        assertTrue(TestSupport.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.video_collected, icon(collect));
        assertTrue(inFavorites("f1002"));

        // A second click on the same view undoes it, and the backend must drop f1002 again.
        collect.performClick();
        assertTrue(TestSupport.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.video_collect, icon(collect));
        assertFalse(inFavorites("f1002"));
    }

    /**
     * Without a login, the click must only start the login screen and leave the star as it was.
     */
    @Test
    public void collectingWhileLoggedOutOpensLogin() {
        VideoDetailActivity a = DetailSteps.open("f1002").get();
        ImageView collect = (ImageView) a.findViewById(R.id.video_collect);
        // Waits until the star's icon is set before clicking it.
        assertTrue(TestSupport.waitUntil(() -> R.drawable.video_collect == icon(collect)));

        collect.performClick();
        // The login screen is only queued as an intent, so the test checks the intent's target
        // class.
        assertEquals(LekuLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.video_collect, icon(collect));
    }

    /**
     * Answers the resource id the drawable was made from, or 0 when there is none. A missing icon
     * then fails the equality checks instead of throwing.
     */
    private static int icon(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads only the first page of 50 favorites, so an id beyond those is reported as absent.
     */
    private static boolean inFavorites(String lekuid) {
        for (FavEntity.DataBean b : ApiFactory.getVideoApi().getFavList(1, 50).toBlocking().first().data) {
            if (lekuid.equals(b.lekuid)) {
                return true;
            }
        }
        return false;
    }
}
