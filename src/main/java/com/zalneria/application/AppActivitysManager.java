/*
 * Lazily created singleton that tracks live activities in the order they were added.
 * MyBaseActivity adds each activity in onCreate and passes it to finishActivity in onDestroy.
 * LoginActivity uses finishOthersActivity to close everything else.
 */
package com.zalneria.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity（栈：最后加入的在最后）
 */
public class AppActivitysManager {
    private static AppActivitysManager instance;
    private List<Activity> mActivityStack = new ArrayList<Activity>();

    private AppActivitysManager() {
    }

    public static AppActivitysManager getAppManager() {
        if (instance == null) {
            instance = new AppActivitysManager();
        }
        return instance;
    }

    //添加Activity到栈
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    //移出栈，并结束它（如果还没有结束）
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            // Skips finish when the activity is already finishing, so a call from its own
            // onDestroy does not finish it twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    //当前Activity：最后加入且还没有结束的；没有时为null
    public Activity currentActivity() {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    //结束除cls以外的所有Activity
    public void finishOthersActivity(Class<?> cls) {
        // 复制一份再遍历，因为finishActivity会修改栈
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            // The classes must match exactly, so subclasses of cls are still finished, while every
            // instance of cls stays.
            if (activity.getClass() != cls) {
                finishActivity(activity);
            }
        }
    }
}
