package com.evrovex.aikan.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BookProviderTest {

    /**
     * Addressed by authority, as another app would reach it. The last check confirms the provider
     * is exported.
     */
    private static final Uri BOOKS = Uri.parse("content://com.ysdq.provider/book");

    @Test
    public void anotherAppWritesReadsUpdatesAndDeletesBooks() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues first = new ContentValues();
        first.put("bookid", "b-100");
        first.put("age", 7);
        // Only the first row's URI is kept; the second row is found again by its bookid.
        Uri firstUri = resolver.insert(BOOKS, first);
        ContentValues second = new ContentValues();
        second.put("bookid", "b-200");
        resolver.insert(BOOKS, second);

        try (Cursor all = resolver.query(BOOKS, null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        // A URI ending in an id is typed as a single item, not a directory.
        assertEquals("vnd.android.cursor.item/book", resolver.getType(firstUri));
        // On an id URI the selection is combined with the row id, so the count here is 1, not
        // every row aged 7.
        try (Cursor one = resolver.query(firstUri, null, "age = ?", new String[]{"7"}, null)) {
            one.moveToFirst();
            assertEquals(1, one.getCount());
            assertEquals("b-100", one.getString(one.getColumnIndex("bookid")));
            assertEquals(ContentUris.parseId(firstUri), one.getLong(one.getColumnIndex("_id")));
        }

        // its own selections on the table touch only the rows they name
        ContentValues older = new ContentValues();
        older.put("age", 8);
        assertEquals(1, resolver.update(BOOKS, older, "bookid = ?", new String[]{"b-100"}));
        // a selection on one book's URI stays within that book, even with an OR in it
        assertEquals(0, resolver.delete(firstUri, "bookid = ? OR bookid = ?", new String[]{"b-300", "b-200"}));
        // Deleting b-200 by table selection succeeds here, which shows the OR delete above left
        // that row in place.
        assertEquals(1, resolver.delete(BOOKS, "bookid = ?", new String[]{"b-200"}));
        // With a one-column projection and a sort order, only age comes back, now 8 after the
        // update.
        try (Cursor left = resolver.query(BOOKS, new String[]{"age"}, "bookid = ?", new String[]{"b-100"}, "age")) {
            left.moveToFirst();
            assertEquals(1, left.getColumnCount());
            assertEquals(8, left.getInt(0));
        }
        // Exported, so other apps' resolvers can reach the authority.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider("com.ysdq.provider", 0).exported);
    }
}
