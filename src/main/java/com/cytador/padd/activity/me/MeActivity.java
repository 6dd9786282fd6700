/*
 * Shows the account screen: the stored mobile number, a link to the password-change screen, and a
 * logout entry. Logout first asks for confirmation in a dialog, then sends a logout request
 * carrying the stored uid and token. On its first pre-draw the root layout is snapshotted into a
 * bitmap, which is passed to that dialog.
 */
package com.cytador.padd.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.activity.changePassword.ChangePasswordActivity;
import com.cytador.padd.httpService.MyApiLogoutAt;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.dialog.MyBuilderText;
import com.zalneria.string.MyString;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 
 * FileName: MeActivity
 */
public class MeActivity extends MyBaseActivity {
	private RelativeLayout mRlAll = null;
	private TextView mTvName = null;
	private TextView mTvChangePsd = null;
	private TextView mTvLoginOut = null;
	/**
	 * Null until the first pre-draw of mRlAll has run.
	 */
	private Bitmap mBitmapBg = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);

		myFindView();
		mySetView();
	}

	@Override
	protected void myFindView() {
		mRlAll = (RelativeLayout)findViewById(R.id.activity_me_rl_all);
		mTvName = (TextView)findViewById(R.id.activity_me_tv_mobile);
		mTvChangePsd = (TextView)findViewById(R.id.activity_me_tv_change_password);
		mTvChangePsd.setOnClickListener(this);
		mTvLoginOut = (TextView)findViewById(R.id.activity_me_tv_login_out);
		mTvLoginOut.setOnClickListener(this);
		// The listener removes itself on its first call, so the snapshot is taken once. It returns
		// true, so that frame still draws.
		mRlAll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {          @Override  public boolean onPreDraw() {  
				mRlAll.getViewTreeObserver().removeOnPreDrawListener(this);    
				mRlAll.buildDrawingCache();    
				mBitmapBg = mRlAll.getDrawingCache();    
				return true;  
			}
		});
	}

	@Override
	protected void mySetView() {
		// When no mobile number is stored, the label keeps its layout text.
		if (!MyString.isEmptyStr(MyAppLication.getMob())) {
			mTvName.setText("当前账号 : "+ MyAppLication.getMob());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_me_tv_change_password: {
				Intent intent = new Intent(mContext, ChangePasswordActivity.class);
				startActivity(intent);
			}
				break;
			case R.id.activity_me_tv_login_out: {
				// The dialog receives the root-layout snapshot and gets its title, message and
				// button captions from the override below.
				new MyBuilderText(mContext, mBitmapBg) {
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
						builderText.myTitle = "提示";
						builderText.myMsg = "确定退出吗？";
						builderText.myOk = "确定";
						builderText.myCancel = "取消";
						return builderText;
					}
				}.setCancelable(true).setPositiveButton(
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Reached only when the positive button is pressed. The request
								// map sends uid and token from the application store, and type
								// fixed at 0.
								new MyApiLogoutAt(mContext) {
									@Override
									protected Map<String, Object> getMapRequest() {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("uid", MyAppLication.getUuId());
										map.put("token", MyAppLication.getToKen());
										map.put("type", 0);
										return map;
									}
								}.execute("");
							}
						}).setNegativeButton(null).create().show();
			}
			break;

			default:
				break;
		}
	}
}
