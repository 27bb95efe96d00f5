/*
 * Opens the wallpager SQLite database and creates its single cache table the first time it opens.
 * The static column fields run in declaration order, each appending to the shared builder before
 * CREATE_STRING closes it, so reordering them changes or breaks the statement.
 */
package com.dorvovik.wallpageproject.wallPager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *
 * 保存记录
 */

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "wallpager.db";

    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "wallpaper_caches";

    private static StringBuilder createTableBuilder = DBDef.startKeyDef(TABLE_NAME);

    /**
     * SQLite does not enforce the VARCHAR length, so longer keys are still stored.
     */
    public static String KEY_KEYS = DBDef.keyDef(createTableBuilder, "keys",DBDef.varchar(65));

    public static String KEY_DATES = DBDef.keyDef(createTableBuilder, "date",DBDef.bigint());

    public static String KEY_VALUES = DBDef.keyDef(createTableBuilder, "keyset",DBDef.text());

    private static final String CREATE_STRING = DBDef.endKeyDef(createTableBuilder);

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_STRING);
    }

    /**
     * Nothing is migrated when the version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
