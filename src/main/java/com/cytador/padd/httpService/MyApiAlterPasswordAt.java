/*
 * Configures the POST task for the user/alterPassword endpoint and shows a progress dialog while
 * it runs. Request parameters and reply handling are not overridden here, so they come from the
 * concrete subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 8.修改密码接口
 *********************************************************************************************/
public abstract class MyApiAlterPasswordAt extends MyHttpBasePostAsyncTask {

	public MyApiAlterPasswordAt(Context context) {
		super(context, "8.修改密码接口");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/alterPassword";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	

}
