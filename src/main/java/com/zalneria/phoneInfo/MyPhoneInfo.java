/*
 * Overwrites, in place, the shared DisplayMetrics object held by MyAppLication with the activity
 * display's size and density.
 */
package com.zalneria.phoneInfo;

import android.app.Activity;
import android.content.Context;

import com.zalneria.application.MyAppLication;

public class MyPhoneInfo {

    //把当前屏幕的大小填入MyAppLication的DisplayMetrics
    public static void getMyPhoneInfo(Context context, Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(MyAppLication.getDisplayMetrics());
    }
}
