/*
 * Configures the POST task for the user/isVerify endpoint and shows a progress dialog while it
 * runs. Request parameters and reply handling are not overridden here, so they come from the
 * concrete subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 13.验证验证码是否相同
 *********************************************************************************************/
public abstract class MyApiIsVerifyAt extends MyHttpBasePostAsyncTask {

	public MyApiIsVerifyAt(Context context) {
		super(context, "13.验证验证码是否相同");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/isVerify";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	

}
