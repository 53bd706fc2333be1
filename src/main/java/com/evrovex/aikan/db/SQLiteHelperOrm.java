/*
 * Opens the aikan.db SQLite database through ORMLite and creates the PlayRecord table the first
 * time the database file is made.
 */
package com.evrovex.aikan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evrovex.aikan.MyApp;

import java.sql.SQLException;

public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "aikan.db";
    private static final int DATABASE_VERSION = 1;

    public SQLiteHelperOrm(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Uses the application object from MyApp.getInstance as the context, so the app must already
     * be running when this is called.
     */
    public SQLiteHelperOrm() {
        super(MyApp.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file does not yet exist, so the table is made once per
            // install.
            TableUtils.createTable(connectionSource, PlayRecord.class);
        } catch (SQLException e) {
        }
    }

    /**
     * Called when DATABASE_VERSION is higher than the stored version; as written it leaves the
     * recent_video table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

    }
}
