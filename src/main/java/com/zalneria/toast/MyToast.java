/*
 * Keeps the last Toast in a static field and cancels it before showing a new one, so rapid calls
 * replace the message instead of queueing.
 */
package com.zalneria.toast;

import android.widget.Toast;

import com.zalneria.application.MyAppLication;

/**
 * 同一时间只显示一个Toast
 */
public class MyToast {
    private static Toast mToast = null;

    public static void showToast(String str) {
        cleanToast();//先取消上一个
        mToast = Toast.makeText(MyAppLication.getInstance(), str, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void cleanToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
