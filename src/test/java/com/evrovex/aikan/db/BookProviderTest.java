package com.evrovex.aikan.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookProviderTest {

    private static final Uri BOOKS = Uri.parse("content://com.ysdq.provider/book");

    @Test
    public void anotherAppInsertsBooksAndReadsThemBackByTableAndById() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues first = new ContentValues();
        first.put("bookid", "b-100");
        first.put("age", 7);
        Uri firstUri = resolver.insert(BOOKS, first);
        ContentValues second = new ContentValues();
        second.put("bookid", "b-200");
        resolver.insert(BOOKS, second);

        try (Cursor all = resolver.query(BOOKS, null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        assertEquals("vnd.android.cursor.item/book", resolver.getType(firstUri));
        try (Cursor one = resolver.query(firstUri, null, "age = ?", new String[]{"7"}, null)) {
            one.moveToFirst();
            assertEquals(1, one.getCount());
            assertEquals("b-100", one.getString(one.getColumnIndex("bookid")));
            assertEquals(ContentUris.parseId(firstUri), one.getLong(one.getColumnIndex("_id")));
        }
    }
}
