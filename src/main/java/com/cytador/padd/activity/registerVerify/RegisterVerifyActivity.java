/*
 * First step of registration: the user enters a phone number, requests an SMS code, types the code
 * and, once the server accepts it, moves on to SetPasswordActivity. Pressing send goes through
 * getVerifyCode. When the server answers with code 1, the send button is disabled and
 * RegisterCodeTimerService is started; its messages come back through mCodeHandler, which relabels
 * the button and re-enables it at the end. Pressing next goes through checkRegister, which
 * validates the input locally and then calls checkVcode to ask the server. The text watchers dim
 * or enable the next button as the two fields change. mStrVerifyPhone ties the send step to the
 * next step.
 */
package com.cytador.padd.activity.registerVerify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytador.padd.R;
import com.cytador.padd.httpService.MyApiIsVerifyAt;
import com.cytador.padd.httpService.MyApiRegisterVerifyCodeAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.cytador.padd.service.RegisterCodeTimer;
import com.cytador.padd.service.RegisterCodeTimerService;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPhone.MyVerifyPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * Description  注册验证 界面
 */
public class RegisterVerifyActivity extends MyBaseActivity {

    /**
     * Request code used when launching SetPasswordActivity; onActivityResult matches it to forward
     * the result.
     */
    private final static int CODE_TO_SETPASSWORD = 2015082621;
    private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;
    private Button mBtn_sendAuthCode;//发送验证码按钮
    private EditText mEt_phone;//手机号
    private EditText mEt_authCode;//验证码
    private Button mBtn_next;//下一步
    private RelativeLayout mRlPhone = null;
    private RelativeLayout mRlPass = null;
    private ImageView mIvIcon1 = null;
    private Button mBtn_UserName_change;//手机号字符清除按钮

    private Intent mIntent = null;
    /**
     * Assigned on every press of send, before the number is validated, so it holds the last number
     * tried, even an invalid one.
     */
    private String mStrVerifyPhone = "";//发送验证码时使用的手机号，下一步时与当前输入的手机号比对

    private Animation mAnimationShake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify);
        myFindView();
        myInitData();
        mySetView();
        myOnClick();
    }

    @Override
    protected void myFindView() {
        MyLog.i(this, "myFindView:" + System.currentTimeMillis());
        mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_register_verify_include_title) {
            @Override
            protected String setTitle() {
                return "注册";
            }
        };
        mMyIncludeTitle2Btn1Tv.myFindView();

        mEt_phone = (EditText) findViewById(R.id.activity_register_verify_edit_phone);
        mEt_authCode = (EditText) findViewById(R.id.activity_register_verify_edit_auth_code);
        mBtn_sendAuthCode = (Button) findViewById(R.id.activity_register_verify_btn_send_auth_code);
        mBtn_next = (Button) findViewById(R.id.activity_register_verify_next_btn);
        mRlPhone = (RelativeLayout) findViewById(R.id.activity_register_username_rl);
        mRlPass = (RelativeLayout) findViewById(R.id.activity_register_verify_edit_auth_code_rl);
        mIvIcon1 = (ImageView) findViewById(R.id.activity_register_tv_username);
        // The icon background starts at about half opacity (127 of 255) for the unfocused look;
        // the phone focus listener raises it to 255 on focus.
        mIvIcon1.getBackground().setAlpha(127);
        mBtn_UserName_change = (Button) findViewById(R.id.activity_register_password_change1);
        // Kept hidden until the phone watcher sees exactly 11 characters.
        mBtn_UserName_change.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void myInitData() {
        mAnimationShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The handler is registered with the timer service here, before getVerifyCode can call
        // startService, so the service's tick messages reach mCodeHandler. The field initializer
        // has already run, so the handler passed here is non-null.
        RegisterCodeTimerService.setHandler(mCodeHandler, 60L);
        // This one Intent is used both to start the service in getVerifyCode and to stop it in
        // onDestroy.
        mIntent = new Intent(mContext, RegisterCodeTimerService.class);
    }

    @Override
    protected void mySetView() {
        mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
    }

    @Override
    protected void myOnClick() {
        mBtn_sendAuthCode.setOnClickListener(this);
        mBtn_next.setOnClickListener(this);
        mEt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Length is checked only on the trimmed text; the full format is checked later by
                // MyVerifyPhone. #66FFFFFF is white with alpha 0x66 (102 of 255), the dimmed look
                // of a disabled button. For example, with the code "1234" already typed, entering
                // the 11th digit turns next white and clickable, and deleting one digit dims it
                // again.
                if (mEt_phone.getText().toString().trim().length() == 11) {
                    mBtn_UserName_change.setVisibility(View.VISIBLE);
                    if (!MyString.isEmptyStr(mEt_authCode.getText()
                            .toString().trim())) {
                        mBtn_next.setTextColor(Color.WHITE);
                        mBtn_next.setClickable(true);
                    } else {
                        mBtn_next.setTextColor(Color.parseColor("#66FFFFFF"));
                        mBtn_next.setClickable(false);
                    }

                } else {
                    mBtn_UserName_change.setVisibility(View.INVISIBLE);
                    mBtn_next.setTextColor(Color.parseColor("#66FFFFFF"));
                    mBtn_next.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mEt_authCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!MyString.isEmptyStr(mEt_authCode.getText().toString().trim())) {
                    // The code text is enlarged to 24 while it holds anything and set back to 18
                    // when it is empty.
                    mEt_authCode.setTextSize(24);
                } else {
                    mEt_authCode.setTextSize(18);
                }

                // This is the same rule as the phone watcher, re-checked here because a change in
                // either field can flip it: next is enabled only for an 11-character phone and a
                // non-empty code.
                if (mEt_phone.getText().toString().trim().length() == 11
                        && !MyString.isEmptyStr(mEt_authCode.getText()
                        .toString().trim())) {
                    mBtn_next.setTextColor(Color.WHITE);
                    mBtn_next.setClickable(true);
                } else {
                    mBtn_next.setTextColor(Color.parseColor("#66FFFFFF"));
                    mBtn_next.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        mEt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // There are three states. Focused: active background, full-opacity icon
                // background, selected icon. Unfocused with text: inactive background,
                // half-opacity icon background, selected icon still shown. Unfocused and empty:
                // inactive background, half opacity, unselected icon.
                if (hasFocus) {
                    mRlPhone.setBackgroundResource(R.drawable.bg_login_input);
                    mIvIcon1.getBackground().setAlpha(255);
                    mIvIcon1.setImageResource(R.drawable.signin_phone_sel);
                } else if (mEt_phone.getText().toString().trim().length() > 0) {
                    mRlPhone.setBackgroundResource(R.drawable.bg_login_ionput_f);
                    mIvIcon1.getBackground().setAlpha(127);
                    mIvIcon1.setImageResource(R.drawable.signin_phone_sel);
                } else {
                    mRlPhone.setBackgroundResource(R.drawable.bg_login_ionput_f);
                    mIvIcon1.getBackground().setAlpha(127);
                    mIvIcon1.setImageResource(R.drawable.signin_phone_unsel);
                }
            }
        });
        mEt_authCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Both unfocused branches set the same inactive background, so only focus changes
                // the look of the code field.
                if (hasFocus) {
                    mRlPass.setBackgroundResource(R.drawable.bg_login_input);
                } else if (MyString.isEmptyStr(mEt_authCode.getText().toString().trim())) {
                    mRlPass.setBackgroundResource(R.drawable.bg_login_ionput_f);
                } else {
                    mRlPass.setBackgroundResource(R.drawable.bg_login_ionput_f);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_verify_btn_send_auth_code:
                mStrVerifyPhone = mEt_phone.getText().toString().trim();
                if (!MyString.isEmptyStr(mStrVerifyPhone)
                        && MyVerifyPhone.isPhoneNumber(mStrVerifyPhone)) {
                    // Only input that is non-empty and passes MyVerifyPhone is sent; anything else
                    // gets a toast and a shake.
                    getVerifyCode(mStrVerifyPhone);
                } else {
                    MyToast.showToast("请正确输入手机号!");
                    mEt_phone.startAnimation(mAnimationShake);
                }
                break;
            case R.id.activity_register_verify_next_btn:
                // checkRegister repeats every check itself, so it does not depend on the watchers
                // having disabled the button.
                checkRegister();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode(final String strPhone) {
        new MyApiRegisterVerifyCodeAt(mContext) {

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> paramter = new HashMap<String, Object>();
                paramter.put("mobile", strPhone);
                return paramter;
            }

            @Override
            protected void result(String result) {
                // An empty response is treated as failure without being parsed.
                if (MyString.isEmptyStr(result)) {
                    MyToast.showToast("获取验证码失败！");
                } else {
                    MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {

                        @Override
                        public void onSuccess(MyBaseJavaBean data) {
                            // Code 1 disables send and starts the timer service; the button is
                            // re-enabled only when mCodeHandler gets END_RUNNING. Any other code
                            // shows the server's errorMessage and leaves send usable.
                            switch (data.code) {
                                case 1:
                                    MyToast.showToast("验证码已发送，请注意查收！");
                                    mBtn_sendAuthCode.setEnabled(false);

                                    startService(mIntent);

                                    break;

                                default:
                                    MyToast.showToast(data.errorMessage);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorString) {
                            MyToast.showToast("获取验证码失败！");
                        }
                    });
                }
            }
        }.execute("");
    }

    /**
     * 检查注册情况
     */
    public void checkRegister() {
        String strPhone = mEt_phone.getText().toString().trim();
        String strVerifyCode = mEt_authCode.getText().toString().trim();
        // The checks run in order: phone format, then a match with the number the code was sent
        // to, then a non-empty code, and only then the server request. Example: a code sent to one
        // number, after which the field is edited to another, gives the mismatch toast and no
        // request. If send was never pressed, mStrVerifyPhone is empty and the match check is
        // skipped.
        if (MyString.isEmptyStr(strPhone) || !MyVerifyPhone.isPhoneNumber(strPhone)) {
            MyToast.showToast("请正确输入手机号!");
            mEt_phone.startAnimation(mAnimationShake);
        } else if (!MyString.isEmptyStr(mStrVerifyPhone) && !mStrVerifyPhone.equals(strPhone)) {
            MyToast.showToast("两次号码不一致！");
        } else if (MyString.isEmptyStr(strVerifyCode)) {
            MyToast.showToast("验证码不能为空!");
            mEt_authCode.startAnimation(mAnimationShake);
        } else {
            checkVcode(strPhone, strVerifyCode);
        }

    }

    /**
     * 检查验证码
     */
    private void checkVcode(final String strPhone, final String strVerifyCode) {
        new MyApiIsVerifyAt(mContext) {

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> paramter = new HashMap<String, Object>();
                paramter.put("mobile", strPhone);
                paramter.put("code", strVerifyCode);
                return paramter;
            }

            @Override
            protected void result(String result) {
                if (MyString.isEmptyStr(result)) {
                    MyToast.showToast("验证验证码失败！");
                } else {
                    MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {

                        @Override
                        public void onSuccess(MyBaseJavaBean data) {
                            // Only code 1 moves on, passing the phone as the "mobile" extra; every
                            // other outcome, including an empty response or a parse failure, shows
                            // the same failure toast.
                            switch (data.code) {
                                case 1:
                                    Intent intent = new Intent(mContext, SetPasswordActivity.class);
                                    intent.putExtra("mobile", strPhone);
                                    startActivityForResult(intent, CODE_TO_SETPASSWORD);
                                    break;

                                default:
                                    MyToast.showToast("验证验证码失败！");
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorString) {
                            MyToast.showToast("验证验证码失败！");
                        }
                    });
                }
            }
        }.execute("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the soft keyboard is hidden if a view has focus; the event is still
        // passed to super, so the touch reaches its target as usual.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @SuppressLint("HandlerLeak")
    private Handler mCodeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // countdown tick
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                // msg.obj is shown through toString, so both message kinds must carry a non-null
                // obj. END_RUNNING also re-enables the send button that getVerifyCode disabled.
                mBtn_sendAuthCode.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                mBtn_sendAuthCode.setEnabled(true);
                mBtn_sendAuthCode.setText(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCodeHandler != null) {
            mCodeHandler = null;
        }
        // Stops the countdown service started in getVerifyCode, using the same mIntent.
        stopService(mIntent);
        MyLog.d(this, "服务销毁了");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from SetPasswordActivity matters: its data is passed on to this
        // activity's caller and this screen finishes, so going back skips it. Any other result
        // leaves the user here to try again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_TO_SETPASSWORD:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
