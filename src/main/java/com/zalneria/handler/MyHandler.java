/*
 * Messages sent from any thread are handled on the UI thread, because the constructor always binds
 * to the main looper.
 */
package com.zalneria.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的Handler，子类重写handleMessage
 */
public class MyHandler extends Handler {

    public MyHandler() {
        super(Looper.getMainLooper());
    }
}
