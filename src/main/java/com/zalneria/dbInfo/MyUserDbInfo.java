/*
 * Keeps every user who has logged in as one row per uid in a single SQLite table. The row with the
 * latest login_time is the current user. mySetUserInfoLast inserts or replaces that row with
 * is_logout 0. myGetUserInfoLast copies it into the three public string fields, but only while it
 * is not logged out. mySetUserInfoLastLogout sets its flag to 1. Each instance opens its own
 * helper on the application context, and onDestroy closes it.
 */
package com.zalneria.dbInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytador.padd.javaBean.LoginJavaBean;
import com.zalneria.application.MyAppLication;

/**
 * 登录过的用户（SQLite）：最后登录的用户即当前用户，退出登录后为空
 */
public class MyUserDbInfo {
    private static final String DB_NAME = "my_user.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_USER = "user_info";
    private static final String COL_UID = "uid";
    private static final String COL_TOKEN = "token";
    private static final String COL_MOBILE = "mobile";
    private static final String COL_LOGIN_TIME = "login_time";//登录时间
    private static final String COL_IS_LOGOUT = "is_logout";//1：已退出登录
    // 最新的登录排在最前（同一毫秒时按插入顺序）
    private static final String ORDER_LAST = COL_LOGIN_TIME + " DESC, rowid DESC";

    public String mStr_mob = "";
    public String mStr_uuId = "";
    public String mStr_token = "";

    private MyUserDbHelper mMyUserDbHelper = null;

    public MyUserDbInfo() {
        mMyUserDbHelper = new MyUserDbHelper(MyAppLication.getInstance());
    }

    //保存刚登录的用户为最后登录的用户
    public void mySetUserInfoLast(LoginJavaBean data) {
        ContentValues values = new ContentValues();
        values.put(COL_UID, data.mapData.uid);
        values.put(COL_TOKEN, data.mapData.token);
        values.put(COL_MOBILE, data.mapData.mobile);
        values.put(COL_LOGIN_TIME, System.currentTimeMillis());
        values.put(COL_IS_LOGOUT, 0);
        // REPLACE on the uid primary key keeps one row per uid: logging in again overwrites token,
        // mobile and time, and clears the logout flag.
        mMyUserDbHelper.getWritableDatabase().insertWithOnConflict(TABLE_USER, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    //取出最后登录的用户；没有或已退出登录时为""
    public void myGetUserInfoLast() {
        mStr_mob = "";
        mStr_uuId = "";
        mStr_token = "";
        // Only the newest row is read (limit "1"). If that row is logged out the fields stay empty
        // even when older rows are not, so an earlier user never becomes current again.
        Cursor cursor = mMyUserDbHelper.getWritableDatabase().query(TABLE_USER,
                new String[]{COL_MOBILE, COL_UID, COL_TOKEN, COL_IS_LOGOUT},
                null, null, null, null, ORDER_LAST, "1");
        try {
            // Column indexes follow the projection order: 0 mobile, 1 uid, 2 token, 3 is_logout.
            if (cursor.moveToFirst() && cursor.getInt(3) == 0) {
                mStr_mob = cursor.getString(0);
                mStr_uuId = cursor.getString(1);
                mStr_token = cursor.getString(2);
            }
        } finally {
            cursor.close();
        }
    }

    //最后登录的用户退出登录；有改动时返回true
    public boolean mySetUserInfoLastLogout() {
        SQLiteDatabase db = mMyUserDbHelper.getWritableDatabase();
        String uid = null;
        Cursor cursor = db.query(TABLE_USER, new String[]{COL_UID}, null, null, null, null, ORDER_LAST, "1");
        try {
            if (cursor.moveToFirst()) {
                uid = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        // With an empty table there is nothing to flag, so the result is false.
        if (uid == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COL_IS_LOGOUT, 1);
        // The is_logout = 0 condition makes a second logout match no row and return false, so true
        // means this call actually changed a row.
        return db.update(TABLE_USER, values, COL_UID + " = ? AND " + COL_IS_LOGOUT + " = 0",
                new String[]{uid}) > 0;
    }

    //关闭数据库（之后再调用会重新打开）
    public void onDestroy() {
        mMyUserDbHelper.close();
    }

    private static class MyUserDbHelper extends SQLiteOpenHelper {

        MyUserDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " ("
                    + COL_UID + " TEXT PRIMARY KEY, "
                    + COL_TOKEN + " TEXT, "
                    + COL_MOBILE + " TEXT, "
                    + COL_LOGIN_TIME + " INTEGER, "
                    + COL_IS_LOGOUT + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
