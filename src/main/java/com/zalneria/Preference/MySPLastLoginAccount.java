/*
 * Persists the last logged-in account and its MD5 password in a private SharedPreferences file.
 * Access goes through a singleton created on first use from the application object. LoginActivity
 * reads the account to prefill its phone field.
 */
package com.zalneria.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneria.application.MyAppLication;

/**
 * 上次登录的账号和密码（MD5）
 */
public class MySPLastLoginAccount {

    private static MySPLastLoginAccount mMySPLastLoginAccount;
    public static final String PREFERENCE_NAME = "lastLoginAccount";
    private SharedPreferences mSharedPreferences;

    private String SHARED_KEY_ACCOUNT = "shared_key_account";//账号
    private String SHARED_KEY_PASSWORD = "shared_key_password";//密码（MD5）

    private MySPLastLoginAccount(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static MySPLastLoginAccount getInstance() {
        if (mMySPLastLoginAccount == null) {
            mMySPLastLoginAccount = new MySPLastLoginAccount(MyAppLication.getInstance());
        }
        return mMySPLastLoginAccount;
    }

    public void setLastLoginAccountPassWord(String account, String md5Password) {
        // Both values go in one edit, and commit writes them before returning.
        mSharedPreferences.edit().putString(SHARED_KEY_ACCOUNT, account)
                .putString(SHARED_KEY_PASSWORD, md5Password).commit();
    }

    public String getLastLoginAccount() {
        // Returns an empty string when nobody has logged in yet.
        return mSharedPreferences.getString(SHARED_KEY_ACCOUNT, "");
    }
}
