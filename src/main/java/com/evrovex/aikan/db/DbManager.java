/*
 * Works on the book table directly with raw SQL and the Android query API, holding a writable
 * database that is opened once in the constructor and kept for the life of the instance.
 */
package com.evrovex.aikan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbManager {


    DbBookHelper dbHelper;

    SQLiteDatabase db;


    public DbManager(Context context){

        dbHelper = new DbBookHelper(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * 添加一个新的内容
     */
    public void add(BookItemBean bookItemBean) {

        db.execSQL("insert into book values(null,?,?)", new Object[]{
                bookItemBean.getBookId()
        });

    }

    /**
     * 删除所有内容
     */
    public void deleteAll() {

      // A null where clause removes every row of book.
      db.delete("book",null,null);
    }

    public void update(BookItemBean bookItemBean) {

        db.execSQL("update book set age = ? where _id = ?", new Object[]{
                bookItemBean.getBookId()
        });
    }


    /**
     * 查询所有
     */
    public List<BookItemBean> queryAll() {

        List<BookItemBean> list = new ArrayList<>();

        // Only the bookid column is read back into each bean; an empty table returns an empty
        // list, and the cursor is closed before returning.
        Cursor cursor = db.query("book", null, null, null, null, null, null);//查询所有的字段列名
        while (cursor.moveToNext()) {

            BookItemBean bookItemBean = new BookItemBean();

            bookItemBean.setBookId(cursor.getString(cursor.getColumnIndex("bookid")));
            list.add(bookItemBean);
        }
        cursor.close();

        return list;
    }
}
