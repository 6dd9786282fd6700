/*
 * Lazily creates one instance on the application context, which reads and writes a single boolean
 * in the logInfo preferences file.
 */
package com.zalneria.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneria.application.MyAppLication;

/**
 * 保存是否打印log（MyLog的开关），下次启动仍然有效
 */
public class MySPLog {

    private static MySPLog mMySPLog;
    public static final String PREFERENCE_NAME = "logInfo";
    private SharedPreferences mSharedPreferences;

    private String SHARED_KEY_IS_LOG_SHOW = "shared_key_is_log_show";//是否打印log

    private MySPLog(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static MySPLog getInstance() {
        if (mMySPLog == null) {
            mMySPLog = new MySPLog(MyAppLication.getInstance());
        }
        return mMySPLog;
    }

    public boolean getIsLogShow() {
        // 默认不打印
        return mSharedPreferences.getBoolean(SHARED_KEY_IS_LOG_SHOW, false);
    }

    public void setIsLogShow(boolean show) {
        // commit() writes synchronously, so the flag is on disk when this returns; it blocks the
        // calling thread while it does so.
        mSharedPreferences.edit().putBoolean(SHARED_KEY_IS_LOG_SHOW, show).commit();
    }
}
