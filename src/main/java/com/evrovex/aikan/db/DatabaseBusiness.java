/*
 * Static helpers for the ORMLite-backed watch history: saving a PlayRecord with a rolling cap,
 * listing the newest records, and deleting chosen or all records, plus clearing an old channel
 * table. Each method builds its own SQLiteHelperOrm and closes it before returning, so no
 * connection is shared between calls.
 */
package com.evrovex.aikan.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evrovex.aikan.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.evrovex.aikan.db
 * @ClassName DatabaseBusiness.java
 * @Description 数据库操作类  专门处理各种操作
 */

public final class DatabaseBusiness {

    /**
     * Delete all records of the old channel list table.
     */
    public static void clearAllOldDatabase() {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        SQLiteDatabase database = sqliteHelperOrm.getWritableDatabase();
        // A null where clause removes every row of channeLlist.
        database.delete("channeLlist", null, null);
        if (sqliteHelperOrm != null) {
            sqliteHelperOrm.close();
        }
    }

    /**
     * Update or create VideoItem.
     */
    public static void updateOrCreateVideoItem(PlayRecord playRecord, String columnName, String columnValue) {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();

        // Update or create a video item.
        try {
            final Dao<PlayRecord, Integer> playRecordDao = sqliteHelperOrm
                    .getDao(PlayRecord.class);
            // Matching is a substring LIKE, so a value of "12" also matches "312", and only the
            // first match returned is updated.
            List<PlayRecord> records = playRecordDao.queryBuilder().
                    where().
                    like(columnName, "%" + columnValue + "%").
                    query();
            if (records.size() > 0) {
                PlayRecord oldRecord = records.get(0);
                // The return value of copy replaces oldRecord and is what gets written back.
                oldRecord = oldRecord.copy(playRecord);
                playRecordDao.update(oldRecord);
            } else {
                playRecordDao.create(playRecord);
            }

            // Keep 50 at most.
            QueryBuilder<PlayRecord, Integer> queryBuilder = playRecordDao
                    .queryBuilder();
            // The count is taken after the save, so the 51st record triggers one deletion of the
            // row with the earliest lastWatchTime; each call removes at most one row.
            long count = playRecordDao.countOf();
            if (count > 50) {
                PreparedQuery<PlayRecord> preparedRemoveQuery = queryBuilder
                        .orderBy("lastWatchTime", true).prepare();
                // Ascending order makes this the oldest record; with more than 50 rows present it
                // is never null.
                PlayRecord record = playRecordDao.queryForFirst(preparedRemoveQuery);
                playRecordDao.delete(record);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
    }

    /**
     * Get the recent watches.
     */
    public static List<PlayRecord> getRecentWatchList() {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();

        List<PlayRecord> playRecords = new ArrayList<>();
        try {
            final Dao<PlayRecord, Integer> playRecordDao = sqliteHelperOrm
                    .getDao(PlayRecord.class);

            // Query all the recent watches.
            QueryBuilder<PlayRecord, Integer> queryBuilder = playRecordDao.queryBuilder();
            // Returns the newest first by lastWatchTime, capped at 50 rows.
            PreparedQuery<PlayRecord> preparedQuery = queryBuilder.
                    orderBy("lastWatchTime", false).
                    limit(50L).
                    prepare();
            playRecords = playRecordDao.query(preparedQuery);

            // The return inside try still runs the finally block, so the helper is closed; on
            // SQLException the empty list created above is returned instead.
            return playRecords;

        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return playRecords;
    }


    /**
     * Delete only the selected items.
     */
    public static void deleteSelectedItems(String columnName, ArrayList<String> values) {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();


        try {
            // Each value runs its own LIKE query, so one value can delete several rows; an
            // SQLException stops the loop and leaves later values untouched.
            for (String columnValue : values) {
                final Dao<PlayRecord, Integer> playRecordDao = sqliteHelperOrm
                        .getDao(PlayRecord.class);
                List<PlayRecord> records = playRecordDao.queryBuilder().
                        where().
                        like(columnName, "%" + columnValue + "%").
                        query();
                playRecordDao.delete(records);
            }

        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
    }

    /**
     * Delete all watch history records.
     */
    public static void deleteAllRecentWatch() {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        SQLiteDatabase database = sqliteHelperOrm.getWritableDatabase();
        // Empties recent_video through a raw delete instead of the Dao.
        database.delete("recent_video", null, null);
        if (sqliteHelperOrm != null) {
            sqliteHelperOrm.close();
        }
    }
}
