/*
 * Configures the POST task for the insurance/unBind endpoint and shows a progress dialog while it
 * runs. Request parameters and reply handling are not overridden here, so they come from the
 * concrete subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 解除绑定
 *********************************************************************************************/
public abstract class MyApiUnBindAt extends MyHttpBasePostAsyncTask {

	public MyApiUnBindAt(Context context) {
		super(context, " AAA API  快捷模板");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "insurance/unBind";
		return setUrlParamsa(strUrl, null);
	}
	
	
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}


}
