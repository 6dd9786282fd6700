/*
 * Posts to user/logout without a progress dialog. When the server answers code 1 and the local
 * database records the logout, it shows a success toast, clears the cached id, token and mobile in
 * MyAppLication, and opens the login screen. Any other code shows the server's errorMessage. Empty
 * replies, parse failures and null beans are ignored silently.
 */
package com.cytador.padd.httpService;

import android.content.Context;
import android.content.Intent;

import com.cytador.padd.activity.login.LoginActivity;
import com.cytador.padd.javaBean.LoginJavaBean;
import com.zalneria.application.MyAppLication;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

/*********************************************************************************************
 * 7.退出登陆接口
 *********************************************************************************************/
public abstract class MyApiLogoutAt extends MyHttpBasePostAsyncTask {
	
	public MyApiLogoutAt(Context context) {
		super(context, "7.退出登陆接口");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/logout";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false; 
	}
	
	
	@Override
	protected void result(String strResults) {
		if(!MyString.isEmptyStr(strResults))
		{
			MyBaseJavaBeanUtils .toMyBaseJavaBaseBean(strResults, new MyBaseJavaBeanCallBack<LoginJavaBean>() {
				@Override
				public void onSuccess(LoginJavaBean data) {
					//成功
					if(data != null){
						switch(data.code){
						case 1:
							MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
							// Only when this database update returns true are the session values
							// cleared and the login screen started. If it returns false, nothing
							// visible happens.
							if(myUserDbInfo .mySetUserInfoLastLogout()){

								//如果说直接退出，需呀吧变量置空
								MyToast.showToast("退出成功！");
								// Because these are cleared to empty strings, request maps built
								// afterwards from MyAppLication carry an empty uid and token.
								MyAppLication.setUuId("");
								MyAppLication.setToKen("");
								MyAppLication.setMob("");
								
								Intent	intent = new Intent(mContextAt, LoginActivity.class);
								mContextAt.startActivity(intent);
							}
							break;
						default:
							MyToast.showToast(data.errorMessage);
							break;
						}
					}
				}
				@Override
				public void onFailure(int errorCode, String errorString) {
				}
			});
		}
	}

}
