/*
 * Runs the verification countdown inside a started service. setHandler must be called before
 * startService, because onStartCommand reads the static Handler and seconds to build a
 * RegisterCodeTimer. Stopping the service cancels the timer in onDestroy.
 */
package com.cytador.padd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 验证码倒计时服务：启动后开始计时，停止服务即停止计时
 */
public class RegisterCodeTimerService extends Service {
    private static Handler mHandler = null;
    /**
     * Stays 0, with mHandler null, until setHandler runs.
     */
    private static long mLongSeconds = 0;
    private RegisterCodeTimer mTimer = null;

    // 设置接收倒计时消息的Handler和秒数
    public static void setHandler(Handler handler, long seconds) {
        mHandler = handler;
        mLongSeconds = seconds;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 正在计时则重新开始
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Seconds become milliseconds with one tick per second; 60 seconds gives a 60,000 ms
        // countdown.
        mTimer = new RegisterCodeTimer(mLongSeconds * 1000, 1000, mHandler);
        mTimer.start();
        // If the process is killed, the service is not recreated, so the countdown ends with it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
