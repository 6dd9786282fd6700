/*
 * Posts to user/login without a progress dialog and acts on the reply. On success it stores the
 * returned user record, saves the mobile and password as the last login account, opens the main
 * tab screen and finishes the current Activity. On any failure it calls the subclass's onErr. The
 * constructor's mobile and password are kept only to be saved after a successful login.
 */
package com.cytador.padd.httpService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytador.padd.activity.mainTab.MainTabActivity;
import com.cytador.padd.javaBean.LoginJavaBean;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

/*********************************************************************************************
 * 13.登陆接口
 *********************************************************************************************/
public abstract class MyApiLoginAt extends MyHttpBasePostAsyncTask {
	private String mStrMobile = "";
	private String mStrPasssword = "";
	
	/**
	 * The context must be an Activity, because a successful login casts it to Activity in order to
	 * finish it.
	 */
	public MyApiLoginAt(Context context, String strMobile,String strPasssword) {
		super(context, "13.登陆接口");
		mStrMobile = strMobile;
		mStrPasssword = strPasssword;
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/login";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false; 
	}

	/**
	 * An empty reply and a parse failure both end in onErr. A parsed bean that is null does
	 * nothing, with no onErr call.
	 */
	@Override
	protected void result(String strResults) {
		if(MyString.isEmptyStr(strResults)){
			onErr();//失败
		}else{
			MyBaseJavaBeanUtils  .toMyBaseJavaBaseBean(strResults, new MyBaseJavaBeanCallBack<LoginJavaBean>() {
				@Override
				public void onSuccess(LoginJavaBean data) {
					//成功
					if(data != null){
						switch(data.code){
						case 1:	//成功
							MyUserDbInfo  myUserDbInfo = new MyUserDbInfo();
							myUserDbInfo .mySetUserInfoLast(data);
							myUserDbInfo .onDestroy();
							myUserDbInfo .myGetUserInfoLast();
							
							//设置登陆过得用户账号 和 密码
							MySPLastLoginAccount	.getInstance().setLastLoginAccountPassWord(mStrMobile, mStrPasssword);
							
							mContextAt.startActivity(new Intent(mContextAt,MainTabActivity.class));
							((Activity) mContextAt).finish();
							break;
						// Any code other than 1 counts as failure. onErr runs first, then the
						// server's errorMessage is shown as a toast.
						default:
							onErr();//失败
							MyToast.showToast(data.errorMessage);
							break;
						}
					}
				}
				@Override
				public void onFailure(int errorCode, String errorString) {
					//失败
					onErr();
				}
			});
		}
	}
	
	protected abstract void onErr();//失败
}
