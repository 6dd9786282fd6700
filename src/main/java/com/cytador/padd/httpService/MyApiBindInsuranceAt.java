/*
 * Configures the POST task for the user/bindInsurance endpoint and shows no progress dialog.
 * Request parameters and reply handling are not overridden here, so they come from the concrete
 * subclass or the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

/*********************************************************************************************
 * 16.绑定保单号
 *********************************************************************************************/
public abstract class MyApiBindInsuranceAt extends MyHttpBasePostAsyncTask {

	public MyApiBindInsuranceAt(Context context) {
		super(context, " 16.绑定保单号");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/bindInsurance";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false; 
	}


}
