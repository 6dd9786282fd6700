/*
 * Configures the POST task that requests a registration code from user/registerVerifyCode, with a
 * progress dialog. Request parameters and reply handling come from the concrete subclass or the
 * base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 6.请求验证码接口
 *********************************************************************************************/
public abstract class MyApiRegisterVerifyCodeAt extends MyHttpBasePostAsyncTask {

	public MyApiRegisterVerifyCodeAt(Context context) {
		super(context, " 6.请求验证码接口");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/registerVerifyCode";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	

}
