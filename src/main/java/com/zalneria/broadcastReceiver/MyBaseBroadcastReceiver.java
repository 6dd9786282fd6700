/*
 * Reacts to an in-app broadcast saying the account has signed in on another device. register()
 * attaches a new receiver to the given context for that one action. onReceive then shows a toast,
 * marks the last stored user as logged out, blanks the in-memory uid, token and mobile, and opens
 * LoginActivity. The broadcast is only heard after register() has run, because this registration
 * is its only route in.
 */
package com.zalneria.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cytador.padd.activity.login.LoginActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.toast.MyToast;

/**
 * 多点登陆：账号在其他设备登录后，清除本地登录并回到登录页
 */
public class MyBaseBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_MULTBLE_LOGIN = "com.cytador.padd.ACTION_MULTBLE_LOGIN";

    //在Application中注册（targetSdk 34 的清单接收器收不到隐式广播）
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ACTION_MULTBLE_LOGIN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so only this app's own
            // broadcasts reach it. Older versions have no such flag and use the two-argument call.
            context.registerReceiver(new MyBaseBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new MyBaseBroadcastReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MULTBLE_LOGIN.equals(intent.getAction())) {
            MyToast.showToast("您的账号已在其他设备登录，请重新登录！");
            // 与退出登录成功时一样清除登录信息
            new MyUserDbInfo().mySetUserInfoLastLogout();
            MyAppLication.setUuId("");
            MyAppLication.setToKen("");
            MyAppLication.setMob("");

            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//context是Application的
            context.startActivity(loginIntent);
        }
    }
}
