/*
 * Exposes the local book table through a ContentProvider, routing each URI through a UriMatcher to
 * either the whole table or one row by numeric id. The database helper is built in onCreate, and
 * every operation asks it for a writable database. For a single-row URI the id condition is ANDed
 * in front of any caller selection.
 */
package com.evrovex.aikan.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BookContentProvider extends ContentProvider {

    private final static int BOOK_CODE = 1;//单条数据

    private final static int BOOK_CODES = 2;//数据集

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);//未匹配时返回 NO_MATCH

    static {
        URI_MATCHER.addURI("com.ysdq.provider", "book", BOOK_CODES);//uri=content://com.ysdq.provider/book
        // '#' matches a numeric segment, so a URI ending in book/7 maps to BOOK_CODE, while one
        // ending in book maps to BOOK_CODES.
        URI_MATCHER.addURI("com.ysdq.provider", "book/#", BOOK_CODE);

    }

    /**
     * Set in onCreate, which the system runs before any query or insert reaches this provider.
     */
    DbBookHelper mDbHelper;

    @Override
    public boolean onCreate() {
        mDbHelper = new DbBookHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        Cursor cursor = null;

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        // A URI matching neither pattern falls through the switch, and null is returned.
        switch (URI_MATCHER.match(uri)) {

            case BOOK_CODES:

                cursor = db.query("book", projection, selection, selectionArgs, null, null, sortOrder);

                break;
            case BOOK_CODE:

                // Example: for a URI ending in book/7 with selection "title=?", the clause becomes
                // " _id = 7 and (title=?)", and selectionArgs still bind to the caller's
                // placeholders.
                String _id = " _id = " + ContentUris.parseId(uri);

                if (selection != null) {
                    _id += " and (" + selection + ")";
                }
                cursor = db.query("book", projection, _id, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {

        // An unmatched URI returns the empty string rather than null.
        String type = "";
        switch (URI_MATCHER.match(uri)) {

            case BOOK_CODES:
                type = "vnd.android.cursor.dir/book";

                break;
            case BOOK_CODE:

                type = "vnd.android.cursor.item/book";
                break;
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        //向数据库中插入数据

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // The URI is not matched here, so any URI inserts into book; SQLiteDatabase.insert returns
        // -1 on failure, and that value is then appended to the URI.
        long id = db.insert("book", null, values);
        //返回对应的Id
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        // Unmatched URIs delete nothing and report 0.
        int deleteCount = 0;
        //获取数据库对象
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {

            case BOOK_CODE:

                String whereClause = " _id = " + ContentUris.parseId(uri);//解析对应的ID

                if (selection != null) {
                    whereClause += " and (" + selection + ")";
                }

                deleteCount = db.delete("book", whereClause, selectionArgs);//删除对应的id的内容

                break;

            case BOOK_CODES:

                // For the table URI, a null selection deletes every row.
                deleteCount = db.delete("book", selection, selectionArgs);
                break;
        }
        return deleteCount;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int upDateCount = 0;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {

            case BOOK_CODE:

                // Uses the same id-plus-selection clause as delete; an unmatched URI updates
                // nothing and returns 0.
                String whereClause = " _id =" + ContentUris.parseId(uri);

                if (selection != null) {
                    whereClause += " and (" + selection + ")";
                }
                upDateCount = db.update("book", values, whereClause, selectionArgs);
                break;
            case BOOK_CODES:

                upDateCount = db.update("book", values, selection, selectionArgs);

                break;
        }
        return upDateCount;
    }
}
