package com.evrovex.aikan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database "book.db" with its one table "book" (_id, bookid, age), which BookContentProvider
 * serves and DbManager writes.
 */
public class DbBookHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "book.db";
    /**
     * onCreate runs only when book.db does not exist yet. A schema change on installed apps
     * therefore needs a higher version.
     */
    private static final int DATABASE_VERSION = 1;

    public DbBookHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The age column holds an integer; _id is assigned by SQLite.
        db.execSQL("create table book (_id integer primary key autoincrement, bookid text, age integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
