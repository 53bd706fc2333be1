package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.FavEntity;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;

import java.util.List;

/** The favourites list: what its rows show, open entries, pick one in edit mode and delete it. */
@RunWith(AppTestRunner.class)
public class FavoritesTest {

    /** The list row that shows this title (its root_layout takes the taps). */
    static View row(View list, String title) {
        // Climbs from the text to root_layout; v is null if the title or the row is missing, which
        // fails the assert.
        View v = AccountSteps.find(list, title);
        while (v != null && v.getId() != R.id.root_layout) {
            v = (View) v.getParent();
        }
        assertTrue("no row " + title, v != null);
        return v;
    }

    private static List<FavEntity.DataBean> backendFavorites() {
        return ApiFactory.getVideoApi().getFavList(1, 20).toBlocking().first().data;
    }

    @Test
    public void openAndDeleteAFavorite() {
        AccountSteps.registerAndLogin("13770070701", "favpass_1");
        // Added through the API before the page opens, so the first load already holds all three.
        ApiFactory.getVideoApi().setCollection("f1001", "1", "0").toBlocking().first();
        ApiFactory.getVideoApi().setCollection("s2001", "1", "0").toBlocking().first();
        ApiFactory.getVideoApi().setCollection("b5002", "2", "0").toBlocking().first();

        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fav.findViewById(R.id.fav_recyclerview);
        // 长河故事 showing is the sign the list is in.
        assertTrue(TestSupport.waitUntil(() -> AccountSteps.find(list, "长河故事") != null));

        Intent open = AccountSteps.started(fav, row(list, "星海归途"));
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        // Only that the id appears somewhere in the extras is checked, not under which key.
        assertTrue(open.getExtras().toString().contains("f1001"));
        // a film shows its score, a series its update; a 宝典 item opens in its own player
        assertNotNull(AccountSteps.find(row(list, "星海归途"), "8.6分"));
        assertNotNull(AccountSteps.find(row(list, "长河故事"), "更新至6集"));
        Intent baodian = AccountSteps.started(fav, row(list, "长河故事幕后花絮"));
        assertEquals(HotVideoActivity.class.getName(), baodian.getComponent().getClassName());
        assertEquals("b5002", baodian.getStringExtra(""));

        // In edit mode the controll bar shows and a tap on a row picks it instead of opening it.
        AccountSteps.tap(fav.findViewById(R.id.fav_edit));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.controll).getVisibility());
        AccountSteps.tap(row(list, "星海归途"));
        AccountSteps.tap(fav.findViewById(R.id.delete_btn));
        // Polled, since the delete reaches the backend asynchronously: three entries before, two
        // after.
        assertTrue(TestSupport.waitUntil(() -> backendFavorites().size() == 2));

        // The delete also ends edit mode.
        assertEquals(View.GONE, fav.findViewById(R.id.controll).getVisibility());
        assertNull(AccountSteps.find(list, "星海归途"));
        // s2001 must be at index 1 of the two entries left.
        assertEquals("s2001", backendFavorites().get(1).lekuid);
    }
}
