/*
 * Countdown for the verification-code button. On every tick it posts the seconds left as button
 * text to a Handler, and at the end it posts the reset text under END_RUNNING.
 */
package com.cytador.padd.service;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时：每秒把按钮文字发给Handler
 */
public class RegisterCodeTimer extends CountDownTimer {
    public static final int IN_RUNNING = 1001;
    public static final int END_RUNNING = 1002;

    private Handler mHandler = null;

    public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 界面已关闭时Handler为空，不再发送
        if (mHandler != null) {
            // Seconds are truncated, so 59,800 ms left reads as 59; the text travels in
            // Message.obj with what set to IN_RUNNING.
            mHandler.sendMessage(Message.obtain(mHandler, IN_RUNNING, (millisUntilFinished / 1000) + "秒后重新获取"));
        }
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, END_RUNNING, "重新获取验证码"));
        }
    }
}
