/*
 * Queries service links from link/query without a progress dialog, sending the stored uid and
 * token. A reply with code 1 is passed raw to the subclass's loadUrl and then saved whole through
 * MyPublicPreference.setClassModels, so other code can read the same JSON later. Other codes show
 * the server's errorMessage. Empty replies and parse failures are ignored.
 */
package com.cytador.padd.httpService;

import android.content.Context;

import com.cytador.padd.javaBean.MyLinkJavaBean;
import com.zalneria.Preference.MyPublicPreference;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.MyHttpBasePostAsyncTask;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.HashMap;
import java.util.Map;

/*********************************************************************************************
 * 19.查询服务的链接
 *********************************************************************************************/
public abstract class MyApiQueryLinkAt extends MyHttpBasePostAsyncTask {

	public MyApiQueryLinkAt(Context context) {
		super(context, "19.查询服务的链接");
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress + "link/query";
		return setUrlParamsa(strUrl, null);
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false; 
	}
	
	@Override
	protected Map<String, Object> getMapRequest() {
		Map<String, Object> mapParamter = new HashMap<String, Object>();
		//用户唯一标示
		mapParamter.put("uid", MyAppLication.getUuId());
		//安全校验标记 
		mapParamter.put("token", MyAppLication.getToKen());
		return mapParamter;
	}
	
	/**
	 * The parameter is final so that the anonymous callback can use it. Both loadUrl and the
	 * preference receive the unparsed JSON string, not the parsed bean.
	 */
	@Override
	protected void result(final String strResults) {
		if(!MyString.isEmptyStr(strResults)){
			MyBaseJavaBeanUtils .toMyBaseJavaBaseBean(strResults, new MyBaseJavaBeanCallBack<MyLinkJavaBean>() {

				@Override
				public void onSuccess(MyLinkJavaBean data) {
					//成功
					switch(data.code){
					case 1:
						// loadUrl runs before the reply is stored, so the subclass sees the data
						// first.
						loadUrl(strResults);
						MyPublicPreference  .getInstance().setClassModels(strResults);
						break;
					default:
						MyToast.showToast(data.errorMessage);
						break;
					}
				}
				@Override
				public void onFailure(int errorCode, String errorString) {
				}
			});
		}
	}
	
	//成功后调用--加载网页
	public abstract void loadUrl(String strResults);
}
