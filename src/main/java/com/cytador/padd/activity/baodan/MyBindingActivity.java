/*
 * Binds an insurance policy number to the signed-in account and reports the outcome back to the
 * caller. The button becomes clickable only while the trimmed input is non-empty. A click sends
 * the policy number with the stored uid, token and mob values through MyApiBindInsuranceAt. Every
 * visual state change goes through mHandler messages, so the loading, failure, success and exit
 * states are each set in one place. On success the activity returns RESULT_OK and finishes.
 */
package com.cytador.padd.activity.baodan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.httpService.MyApiBindInsuranceAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.color.MyColor;
import com.zalneria.handler.MyHandler;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 保单绑定界面
 */

public class MyBindingActivity extends MyBaseActivity {

    private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;

    private EditText mEt_Baodan = null;
    private RelativeLayout mRl_Next = null;
    private TextView mTv_Next = null;
    private ImageView mIv_Next = null;
    private ImageView mIv_Succeed = null;

    private Animation mAnimationCircle;

    private String mStr_Baodan = "";

    /**
     * Private what-codes for mHandler; they only need to differ from one another.
     */
    private final int INT_CODE_LODING = 2015082801;
    private final int INT_CODE_SUCCEED = 2015082802;
    private final int INT_CODE_FAILED = 2015082803;
    private final int INT_CODE_TOHOME = 2015082804;

    /**
     * The order matters: the views must exist before the animation is attached to them and before
     * the listeners are registered on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_baodan);
        myFindView();
        myInitData();
        mySetView();
        myOnClick();

    }

    @Override
    protected void myFindView() {
        myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,
                R.id.activity_binding_include_title) {
            @Override
            protected String setTitle() {
                return "绑定保单";
            }
        };
        myIncludeTitle2Btn1Tv.myFindView();

        mEt_Baodan = (EditText) findViewById(R.id.activity_binding_edit_phone);
        mRl_Next = (RelativeLayout) findViewById(R.id.activity_binding_next_btn);
        mRl_Next.setOnClickListener(this);
        // Stays disabled until the text watcher sees non-blank input.
        mRl_Next.setClickable(false);// 输入保单号后才可点击
        mTv_Next = (TextView) findViewById(R.id.activity_binding_tv_next);
        mIv_Next = (ImageView) findViewById(R.id.activity_binding_iv_loading);
        mIv_Succeed = (ImageView) findViewById(R.id.activity_binding_iv_succeed);
    }

    @Override
    protected void myInitData() {
        // The animation is loaded once and reused for every verification attempt; the linear
        // interpolator makes the spinner turn at a steady speed.
        mAnimationCircle = AnimationUtils.loadAnimation(mContext, R.anim.loading_circle);
        mAnimationCircle.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void mySetView() {
        myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
    }

    @Override
    protected void myOnClick() {
        mEt_Baodan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so input of only spaces still leaves the button disabled.
                if (!MyString.isEmptyStr(mEt_Baodan.getText().toString().trim())) {
                    mTv_Next.setTextColor(MyColor.colorWhite);
                    mRl_Next.setClickable(true);
                } else {
                    // 0x66ffffff is white at alpha 0x66 (about 40%), which shows the button as
                    // disabled.
                    mTv_Next.setTextColor(0x66ffffff);
                    mRl_Next.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_Baodan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // One background drawable is used while the field has focus and another once it
                // loses focus.
                if (hasFocus) {
                    mEt_Baodan.setBackgroundResource(R.drawable.bg_login_input_f);
                } else {
                    mEt_Baodan.setBackgroundResource(R.drawable.bg_login_ionput_f);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_binding_next_btn:
                checkBaodan();
                break;
            default:
                break;
        }
    }

    private void checkBaodan() {
        // The value is copied into a field before the request starts, so getMapRequest sends this
        // copy even if the input changes later.
        mStr_Baodan = mEt_Baodan.getText().toString().trim();
        // Switches to the loading state first, which turns off the input and the button so a
        // second request cannot be sent while this one is running.
        mHandler.sendEmptyMessage(INT_CODE_LODING);
        new MyApiBindInsuranceAt(mContext) {
            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> paramter = new HashMap<String, Object>();
                paramter.put("uid", MyAppLication.getUuId());
                paramter.put("token", MyAppLication.getToKen());
                paramter.put("insuranceId", mStr_Baodan);
                paramter.put("name", MyAppLication.getMob());
                return paramter;
            }

            @Override
            protected void result(String result) {
                // An empty or unreadable response is handled like a rejected policy number: the
                // input and button are re-enabled for another try.
                if (MyString.isEmptyStr(result)) {
                    mHandler.sendEmptyMessage(INT_CODE_FAILED);
                } else {
                    MyBaseJavaBeanUtils
                            .toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {
                                @Override
                                public void onSuccess(MyBaseJavaBean data) {
                                    // Only code 1 counts as bound. Both branches wait 500 ms, so
                                    // the spinner shows for a short time even when the reply
                                    // arrives quickly.
                                    switch (data.code) {
                                        case 1:
                                            // 绑定成功
                                            mHandler.sendEmptyMessageDelayed(INT_CODE_SUCCEED, 500);
                                            break;
                                        default:
                                            // 绑定失败
                                            mHandler.sendEmptyMessageDelayed(INT_CODE_FAILED, 500);
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String errorString) {
                                    // A parse failure resets the UI at once, the same way as an
                                    // empty response.
                                    mHandler.sendEmptyMessage(INT_CODE_FAILED);
                                }
                            });
                }
            }
        }.execute("");
    }

    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INT_CODE_LODING:
                    mIv_Next.setVisibility(View.VISIBLE);
                    mIv_Succeed.setVisibility(View.GONE);
                    mIv_Next.startAnimation(mAnimationCircle);
                    mTv_Next.setText("正在验证");
                    mTv_Next.setTextColor(Color.parseColor("#66FFFFFF"));
                    // setFocusable(false) also stops the field from taking focus in touch mode,
                    // which is why the failure branch turns both flags back on.
                    mEt_Baodan.setFocusable(false);
                    mRl_Next.setClickable(false);
                    break;
                case INT_CODE_SUCCEED:
                    mIv_Next.clearAnimation();
                    mIv_Next.setVisibility(View.GONE);
                    mIv_Succeed.setVisibility(View.VISIBLE);
                    mTv_Next.setText("验证成功");
                    mTv_Next.setTextColor(MyColor.colorWhite);
                    // The button stays disabled after success, so there can be no second request
                    // before the activity closes.
                    mRl_Next.setClickable(false);
                    // With the earlier 500 ms delay, the activity closes about 1.2 s after a
                    // successful reply.
                    mHandler.sendEmptyMessageDelayed(INT_CODE_TOHOME, 700);
                    break;
                case INT_CODE_FAILED:
                    // The same message is shown for every kind of failure: an empty reply, a parse
                    // error or a non-1 code.
                    MyToast.showToast("验证无此保单");
                    mIv_Next.clearAnimation();
                    mIv_Next.setVisibility(View.GONE);
                    mIv_Succeed.setVisibility(View.GONE);
                    mTv_Next.setText("提交验证");
                    mTv_Next.setTextColor(MyColor.colorWhite);
                    mEt_Baodan.setFocusable(true);
                    mEt_Baodan.setFocusableInTouchMode(true);
                    mEt_Baodan.requestFocus();
                    mRl_Next.setClickable(true);
                    break;
                case INT_CODE_TOHOME:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
