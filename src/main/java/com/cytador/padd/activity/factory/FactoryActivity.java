/*
 * Shows a pull-to-refresh, paged list of nearby merchants fetched with MyApiFactoryAt. Pull-down
 * refresh asks for page 1 and clears the list. Load-more asks for mIntPage, which only advances
 * after a successful reply, so a failed page is requested again on the next load. A page with no
 * entries turns load-more off until the next refresh. Tapping a row opens FactoryMapActivity with
 * that merchant's address and name.
 */
package com.cytador.padd.activity.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytador.padd.R;
import com.cytador.padd.httpService.MyApiFactoryAt;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.cytador.padd.javaBean.MyFactoryJavaBean;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.application.MyAppLication;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.log.MyLog;
import com.zalneria.refreshlistview.PullToRefreshListView;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周边商户
 *
 */
public class FactoryActivity extends MyBaseActivity {

	private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;
	private PullToRefreshListView mListView = null;
	private List<MyFactoryJavaBean.MyFactoryContent> mListData = null;
	private MyFactoryAdapterTT mAdapterTT = null;
	
	/**
	 * Next page to request. For example, a successful page 1 sets it to 2, and load-more then asks
	 * for page 2.
	 */
	private int mIntPage = 1;//分页(默认1)。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_factory);
		myFindView();
		myInitData();
		mySetView();
	}
	
	@Override
	protected void myFindView() {
		myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_query_factory_include_title) {
			
			@Override
			protected String setTitle() {
				return "周边商户";
			}
		};
		myIncludeTitle2Btn1Tv.myFindView();
		
		mListView = (PullToRefreshListView)findViewById(R.id.activity_query_factory_lv);
		mListView.setCanLoadMore(true);
		// Hidden until a successful reply leaves at least one entry in mListData.
		mListView.setVisibility(View.GONE);
	}
	
	@Override
	protected void myInitData() {
		mListData = new ArrayList<MyFactoryJavaBean.MyFactoryContent>();
		mAdapterTT = new MyFactoryAdapterTT(mContext, mActivity) {
			@Override
			public void mySetOnClick(final MyFactoryJavaBean.MyFactoryContent itemData, MyFactoryAdapterItem myBaseAdapterItem, int position) {
				myBaseAdapterItem.mLlAll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, FactoryMapActivity.class);
						intent.putExtra("address", itemData.address);//位置
						intent.putExtra("factory", itemData.factoryName);//商户名
						startActivity(intent);
					}
				});
			}
		};
		// Loads the first page before mySetView attaches the adapter; the reply updates the
		// adapter when it arrives.
		getData(1);
	}
	
	@Override
	protected void mySetView() {
		myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		
		mListView.setAdapter(mAdapterTT);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Re-enables load-more that an earlier empty page may have turned off.
				mListView.setCanLoadMore(true);
				getData(1);
			}
		});
		
		mListView.setOnLoadListener(new PullToRefreshListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				getData(mIntPage);
			}
		});
	}
	
	private void getData(final int page) {
		new MyApiFactoryAt(mContext) {
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> paramter = new HashMap<String, Object>();
				paramter.put("uid", MyAppLication.getUuId());
				paramter.put("token", MyAppLication.getToKen());
				paramter.put("page", page);
				return paramter;
			}
			
			@Override
			protected void result(String result) {
				
				// Stops both the refresh and load-more spinners before any parsing, so they also
				// stop on an empty or failed reply.
				onLoad();
				
				if(!MyString.isEmptyStr(result)){
					
					MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyFactoryJavaBean>() {
					
						@Override
						public void onSuccess(MyFactoryJavaBean data) {
							
							switch (data.code) {
							case 1:
								mIntPage = page + 1;//请求成功后才翻到下一页
								// A page-1 reply replaces the whole list; later pages append to
								// it.
								if(page == 1){//请求第一页时清空原有数据
									mListData.clear();
								}
				
								if(data.mapData.arrayList != null && data.mapData.arrayList.size()>0){
									for (MyFactoryJavaBean.MyFactoryContent bean : data.mapData.arrayList) {
										mListData.add(bean);
									}
								}
								
								MyLog.d(this, "mListData.size() = "+mListData.size());
								// An empty page means nothing further to load, so paging stops
								// here.
								if(data.mapData.arrayList == null || data.mapData.arrayList.size() <= 0){//返回数据为0，不让加载更多
									mListView.setCanLoadMore(false);
								}
								
								//设置数据
								if(mListData != null && mListData.size() > 0){
									mListView.setVisibility(View.VISIBLE);
									mAdapterTT.mySetList(mListData);
								}else{
									mListView.setVisibility(View.GONE);
								}
								break;

							default:
								MyToast.showToast(data.errorMessage);
							break;
							}
						}
						
						// Parse failures are ignored apart from the spinners already stopped in
						// onLoad.
						@Override
						public void onFailure(int errorCode, String errorString) {
							
						}
					});
				}
			}
		}.execute("");
	}
	
	private void onLoad() {
		mListView.onRefreshComplete();
		mListView.onLoadMoreComplete();
	}
	
}
