/*
 * Lets the user change the account password from three fields: old password, new password and
 * confirmation. The confirm button only looks active and is only made clickable by the text
 * watchers once all three fields are non-blank after trimming. On confirm, ChangePassword copies
 * the trimmed values into fields, checks the new pair with verifyPassword.isPassword and sends a
 * MyApiAlterPasswordAt request. A reply code of 1 stores the encoded new password for the
 * last-login account and closes the screen; any other outcome shows a toast. onCreate runs
 * myFindView first because mySetView and myOnClick use the views it looks up.
 */
package com.cytador.padd.activity.changePassword;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cytador.padd.R;
import com.cytador.padd.httpService.MyApiAlterPasswordAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBean;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.md5.Md5Utils;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;
import com.zalneria.verifyPassword.verifyPassword;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class ChangePasswordActivity extends MyBaseActivity {

	private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;

	public EditText mEt_Jiu = null;
	public EditText mEt_Xin = null;
	public EditText mEt_Queren_psd = null;

	public RelativeLayout mRl_Jiu = null;
	public RelativeLayout mRl_Xin = null;
	public RelativeLayout mRl_Queren_psd = null;

	public Button mBtn_Next = null;

	/**
	 * Filled only in ChangePassword; the request's getMapRequest and the reply's onSuccess read
	 * these fields later, so they hold the values from the last confirm, not live field text.
	 */
	private String mStr_Jiu = "";
	private String mStr_Password = "";
	private String mStr_PasswordConfirm = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		myFindView();
		mySetView();
		myOnClick();
	}
	
	@Override
	protected void myFindView() {
		// Anonymous subclass that supplies the title text; its own myFindView must be called
		// before setVisibilityRight in mySetView.
		mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_change_password_include_title) {
			@Override
			protected String setTitle() {
				return "修改密码";
			}
		};
		mMyIncludeTitle2Btn1Tv.myFindView();
		
		
		mEt_Jiu = (EditText)findViewById(R.id.activity_change_password_et_jiu);
		mEt_Xin = (EditText)findViewById(R.id.activity_change_password_et_xin);
		mEt_Queren_psd = (EditText)findViewById(R.id.activity_change_password_et_queren_psd);
		
		mRl_Jiu = (RelativeLayout)findViewById(R.id.activity_change_password_rl_jiu);
		mRl_Xin = (RelativeLayout)findViewById(R.id.activity_change_password_rl_xin);
		mRl_Queren_psd = (RelativeLayout)findViewById(R.id.activity_change_password_rl_queding_psd);
	
		mBtn_Next = (Button)findViewById(R.id.activity_change_password_next_btn);
		// The activity itself receives the click and routes it through onClick by view id.
		mBtn_Next.setOnClickListener(this);
	}
	
	@Override
	protected void mySetView() {
		mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
	}
	
	@Override
	protected void myOnClick() {
		// All three watchers run the same check over every field, so editing any one of them
		// re-evaluates the button. For example, a field holding only "  " trims to empty and keeps
		// the button disabled.
		mEt_Jiu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (MyString.isEmptyStr(mEt_Jiu.getText().toString().trim()) || MyString.isEmptyStr(mEt_Xin.getText().toString().trim()) || MyString.isEmptyStr(mEt_Queren_psd.getText().toString().trim())) {
					// An ARGB colour string with 0x66 alpha, drawing semi-transparent white text
					// to show the disabled state.
					mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Next.setClickable(false);
				} else {
					mBtn_Next.setTextColor(Color.WHITE);
					mBtn_Next.setClickable(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Swaps the row background between the focused and unfocused drawables. The other two
		// fields repeat this for their own rows.
		mEt_Jiu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mRl_Jiu.setBackgroundResource(R.drawable.bg_login_input);
				} else {
					mRl_Jiu.setBackgroundResource(R.drawable.bg_login_ionput_f);
				}
			}
		});
		
		mEt_Xin.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (MyString.isEmptyStr(mEt_Jiu.getText().toString().trim()) || MyString.isEmptyStr(mEt_Xin.getText().toString().trim()) || MyString.isEmptyStr(mEt_Queren_psd.getText().toString().trim())) {
					mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Next.setClickable(false);
				} else {
					mBtn_Next.setTextColor(Color.WHITE);
					mBtn_Next.setClickable(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		mEt_Xin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mRl_Xin.setBackgroundResource(R.drawable.bg_login_input);
				} else {
					mRl_Xin.setBackgroundResource(R.drawable.bg_login_ionput_f);
				}
			}
		});
		
		mEt_Queren_psd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (MyString.isEmptyStr(mEt_Jiu.getText().toString().trim()) || MyString.isEmptyStr(mEt_Xin.getText().toString().trim()) || MyString.isEmptyStr(mEt_Queren_psd.getText().toString().trim())) {
					mBtn_Next.setTextColor(Color.parseColor("#66FFFFFF"));
					mBtn_Next.setClickable(false);
				} else {
					mBtn_Next.setTextColor(Color.WHITE);
					mBtn_Next.setClickable(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		mEt_Queren_psd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mRl_Queren_psd.setBackgroundResource(R.drawable.bg_login_input);
				} else {
					mRl_Queren_psd.setBackgroundResource(R.drawable.bg_login_ionput_f);
				}
			}
		});
		
	}
	/**
	 * Only the confirm button is handled; any other id falls through to default and does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_change_password_next_btn://确认修改
			ChangePassword();
			break;
		default:
			break;
		}
	}
	
	private void ChangePassword() {
		mStr_Jiu = mEt_Jiu.getText().toString().trim();
		mStr_Password = mEt_Xin.getText().toString().trim();
		mStr_PasswordConfirm = mEt_Queren_psd.getText().toString().trim();
		// If verifyPassword.isPassword rejects the new and confirm values, no request is sent and
		// this method shows nothing itself.
		if (verifyPassword.isPassword(mStr_Password, mStr_PasswordConfirm)) {
			
			new MyApiAlterPasswordAt(mContext) {
				
				@Override
				protected void result(String result) {
					// An empty reply skips parsing and falls to the same failure toast as a parse
					// failure.
					if (!MyString.isEmptyStr(result)) {
						MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyBaseJavaBean>() {
							
							@Override
							public void onSuccess(MyBaseJavaBean data) {
								switch (data.code) {
								case 1:
									// Keeps the stored login password in step with the server by
									// saving the same encoded form that was sent as newPassword.
									MySPLastLoginAccount.getInstance().setLastLoginAccountPassWord(MyAppLication.getMob(), Md5Utils.encode(mStr_Password));
									finish();
									break;
									
								default:
									// The server's own errorMessage is shown for any code other
									// than 1, and the screen stays open.
									MyToast.showToast(data.errorMessage);
									break;
								}
							}
							
							@Override
							public void onFailure(int errorCode, String errorString) {
								MyToast.showToast("修改密码失败！");
							}
						});
					} else {
						MyToast.showToast("修改密码失败！");
					}
				}
				
				@Override
				protected Map<String, Object> getMapRequest() {
					// Both passwords go through Md5Utils.encode, the old one as "password" and the
					// new one as "newPassword", along with the session token and uid.
					Map<String, Object> paramter = new HashMap<String, Object>();
					paramter.put("newPassword", Md5Utils.encode(mStr_Password));
					paramter.put("password", Md5Utils.encode(mStr_Jiu));
					paramter.put("token", MyAppLication.getToKen());
					paramter.put("uid", MyAppLication.getUuId());
					return paramter;
				}
			}.execute("");
		}
	
	}

	
}
