/*
 * Configures the POST task for the user/forgetPassword endpoint and shows a progress dialog while
 * it runs. Request parameters and reply handling are not overridden here, so they come from the
 * concrete subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 15.忘记密码接口
 *********************************************************************************************/
public abstract class MyApiForgetPasswordAt extends MyHttpBasePostAsyncTask {

	public MyApiForgetPasswordAt(Context context) {
		super(context, "15.忘记密码接口");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/forgetPassword";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}

}
