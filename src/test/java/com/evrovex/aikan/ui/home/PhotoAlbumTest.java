package com.evrovex.aikan.ui.home;

import static com.evrovex.aikan.ui.activity.login.AccountSteps.find;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.screen;
import static com.evrovex.aikan.ui.home.HomeRoutingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.PreviewImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The Hot tab's album grid opens an album's pictures, and one is saved to the gallery. */
@RunWith(AppTestRunner.class)
public class PhotoAlbumTest {

    @Before
    public void setUp() {
        // The album list and its pictures come from the backend, so it has to be running before
        // any screen is built.
        TestSupport.startBackend();
    }

    @Test
    public void albumOpensItsPicturesAndSavesOne() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        home.findViewById(R.id.tab_hot).performClick();
        View hot = home.findViewById(R.id.mScrollIndicatorView);
        // The Hot tab's pages fill in asynchronously, so clicking before the photoList label
        // appears would find no view.
        assertTrue(TestSupport.waitUntil(() -> find(hot, home.getString(R.string.photoList)) != null));
        find(hot, home.getString(R.string.photoList)).performClick();
        // A one-slot array lets the lambda below hand the found view back, because a lambda can
        // only capture effectively final locals.
        View[] grid = new View[1];
        assertTrue(TestSupport.waitUntil(() -> {
            for (Fragment f : TestSupport.fragments(home.getSupportFragmentManager())) {
                if (f instanceof HotFragment) {
                    for (Fragment c : TestSupport.fragments(f.getChildFragmentManager())) {
                        if (c instanceof PhotoListFragment) {
                            grid[0] = c.getView();
                        }
                    }
                }
            }
            // Both checks are needed because the fragment's view can exist before any album titles
            // are bound into it.
            return grid[0] != null && find(grid[0], "长河故事海报") != null;
        }));

        Intent album = tap(home, grid[0], "长河故事海报");
        assertEquals(PreviewImageActivity.class.getName(), screen(album));
        // The preview must open on the first picture. A value of -1 would mean the extra was never
        // put.
        assertEquals(0, album.getIntExtra("position", -1));
        String[] images = album.getStringArrayExtra("imagelist");
        assertEquals(3, images.length);

        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, album).setup().get();
        View page = preview.findViewById(R.id.picture_viewPager);
        // "1/3" is the page indicator for the first of the three images asserted above.
        assertTrue(TestSupport.waitUntil(() -> find(page, "1/3") != null));

        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "aikan");
        View save = page.findViewById(R.id.save_pic);
        assertNotNull(save);
        save.performClick();
        assertTrue(TestSupport.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // The count is 1 only if the aikan folder under Pictures held no files before the tap.
        assertEquals(1, gallery.listFiles().length);
    }
}
