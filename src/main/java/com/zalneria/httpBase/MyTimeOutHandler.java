/*
 * Relays timeouts from worker threads to one registered MyHandler. sendTimeOutMessage posts
 * MSG_TIME_OUT to it, and myTimeOutHandlerMessage shows the timeout toast regardless of the
 * message contents.
 */
package com.zalneria.httpBase;

import android.os.Message;

import com.zalneria.handler.MyHandler;
import com.zalneria.toast.MyToast;

/**
 * 网络超时提示：请求超时时给注册的 Handler 发消息，由它在主线程提示用户
 */
public class MyTimeOutHandler {
    public static final int MSG_TIME_OUT = 1001;//超时消息

    private static MyHandler mMyHandler = null;

    /**
     * Only the last handler registered is kept; until one is registered, timeouts are silently
     * dropped.
     */
    public static void registerTimeOutHandler(MyHandler handler) {
        mMyHandler = handler;
    }

    //请求超时时调用（任意线程）
    public static void sendTimeOutMessage() {
        if (mMyHandler != null) {
            mMyHandler.sendEmptyMessage(MSG_TIME_OUT);
        }
    }

    public static void myTimeOutHandlerMessage(Message msg) {
        MyToast.showToast("网络连接超时，请稍后重试！");
    }
}
