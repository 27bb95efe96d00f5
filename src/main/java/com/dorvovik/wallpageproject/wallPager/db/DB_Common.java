/*
 * Stores and reads string values by key in the cache table. add deletes any rows for the key and
 * then inserts one row stamped with the current time in milliseconds. get returns the first
 * non-null value found, and del removes every row with that key. Each call opens and closes its
 * own database handle.
 */
package com.dorvovik.wallpageproject.wallPager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public class DB_Common {
    private DBHelper mDBHelper;

    public DB_Common(Context context){
        mDBHelper=new DBHelper(context);
    }

    public boolean add(String key,String value){
        if (key==null||value==null) return false;
        // Deleting first makes add replace an entry instead of duplicating it, since the table has
        // no unique constraint on keys.
        del(key);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        long l = new Date().getTime();
        values.put(DBHelper.KEY_KEYS, key);
        values.put(DBHelper.KEY_DATES, l);
        values.put(DBHelper.KEY_VALUES, value);
        long newRowId = db.insert(DBHelper.TABLE_NAME, null, values);
        db.close();
        // insert returns -1 on failure, so false means no row was written.
        return  newRowId!=-1;
    }
    public void del(String key){
        if (key==null) {
            return;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.delete(DBHelper.TABLE_NAME, DBHelper.KEY_KEYS + "=?", new String[]{key});
        db.close();
    }
    public String get(String key){
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + DBHelper.TABLE_NAME + " WHERE " + DBHelper.KEY_KEYS + "=?";
        Cursor cursor = db.rawQuery(sql, new String[]{key});
        String r =null;
        if (cursor.moveToFirst()){
            do{
                r=make(cursor);
            }while(r==null&&cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return r;
    }

    private String make(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(DBHelper.KEY_VALUES));
    }

}
