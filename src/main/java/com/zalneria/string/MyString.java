/*
 * isEmptyStr returns true for null and for length 0. Whitespace-only text, such as a single space,
 * does not count as empty.
 */
package com.zalneria.string;

import android.app.Activity;

public class MyString {

    //null 或 "" 都算空
    public static boolean isEmptyStr(String str) {
        return null == str || 0 == str.length();
    }

    //Activity的简单类名（用作PAGETAG）
    public static String getActivtyName(Activity activity) {
        return activity.getClass().getSimpleName();
    }
}
