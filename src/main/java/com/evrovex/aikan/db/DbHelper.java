/*
 * Generic ORMLite wrapper for create, existence check, conditional insert, query, delete and
 * update on any entity class. Each method opens a fresh SQLiteHelperOrm, gets a Dao keyed by
 * Integer for the entity's runtime class or the Class passed in, and closes the helper in finally.
 * SQLExceptions are logged, not thrown: the int-returning methods then give -1, list queries give
 * an empty list, and exists gives false.
 */
package com.evrovex.aikan.db;

import android.content.ContentValues;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.evrovex.aikan.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @PackageName:com.evrovex.aikan.db
 * @ClassName: DbHelper
 */

public class DbHelper<T> {


    /**
     * 将一个对象插入到数据库并且更新id
     *
     * @param object
     * @return
     */
    public int create(T object) {
        // Stays -1 if the insert throws; otherwise it holds Dao.create's count of rows inserted.
        int result = -1;
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            // The Dao is looked up from the object's runtime class, so a subclass instance uses
            // the subclass's table mapping.
            Dao<T, Integer> dao = sqliteHelperOrm.getDao((Class<T>) object.getClass());
            result = dao.create(object);
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return result;
    }

    /**
     * 判断对象是否存在
     *
     * @param object
     * @param parmas
     * @return
     */
    public boolean exists(T object, Map<String, Object> parmas) {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao((Class<T>) object.getClass());
            // Each map entry is a column name and value, and a row must match all of them; an
            // empty result means false.
            List<T> result = dao.queryForFieldValues(parmas);
            return (result.size() > 0);
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return false;
    }

    /**
     * 将一个对象插入到数据库 如果数据已经存在则不插入并且不更新id
     *
     * @param object
     * @param params
     * @return
     */
    public int createIfNotExists(T object, Map<String, Object> params) {
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao((Class<T>) object.getClass());
            List<T> result = dao.queryForFieldValues(params);
            // An existing match and an SQLException both return -1, so callers cannot tell them
            // apart by the result.
            if (result.size() >= 1)
                return -1;
            int createResult = dao.create(object);
            return createResult;
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return -1;
    }

    /**
     * 查询多条数据 根据某一字段值匹配
     *
     * @param clazz
     * @param fieldName
     * @param param
     * @return 保存查询信息的链表
     */
    public List<T> queryForEq(Class<T> clazz, String fieldName, Object param) {
        List<T> mDatas = new ArrayList<T>();
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao(clazz);
            // On error, mDatas keeps the empty list created above.
            mDatas = dao.queryForEq(fieldName, param);
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return mDatas;
    }

    /**
     * 从数据库删除一个对象
     *
     * @param object
     * @return 删除条目数目
     */
    public int remove(T object) {
        int r = -1;
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao((Class<T>) object.getClass());
            // Deletion is by the object's id; r is the number of rows removed, or 0 if no row had
            // that id.
            r = dao.delete(object);
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return r;
    }

    /**
     * The whereArgs parameter is used as a column name: rows where that column equals param get
     * every key of values set to its value. Example: update(tClass, values {title="A"}, "bookid",
     * 5) sets title to "A" where bookid = 5 and returns the number of rows changed.
     */
    public int update(Class<T> tClass, ContentValues values, String whereArgs, Object param) {
        int r = -1;
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao(tClass);
            UpdateBuilder<T, Integer> builder = dao.updateBuilder();
            builder.where().eq(whereArgs, param);
            for (String k : values.keySet()) {
                builder.updateColumnValue(k, values.get(k));
            }
            r = builder.update();
        } catch (SQLException e1) {
            LogUtils.e(e1);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return r;
    }

    /**
     * 更新数据库对象
     *
     * @param object
     * @return
     */
    public int update(T object) {
        int r = -1;
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao((Class<T>) object.getClass());
            // Writes every field of object to the row with its id.
            r = dao.update(object);
        } catch (SQLException e1) {
            LogUtils.e(e1);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return r;
    }

    /**
     * 查询数据库表中的所有数据
     *
     * @param tClass
     * @return
     */
    public List<T> queryForAll(Class<T> tClass) {

        List<T> mDatas = new ArrayList<>();
        SQLiteHelperOrm sqliteHelperOrm = new SQLiteHelperOrm();
        try {
            Dao<T, Integer> dao = sqliteHelperOrm.getDao(tClass);
            // Returns every row of the table for tClass; an empty table also gives an empty list.
            mDatas = dao.queryForAll();
        } catch (SQLException e) {
            LogUtils.e(e);
        } finally {
            if (sqliteHelperOrm != null) {
                sqliteHelperOrm.close();
            }
        }
        return mDatas;

    }
}
