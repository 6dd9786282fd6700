/*
 * Keeps one JSON string, the purchase link data, in an Android SharedPreferences file whose name
 * starts with "setPublicInfo" and ends with the current user id. It follows the same pattern as
 * the private preference class but with its own static fields: getInstance rebuilds the shared
 * instance when the user id changes and takes a new Editor on every call. setClassModels writes
 * through that editor, so it needs getInstance to have run first.
 */
package com.zalneria.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneria.application.MyAppLication;

/**
 * 暂时保存本地的Preference
 */
public class MyPublicPreference {

    private static MyPublicPreference myNotifyPreference;
    private static String mStrUuId;//文件所属的用户
    public static final String PREFERENCE_NAME = "setPublicInfo";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    private String MY_LINK_FOR_PURCHASE = "my_link_for_purchase";//商品关联信息取出

    public MyPublicPreference(Context cxt) {
        // The file name is PREFERENCE_NAME plus the user id, so each id gets its own file. getInstance
        // makes a new one when another user has logged in since.
        mStrUuId = MyAppLication.getUuId();
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME+mStrUuId, Context.MODE_PRIVATE);
    }

    public static MyPublicPreference getInstance(Context cxt) {
        // A new instance is made when none exists or the current user id differs from the stored
        // one.
        if (myNotifyPreference == null || !MyAppLication.getUuId().equals(mStrUuId)) {
            myNotifyPreference = new MyPublicPreference(cxt);
        }
        // Taking the editor after the rebuild ties writes to the current user's file.
        editor = mSharedPreferences.edit();

        return myNotifyPreference;
    }

    public static MyPublicPreference getInstance() {
        if (myNotifyPreference == null || !MyAppLication.getUuId().equals(mStrUuId)) {
            myNotifyPreference = new MyPublicPreference(MyAppLication.getInstance());
        }
        editor = mSharedPreferences.edit();

        return myNotifyPreference;
    }

    public void setClassModels(String jsonArrayStr) {
        editor.putString(MY_LINK_FOR_PURCHASE, jsonArrayStr);
        editor.commit();
    }

    public String getClassModels() {
        // Returns "" when nothing has been saved.
        return mSharedPreferences.getString(MY_LINK_FOR_PURCHASE, "");
    }

}
