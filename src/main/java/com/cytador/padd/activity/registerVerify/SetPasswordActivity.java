/*
 * Collects a new password twice for the mobile number passed in the intent, registers that
 * account, and on a success code logs in with the same credentials. onCreate runs view lookup,
 * data setup, view setup and listener setup in that order, because each later step uses views
 * found earlier. Two text watchers and two focus listeners keep the button state and field
 * backgrounds in step with what has been typed. On a tap, setPassword checks the pair, sends the
 * register request, parses its reply and starts the login request only when the reply's code is 1.
 */
package com.cytador.padd.activity.registerVerify;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cytador.padd.R;
import com.cytador.padd.httpService.MyApiLoginAt;
import com.cytador.padd.httpService.MyApiRegisterAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.cytador.padd.javaBean.RegisterJavaBean;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.md5.Md5Utils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPassword.verifyPassword;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码
 */
public class SetPasswordActivity extends MyBaseActivity  {

	private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null; 			// 头部控件	
	private EditText mEt_password = null;
	private EditText mEt_psdConfirm = null;
	private Button mBtn_Queding = null;	
	private RelativeLayout mRlPsd = null;
	private RelativeLayout mRlPsdConfirm = null;
	
	/**
	 * Filled from the "mobile" intent extra and sent as "name" to both register and login; stays
	 * an empty string when the extra is missing or empty.
	 */
	private String mStr_Mobile = "";
	/**
	 * Both values are captured at tap time; the anonymous request classes read these fields later,
	 * when they build their maps.
	 */
	private String mStr_Password = "";
	private String mStr_PasswordConfirm = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		myFindView();
		myInitData();
		mySetView();
		myOnClick();
	}
	@Override
	protected void myFindView() {
		MyLog.i(this, "myFindView:" + System.currentTimeMillis());
		mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,
				R.id.activity_reset_password_include_title) {

			@Override
			protected String setTitle() {
				return "注册";
			}
		};
		mMyIncludeTitle2Btn1Tv.myFindView();
		mRlPsd = (RelativeLayout) findViewById(R.id.activity_reset_password_username_rl);
		mRlPsdConfirm = (RelativeLayout) findViewById(R.id.activity_reset_password_edit_auth_code_rl);
		mEt_password = (EditText) findViewById(R.id.activity_reset_password_edit_phone);
		mEt_psdConfirm = (EditText) findViewById(R.id.activity_reset_password_edit_auth_code);
		mBtn_Queding = (Button) findViewById(R.id.activity_reset_password_next_btn);
	}
	@Override
	protected void myInitData() {
		// Only a non-empty extra overwrites the default, so mStr_Mobile is never null.
		if (!MyString.isEmptyStr(getIntent().getStringExtra("mobile"))) {
			mStr_Mobile = getIntent().getStringExtra("mobile");
		}
	}
	@Override
	protected void mySetView() {
		mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		// The button shows the login label while the header, set in myFindView, shows the register
		// title.
		mBtn_Queding.setText("登录");
		
	}
	@Override
	protected void myOnClick() {
		mBtn_Queding.setOnClickListener(this);
		mEt_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both fields are re-checked whenever either one changes, so typing order does not
				// matter; for example password "abc" with an empty confirm field leaves the button
				// dimmed and not clickable, and whitespace-only input counts as empty because of
				// trim.
				if (!MyString.isEmptyStr(mEt_password.getText().toString().trim()) && !MyString.isEmptyStr(mEt_psdConfirm.getText().toString().trim())) {
					mBtn_Queding.setTextColor(Color.WHITE);
					mBtn_Queding.setClickable(true);
				} else {
					mBtn_Queding.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Queding.setClickable(false);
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
		// Same rule as the password watcher, so the button reflects both fields no matter which
		// one was edited last.
		mEt_psdConfirm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!MyString.isEmptyStr(mEt_password.getText().toString().trim()) && !MyString.isEmptyStr(mEt_psdConfirm.getText().toString().trim())) {
					mBtn_Queding.setTextColor(Color.WHITE);
					mBtn_Queding.setClickable(true);
				} else {
					mBtn_Queding.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Queding.setClickable(false);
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
		mEt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// A focused field always gets the normal background; on losing focus, a blank
				// field gets the bg_login_ionput_f background and a filled one returns to normal.
				if(hasFocus){
					mRlPsd.setBackgroundResource(R.drawable.bg_login_input);
				}else{
					if(MyString.isEmptyStr(mEt_password.getText().toString().trim())){
						mRlPsd.setBackgroundResource(R.drawable.bg_login_ionput_f);
					}else{
						mRlPsd.setBackgroundResource(R.drawable.bg_login_input);
					}
				}
			}
		});
		// Same focus rule as the password field, applied to the confirm row.
		mEt_psdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mRlPsdConfirm.setBackgroundResource(R.drawable.bg_login_input);
				}else{
					if(MyString.isEmptyStr(mEt_psdConfirm.getText().toString().trim())){
						mRlPsdConfirm.setBackgroundResource(R.drawable.bg_login_ionput_f);
					}else{
						mRlPsdConfirm.setBackgroundResource(R.drawable.bg_login_input);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the confirm button is routed here; other view ids are ignored.
		case R.id.activity_reset_password_next_btn:
			setPassword();
			break;
		default:
			break;
		}
		
	}

	private void setPassword() {
		// Trimmed, so leading and trailing spaces never become part of the password that is hashed
		// and sent.
		mStr_Password = mEt_password.getText().toString().trim();
		mStr_PasswordConfirm = mEt_psdConfirm.getText().toString().trim();
		// When isPassword returns false no request is made here, and any message to the user is
		// left to that method.
		if(verifyPassword.isPassword(mStr_Password, mStr_PasswordConfirm)){					
			new MyApiRegisterAt(mContext){
				@Override
				protected Map<String, Object> getMapRequest() {
					// Register request: the mobile number as name, the password only as its
					// Md5Utils.encode hash, and type 0.
					Map<String, Object> paramter = new HashMap<String, Object>();
					paramter.put("name", mStr_Mobile);
					paramter.put("password", Md5Utils.encode(mStr_Password));
					paramter.put("type", 0);
					return paramter;
				}
				@Override
				protected void result(String result) {
					// An empty response is treated as failure without being parsed.
					if (MyString.isEmptyStr(result)) {
						MyToast.showToast("设置密码失败！");
						return;
					}
					MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<RegisterJavaBean>() {
						@Override
						public void onSuccess(RegisterJavaBean data) {
							// Only code 1 counts as success; every other code shows the same
							// failure toast.
							switch (data.code) {
								case 1: {
									// The login reuses the mobile number and the same hashed
									// password, both in the constructor and in its request map;
									// with onErr empty, a failed login shows nothing from this
									// code.
									new MyApiLoginAt(mContext, mStr_Mobile, Md5Utils.encode(mStr_Password)) {
										@Override
										protected Map<String, Object> getMapRequest() {	
											Map<String, Object> map = new HashMap<String, Object>();								
											map.put("name", mStr_Mobile);
											map.put("password", Md5Utils.encode(mStr_Password));
											map.put("type", 0);
											return map;
										}
										@Override
										protected void onErr() {}
									}.execute("");
									break;
								}
								default: {
									MyToast.showToast("设置密码失败！");
									break;
								}
							}
							
						}
						@Override
						public void onFailure(int errorCode, String errorString) {
							// A reply that cannot be parsed gives the same toast as a failure
							// code.
							MyToast.showToast("设置密码失败！");
						}
					});
				}
			}.execute("");
		}
	}

	

}
