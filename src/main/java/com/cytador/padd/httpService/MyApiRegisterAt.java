/*
 * Configures the POST task for the user/register endpoint and shows a progress dialog while it
 * runs. Request parameters and reply handling are not overridden here, so they come from the
 * concrete subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 1.用户注册接口
 *********************************************************************************************/
public abstract class MyApiRegisterAt extends MyHttpBasePostAsyncTask {

	public MyApiRegisterAt(Context context) {
		super(context, "1.用户注册接口（散户注册）");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/register";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	

}
