/*
 * Shows two lists: a fixed one-entry menu list whose item carries an Intent to FactoryActivity,
 * and a list of link contents. The link data comes from a cached preference string when one
 * exists; otherwise it is fetched through MyApiQueryLinkAt. Both sources are parsed by doResult.
 * onCreate runs myFindView, myInitData and mySetView in that order: views are looked up first,
 * adapters and data are built next, and the adapters are attached last.
 */
package com.cytador.padd.activity.myService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cytador.padd.R;
import com.cytador.padd.activity.factory.FactoryActivity;
import com.cytador.padd.httpService.MyApiQueryLinkAt;
import com.cytador.padd.javaBean.DataItem;
import com.cytador.padd.javaBean.MyLinkJavaBean;
import com.zalneria.Preference.MyPublicPreference;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanCallBack;
import com.zalneria.httpBase.javabean.MyBaseJavaBeanUtils;
import com.zalneria.string.MyString;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  个人外层业务
 */
public class MyServiceActivity extends MyBaseActivity {
	private ListView mListView = null;
	private MyServiceAdapter mAdapter = null;
	private List<DataItem> mListData = null;


	private ListView mList4Items=null;
	/**
	 * Backing list for mAdapter2; doResult clears and refills this same list instead of replacing
	 * it.
	 */
	private List<MyLinkJavaBean.MyLinkContent> mData = null;
	private MyPurchaseAdapter mAdapter2=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service);
		myFindView();
		myInitData();
		mySetView();
	}

	@Override
	protected void myFindView() {
		mListView = (ListView)findViewById(R.id.activity_service_lv_title);
		mList4Items = (ListView)findViewById(R.id.activity_service_lv_items);
	}

	@Override
	protected void myInitData() {
		mListData = new ArrayList<>();
		mListData.add(new DataItem("周边合作伙伴",new Intent(mContext,FactoryActivity.class)));

		mAdapter = new MyServiceAdapter(mContext,mListData);

		// Both mData and mAdapter2 must exist before the cache check below, because doResult
		// writes into mData and notifies mAdapter2. With a non-empty cache, doResult runs
		// synchronously here, before mySetView attaches the adapters.
		mData = new ArrayList<>();
		mAdapter2 = new MyPurchaseAdapter(mContext, mData);

		String result = MyPublicPreference.getInstance().getClassModels();
		if(!MyString.isEmptyStr(result)){
			doResult(result);
		}else {
			new MyApiQueryLinkAt(mContext){
				@Override
				public void loadUrl(String result) {
					doResult(result);
				}
			}.execute("");
		}
	}

	private void doResult(String result){
		MyBaseJavaBeanUtils.toMyBaseJavaBaseBean(result, new MyBaseJavaBeanCallBack<MyLinkJavaBean>() {
			@Override
			public void onSuccess(MyLinkJavaBean data) {
				// Only code 1 changes the list; any other code, and onFailure, leave it as it was
				// (empty on the first load).
				switch (data.code) {
					case 1:
						// Cleared first so that a second result replaces the entries rather than
						// appending duplicates.
						mData.clear();
						for (MyLinkJavaBean.MyLinkContent content: data.mapData.arrayList){
							mData.add(content);
						}
						mAdapter2.notifyDataSetChanged();
						break;

					default:
						break;
				}
			}

			@Override
			public void onFailure(int errorCode, String errorString) {

			}
		});
	}

	@Override
	protected void mySetView() {
		mListView.setAdapter(mAdapter);
		mList4Items.setAdapter(mAdapter2);
	}
}
