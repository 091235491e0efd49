/*
 * Reads and writes favourite records in the s_collect table of fygard.db. Each method gets a
 * database from MyDBOpenHelper, runs one statement, copies the rows into CollectBean objects and
 * closes the database before it returns, so no connection stays open between calls. When the
 * database is not open, nothing is done: the writers return silently and the readers return null.
 */
package com.caldania.gard.cls.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldania.gard.bean.CollectBean;
import com.caldania.gard.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DasedataDao {
    private static final String TAG = "s_basedataDao";

    //创建数据库操作辅助对象
    private MyDBOpenHelper dbOpenHelper;

    public DasedataDao(Context context) {
        // Version 1 is the schema version. The helper's onCreate builds s_collect the first time
        // the file is created, and a higher number would be routed to onUpgrade instead.
        dbOpenHelper = new MyDBOpenHelper(context, "fygard.db", null, 1);
    }

    /**
     * add 收藏信息
     */
    public void add_s_collect(final int titleId, final String titleName, String collectTime) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // If the database is not open, the insert is skipped and no error is reported.
        if (db.isOpen()) {
            // Values are passed as bound parameters. No check is made for an existing row with the
            // same titleId, so adding twice stores two rows.
            db.execSQL("insert into s_collect (titleId,titleName,collectTime) values (?,?,?)", new Object[]{titleId, titleName, collectTime});
            Logger.i("logg", "插入成功");
            db.close();
        }
    }

    /**
     * del 删除信息
     */
    public void del_s_collect(int titleId) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            // titleId is an int, so the concatenation gives a numeric literal. Every row with that
            // titleId is removed, including duplicates.
            db.execSQL("delete from s_collect where titleId=" + titleId);
            Logger.i("logg", "删除成功");
            db.close();
        }
    }

    public CollectBean getOne_s_collect(int titleId) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        CollectBean bean = null;
        if (db.isOpen()) {
            //有数据库返回游标
            Cursor cursor = db.rawQuery("select * from s_collect where titleId=" + titleId, null);
            // When several rows share the titleId, each pass replaces bean, so the last row read
            // is returned. With no match, bean stays null.
            while (cursor.moveToNext()) {
                bean = new CollectBean();

                //分别取出对应索引的内容
                int titleIdIndex = cursor.getColumnIndex("titleId");
                int titleNameIndex = cursor.getColumnIndex("titleName");
                int collectTimeIndex = cursor.getColumnIndex("collectTime");

                //根据索引取出值
                String titleId_ = cursor.getString(titleIdIndex);
                String titleName_ = cursor.getString(titleNameIndex);
                String collectTime_ = cursor.getString(collectTimeIndex);

                //添加进bean
                bean.titleId = Integer.valueOf(titleId_);
                bean.titleName = titleName_;
                bean.collectTime = collectTime_;
            }

            // The cursor is closed before the database that produced it.
            cursor.close();
            db.close();
        }
        return bean;
    }

    public List<CollectBean> getAlls_s_collect() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        List<CollectBean> datas = null;
        if (db.isOpen()) {
            datas = new ArrayList<>();
            // SQLite column names ignore case, so Id refers to the autoincrement id column, and
            // the newest inserts come first.
            Cursor cursor = db.rawQuery("select * from s_collect order by Id DESC", null);
            while (cursor.moveToNext()) {
                CollectBean collectBean = new CollectBean();

                //分别取出对应索引的内容
                int titleIdIndex = cursor.getColumnIndex("titleId");
                int titleNameIndex = cursor.getColumnIndex("titleName");
                int collectTimeIndex = cursor.getColumnIndex("collectTime");

                //根据索引取出值
                String titleId_ = cursor.getString(titleIdIndex);
                String titleName_ = cursor.getString(titleNameIndex);
                String collectTime_ = cursor.getString(collectTimeIndex);

                //添加进bean
                collectBean.titleId = Integer.valueOf(titleId_);
                collectBean.titleName = titleName_;
                collectBean.collectTime = collectTime_;

                datas.add(collectBean);
            }

            cursor.close();
            db.close();
        }
        return datas;
    }

    public List<CollectBean> getLimit_s_collect(int limit, int start) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        List<CollectBean> datas = null;
        if (db.isOpen()) {
            datas = new ArrayList<>();
            // start counts rows, not pages. For example, limit 10 with start 20 returns the 21st
            // to 30th newest rows, and an offset past the end gives an empty list.
            Cursor cursor = db.rawQuery("select * from s_collect order by Id DESC LIMIT " + limit + " OFFSET " + start + " ", null);
            while (cursor.moveToNext()) {
                CollectBean collectBean = new CollectBean();

                //分别取出对应索引的内容
                int titleIdIndex = cursor.getColumnIndex("titleId");
                int titleNameIndex = cursor.getColumnIndex("titleName");
                int collectTimeIndex = cursor.getColumnIndex("collectTime");

                //根据索引取出值
                String titleId_ = cursor.getString(titleIdIndex);
                String titleName_ = cursor.getString(titleNameIndex);
                String collectTime_ = cursor.getString(collectTimeIndex);

                //添加进bean
                collectBean.titleId = Integer.valueOf(titleId_);
                collectBean.titleName = titleName_;
                collectBean.collectTime = collectTime_;

                datas.add(collectBean);
            }

            cursor.close();
            db.close();
        }
        return datas;
    }
}
