/*
 * Configures the POST task for the factory/queryFactory endpoint and shows a progress dialog while
 * it runs. Request parameters and reply handling are not overridden here, so they come from the
 * concrete subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 12.查询合作商户接口
 *********************************************************************************************/
public abstract class MyApiFactoryAt extends MyHttpBasePostAsyncTask {

	public MyApiFactoryAt(Context context) {
		super(context, "12.查询合作商户接口");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "factory/queryFactory";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	

}
