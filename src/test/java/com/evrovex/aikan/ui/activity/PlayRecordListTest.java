package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.db.DatabaseBusiness;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.ui.activity.login.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Play history from the local store, or from the account when that is empty; open and delete. */
@RunWith(AppTestRunner.class)
public class PlayRecordListTest {

    /**
     * Records differ only in show id, title and lastWatch; all other constructor values are fixed.
     */
    private static PlayRecord record(String showId, String title, long lastWatch) {
        return new PlayRecord(2, showId, "v-" + showId, title, "1", "sv", "svt", lastWatch, 5000L,
                "http://api.videoapp.example/play/" + showId + "/1.html", false, "http://api.videoapp.example/img/" + showId + "_h.png");
    }

    @Test
    public void localRecordsOpenAndAreDeleted() {
        // Records are upserted by showId. s2002 has the later lastWatch, 2000 against 1000.
        DatabaseBusiness.updateOrCreateVideoItem(record("f1002", "江湖夜雨", 1000L), "showId", "f1002");
        DatabaseBusiness.updateOrCreateVideoItem(record("s2002", "都市猎人", 2000L), "showId", "s2002");
        PlayRecordActivity history = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.record_recyclerview);

        // Tapping a row starts VideoDetailActivity with the show id in its extras.
        Intent open = AccountSteps.started(history, FavoritesTest.row(list, "都市猎人"));
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getExtras().toString().contains("s2002"));

        // Deleting takes three taps in this order: edit mode, select the row, delete.
        AccountSteps.tap(history.findViewById(R.id.record_edit));
        AccountSteps.tap(FavoritesTest.row(list, "江湖夜雨"));
        AccountSteps.tap(history.findViewById(R.id.delete_btn));

        assertNull(AccountSteps.find(list, "江湖夜雨"));
        // Only the selected record leaves the local store; the other one stays.
        assertEquals(1, DatabaseBusiness.getRecentWatchList().size());
        assertEquals("s2002", DatabaseBusiness.getRecentWatchList().get(0).showId);
    }

    /**
     * No local record is written in this test, so the screen falls back to the account's history.
     */
    @Test
    public void emptyLocalStoreShowsTheAccountsHistoryAndDeletesThere() {
        AccountSteps.registerAndLogin("13770070801", "histpass_1");
        Map<String, String> add = new HashMap<>();
        add.put("lekuid", "z3001");
        add.put("title", "欢乐厨房");
        // 90 seconds into episode 2 shows as "观看至第2集01:30".
        add.put("time", "90");
        add.put("seg", "2");
        ApiFactory.getHistoryApi().addHistory(add).toBlocking().first();

        PlayRecordActivity history = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.record_recyclerview);
        assertTrue(TestSupport.waitUntil(() -> AccountSteps.find(list, "欢乐厨房") != null));
        assertNotNull(AccountSteps.find(list, "观看至第2集01:30")); // the account record's own episode

        AccountSteps.tap(history.findViewById(R.id.record_edit));
        // choose_btn selects every row, which here is the single account record.
        AccountSteps.tap(history.findViewById(R.id.choose_btn));
        AccountSteps.tap(history.findViewById(R.id.delete_btn));
        Map<String, String> page = new HashMap<>();
        page.put("page", "1");
        page.put("pagesize", "20");
        // The delete goes to the account, so the server's first page, 20 per page, has to come
        // back empty.
        assertTrue(TestSupport.waitUntil(() -> ApiFactory.getHistoryApi().getHistoryList(page).toBlocking().first().data.isEmpty()));
        assertNull(AccountSteps.find(list, "欢乐厨房"));
    }
}
