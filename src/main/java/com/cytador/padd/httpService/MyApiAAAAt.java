/*
 * Template POST task that targets the bare service base address, shows a progress dialog while
 * running, and sends the stored user id and token as its request body. It is abstract, so a new
 * endpoint is made by copying it or subclassing it with a real path.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

import java.util.HashMap;
import java.util.Map;

/*********************************************************************************************
 * 快捷模板
 *********************************************************************************************/
public abstract class MyApiAAAAt extends MyHttpBasePostAsyncTask {

	public MyApiAAAAt(Context context) {
		super(context, " AAA API  快捷模板");
	}
	
	@Override
	protected String getUrl() {
		// Appending an empty path leaves the base address itself as the target. A real endpoint
		// would put its path in this empty string.
		String strUrl = MyServletUrls.UrlAddress + "";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return true; 
	}
	
	/**
	 * The id and token are read from MyAppLication each time the map is built, not when the task
	 * is constructed.
	 */
	@Override
	protected Map<String, Object> getMapRequest() {
		Map<String, Object> mapParamter = new HashMap<String, Object>();
		//用户唯一标示
		mapParamter.put("uid", MyAppLication.getUuId());
		//安全校验标记
		mapParamter.put("token", MyAppLication.getToKen());
		return mapParamter;
	}
}
