/*
 * Requests user information by policy number from user/userInfoByInsurance, with a progress
 * dialog. It sends the stored id and token, and leaves reply handling to the concrete subclass or
 * the base task.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

import java.util.HashMap;
import java.util.Map;

/*********************************************************************************************
 * 3.通过保单号获取用户的信息接口
 *********************************************************************************************/
public abstract class MyApiUserInfoByInsuranceAt extends MyHttpBasePostAsyncTask {

	public MyApiUserInfoByInsuranceAt(Context context) {
		super(context, " 3.通过保单号获取用户的信息接口");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "user/userInfoByInsurance";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	
	/**
	 * Here the id is sent under the key "uuid", while the other request maps in this package use
	 * "uid". The key must match what this endpoint reads.
	 */
	@Override
	protected Map<String, Object> getMapRequest() {
		Map<String, Object> mapParamter = new HashMap<String, Object>();
		//用户唯一标示
		mapParamter.put("uuid", MyAppLication.getUuId());
		//安全校验标记
		mapParamter.put("token", MyAppLication.getToKen());
		return mapParamter;
	}

}
