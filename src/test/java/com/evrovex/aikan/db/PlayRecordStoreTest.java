package com.evrovex.aikan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PlayRecordStoreTest {

    /**
     * Only showId, lastWatchTime and position vary between records; the other fields are fixed.
     */
    private static PlayRecord record(String showId, long lastWatchTime, long pos) {
        return new PlayRecord(1, showId, "v-" + showId, "title " + showId, "ep", "sv", "svt",
                lastWatchTime, pos, "http://example/" + showId, false, "img");
    }

    @Test
    public void watchingAgainUpdatesTheShowsRowInsteadOfAddingOne() {
        // Matched on the showId column, so the second call overwrites the row the first one
        // created.
        DatabaseBusiness.updateOrCreateVideoItem(record("show-001", 1000L, 5L), "showId", "show-001");
        DatabaseBusiness.updateOrCreateVideoItem(record("show-001", 2000L, 60L), "showId", "show-001");

        List<PlayRecord> list = DatabaseBusiness.getRecentWatchList();
        assertEquals(1, list.size());
        assertEquals(60L, list.get(0).videoPosTime);
        assertEquals(2000L, list.get(0).lastWatchTime);
    }

    @Test
    public void keepsTheFiftyLatestAndDropsTheOldest() {
        // 51 distinct shows with watch times 1001 to 1051. The list comes newest first, so
        // show-051 leads and show-001, the oldest, is the one dropped.
        for (int i = 1; i <= 51; i++) {
            String id = String.format("show-%03d", i);
            DatabaseBusiness.updateOrCreateVideoItem(record(id, 1000L + i, 0L), "showId", id);
        }

        List<PlayRecord> list = DatabaseBusiness.getRecentWatchList();
        assertEquals(50, list.size());
        assertEquals("show-051", list.get(0).showId);
        for (PlayRecord r : list) {
            assertFalse("show-001".equals(r.showId));
        }
    }
}
