/*
 * Defines the favourites table that DasedataDao uses. SQLiteOpenHelper calls onCreate when the
 * database file does not exist yet, and onUpgrade when the requested version is higher than the
 * stored one.
 */
package com.caldania.gard.cls.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建Sqlite数据库
 */

public class MyDBOpenHelper extends SQLiteOpenHelper {

    public MyDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id gives the insertion order that the DAO sorts on. titleId has no
        // unique constraint, so repeated favourites are stored as separate rows.
        db.execSQL("CREATE TABLE s_collect (id integer primary key autoincrement, titleId integer,titleName varchar(100),collectTime varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        System.out.println("on update ");
    }


}
