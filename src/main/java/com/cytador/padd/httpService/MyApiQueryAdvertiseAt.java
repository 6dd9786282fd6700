/*
 * Fetches advertisements by posting to advertise/queryAdvertise without a progress dialog. It
 * sends the stored user id under "uid" and the token under "token". Reply parsing is not
 * overridden here, so the concrete subclass or the base task handles it.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.servlet.MyServletUrls;

import java.util.HashMap;
import java.util.Map;

/*********************************************************************************************
 * 11.获取广告
 *********************************************************************************************/
public abstract class  MyApiQueryAdvertiseAt  extends MyHttpBasePostAsyncTask {

	public MyApiQueryAdvertiseAt(Context context) {
		super(context, " 11.获取广告");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "advertise/queryAdvertise";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false; 
	}
	
	/**
	 * The values are read from MyAppLication when the map is built. After a logout has cleared
	 * them, both are sent as empty strings.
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
