/*
 * Launch and login screen. When the application already holds a non-empty token, it opens
 * MainTabActivity and finishes at once. Otherwise it shows the form, finishes every other tracked
 * activity and prefills the last logged-in account. Tapping login checks the phone and then the
 * password, shaking the field that fails. Only then are the phone and the MD5 of the password
 * handed to MyApiLoginAt. The register link opens RegisterVerifyActivity for a result.
 */
package com.cytador.padd.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.activity.mainTab.MainTabActivity;
import com.cytador.padd.activity.registerVerify.RegisterVerifyActivity;
import com.cytador.padd.httpService.MyApiLoginAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.AppActivitysManager;
import com.zalneria.application.MyAppLication;
import com.zalneria.md5.Md5Utils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPhone.MyVerifyPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录 界面(启动页)
 */
public class LoginActivity extends MyBaseActivity {

    /**
     * Request code passed to startActivityForResult when the registration screen is opened.
     */
    private final static int CODE_TO_REGISTER = 2015082601;
    private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;
    private EditText mEt_phone = null;//手机号
    private EditText mEt_password = null;//密码
    private Button mBtn_login = null;//登录
    private TextView mTv_register = null;//注册新账号

    /**
     * Loaded in myInitData and played on whichever input fails validation.
     */
    private Animation mAnimationShake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已登录则直接进入首页
        if (!MyString.isEmptyStr(MyAppLication.getToKen())) {
            startActivity(new Intent(mContext, MainTabActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        // 关闭之前留下的界面(如退出登录后)
        AppActivitysManager.getAppManager().finishOthersActivity(getClass());

        // The hooks run in this order because mySetView and myOnClick use the views found in
        // myFindView, and login uses the animation loaded in myInitData.
        myFindView();
        myInitData();
        mySetView();
        myOnClick();
    }

    @Override
    protected void myFindView() {
        mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_login_include_title) {
            @Override
            protected String setTitle() {
                return "登录";
            }
        };
        mMyIncludeTitle2Btn1Tv.myFindView();

        mEt_phone = (EditText) findViewById(R.id.activity_login_edit_phone);
        mEt_password = (EditText) findViewById(R.id.activity_login_edit_password);
        mBtn_login = (Button) findViewById(R.id.activity_login_btn_login);
        mTv_register = (TextView) findViewById(R.id.activity_login_tv_register);
    }

    @Override
    protected void myInitData() {
        mAnimationShake = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    @Override
    protected void mySetView() {
        mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
        // 上次登录的账号
        mEt_phone.setText(MySPLastLoginAccount.getInstance().getLastLoginAccount());
    }

    @Override
    protected void myOnClick() {
        // Both views share this activity's onClick, which tells them apart by view id.
        mBtn_login.setOnClickListener(this);
        mTv_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_btn_login:
                login();
                break;
            case R.id.activity_login_tv_register:
                startActivityForResult(new Intent(mContext, RegisterVerifyActivity.class), CODE_TO_REGISTER);
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Both inputs are trimmed, so spaces at either end are dropped; a password typed as "abc "
        // is hashed as "abc".
        final String strPhone = mEt_phone.getText().toString().trim();
        final String strPassword = mEt_password.getText().toString().trim();
        // The phone is checked first, so when both inputs are bad only the phone field shakes and
        // only its message shows.
        if (MyString.isEmptyStr(strPhone) || !MyVerifyPhone.isPhoneNumber(strPhone)) {
            MyToast.showToast("请正确输入手机号!");
            mEt_phone.startAnimation(mAnimationShake);
        } else if (MyString.isEmptyStr(strPassword)) {
            MyToast.showToast("密码不能为空!");
            mEt_password.startAnimation(mAnimationShake);
        } else {
            // Only the MD5 hash of the password is passed on, both to the constructor and in the
            // request map, where the phone goes under the "name" key.
            new MyApiLoginAt(mContext, strPhone, Md5Utils.encode(strPassword)) {
                @Override
                protected Map<String, Object> getMapRequest() {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name", strPhone);
                    map.put("password", Md5Utils.encode(strPassword));
                    map.put("type", 0);
                    return map;
                }

                @Override
                protected void onErr() {
                }
            }.execute("");
        }
    }
}
