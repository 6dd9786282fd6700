/*
 * Keeps per-user settings in an Android SharedPreferences file: a version-ignore string,
 * JSON-array strings for uploaded and failed photos, and a refresh time. getInstance hands out one
 * static instance, rebuilding it when MyAppLication.getUuId() no longer matches the id it was
 * built for, and it creates a new Editor on every call. The setters write through that static
 * editor, so a setter only works after getInstance has run. The getters read straight from the
 * static SharedPreferences and return "" or -1 when a key was never saved.
 */
package com.zalneria.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneria.application.MyAppLication;

/**
 * 暂时保存本地的Preference
 */
public class MyPreference {

    /**
     * The cached instance shared by both getInstance methods.
     */
    private static MyPreference myNotifyPreference;
    /**
     * getInstance compares this with the current id to decide whether to rebuild.
     */
    private static String mStrUuId;//文件所属的用户
    public static final String PREFERENCE_NAME = "setInfo";
    /**
     * These are static, so each construction replaces them for every holder of an instance; only
     * getInstance assigns editor.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    private String SHARED_KEY_VERSION_IGNORE = "shared_key_version_ignore";
    private String SHARED_KEY_UPLOADER_MY_PHOTO_ALBUM = "shared_key_uploader_my_photo_album";//已经上传了的照片
    private String SHARED_KEY_UPLOADER_ERR_JSONARRAY = "shared_key_uploader_err_jsonarray";//上传失败的照片

    private String SHARED_KEY_LISTVIEW_SHUAXIN = "shared_key_listview_shuaxin";//刷新Time
    public MyPreference(Context cxt) {
        // The file name is PREFERENCE_NAME plus the user id, so each id gets its own file. getInstance
        // makes a new one when another user has logged in since.
        mStrUuId = MyAppLication.getUuId();
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME+mStrUuId, Context.MODE_PRIVATE);
    }

    public static MyPreference getInstance(Context cxt) {
        // For example, if the instance was built for id "A" and id "B" is now current, equals
        // fails and a new instance opens file "setInfoB".
        if (myNotifyPreference == null || !MyAppLication.getUuId().equals(mStrUuId)) {
            myNotifyPreference = new MyPreference(cxt);
        }
        // A new editor is taken after any rebuild, so writes go to the current user's file.
        editor = mSharedPreferences.edit();

        return myNotifyPreference;
    }

    /**
     * Uses the application object as the context, so MyAppLication.onCreate must already have set
     * its instance.
     */
    public static MyPreference getInstance() {
        if (myNotifyPreference == null || !MyAppLication.getUuId().equals(mStrUuId)) {
            myNotifyPreference = new MyPreference(MyAppLication.getInstance());
        }
        editor = mSharedPreferences.edit();

        return myNotifyPreference;
    }

    public void setVersionIgnore(String jsonArrayStr) {
        editor.putString(SHARED_KEY_VERSION_IGNORE, jsonArrayStr);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public String getVersionIgnore() {
        return mSharedPreferences.getString(SHARED_KEY_VERSION_IGNORE, "");
    }

    /**
     * 保存已经上传了的照片
     * @param jsonArrayStr
     */
    public void setMyPhotoAlbumJsonArrayStr(String jsonArrayStr) {
        editor.putString(SHARED_KEY_UPLOADER_MY_PHOTO_ALBUM, jsonArrayStr);
        editor.commit();
    }
    public String getMyPhotoAlbumJsonJsonArrayStr() {
        return mSharedPreferences.getString(SHARED_KEY_UPLOADER_MY_PHOTO_ALBUM, "");
    }


    /**
     * 保存上传失败的照片
     * @param jsonArrayStr
     */
    public void setUpLoaderErrJsonArrayStr(String jsonArrayStr) {
        editor.putString(SHARED_KEY_UPLOADER_ERR_JSONARRAY, jsonArrayStr);
        editor.commit();
    }
    public String getUpLoaderErrJsonArrayStr() {
        return mSharedPreferences.getString(SHARED_KEY_UPLOADER_ERR_JSONARRAY, "");
    }


    /**
     * 保存刷新Time
     * @param jsonArrayStr
     */
    public void setQuestionSX(long jsonArrayStr) {
        editor.putLong(SHARED_KEY_LISTVIEW_SHUAXIN, jsonArrayStr);
        editor.commit();
    }
    public long getQuestionSX() {
        // Returns -1 when no refresh time has been stored yet.
        return mSharedPreferences.getLong(SHARED_KEY_LISTVIEW_SHUAXIN, -1);
    }

}
