/*
 * Adapter that binds merchant entries to MyFactoryAdapterItem rows, reusing row views through
 * their tags. It can cap the list length, and it leaves the click behaviour to the abstract
 * mySetOnClick, which FactoryActivity supplies.
 */
package com.cytador.padd.activity.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytador.padd.javaBean.MyFactoryJavaBean;
import com.zalneria.MyBaseAdapter.MyBaseAdapterItem;
import com.zalneria.MyBaseAdapter.MyBaseAdapterTT;
import com.zalneria.string.MyString;

import java.util.ArrayList;
import java.util.List;

public abstract class MyFactoryAdapterTT extends MyBaseAdapterTT<MyFactoryAdapterItem, MyFactoryJavaBean.MyFactoryContent> {
	/**
	 * -1 means no cap. Nothing shown here assigns another value, so setMaxList always returns the
	 * list unchanged.
	 */
	private int mIntPicMaxCount = -1;
	public MyFactoryAdapterTT(Context context, Activity activity) {
		super(context, activity);
	}
	
	@Override
	protected View myInitItem(int position, View convertView) {
		MyFactoryAdapterItem myBaseAdapterItem;
		// New rows build a holder and inflate; recycled rows reuse the tagged holder and blank its
		// text.
		if (convertView == null) {
			myBaseAdapterItem = new MyFactoryAdapterItem(mContext);
			convertView = myBaseAdapterItem.myFindView(position, convertView);
		} else {
			myBaseAdapterItem = (MyFactoryAdapterItem) convertView.getTag();//获取findviewbyid缓存
			myBaseAdapterItem.myFormatView();//刷新
		}
		setBaseItemT(myBaseAdapterItem, position, convertView);
		return convertView;
	}
	
	@Override
	public void mySetList(List<MyFactoryJavaBean.MyFactoryContent> list) {
		if (list != null) {
			// With no cap, mList becomes the very list passed in rather than a copy, so the
			// adapter shares it with its caller. A null list is ignored and keeps the current
			// data.
			mList = setMaxList(list);
			super.notifyDataSetChanged();
		}
	}
	
	private List<MyFactoryJavaBean.MyFactoryContent> setMaxList(List<MyFactoryJavaBean.MyFactoryContent> list) {
		if (mIntPicMaxCount != -1) {
			List<MyFactoryJavaBean.MyFactoryContent> tempList = new ArrayList<MyFactoryJavaBean.MyFactoryContent>();
			// With a cap of N, only the first N entries are kept. For example, a cap of 3 over 5
			// entries keeps indexes 0 to 2.
			for (int i = 0; i < list.size(); i++) {
				if (i < mIntPicMaxCount) {
					tempList.add(list.get(i));
				}
			}
			return tempList;
		} else {
			return list;
		}
	}
	
	@Override
	public void myAddListData(int pages) {
	}
	@Override
	public void mySetView(MyFactoryJavaBean.MyFactoryContent itemData, MyFactoryAdapterItem myBaseAdapterItem, int position) {
		// Empty names or addresses are skipped, leaving the blank text set by myFormatView.
		if (!MyString.isEmptyStr(itemData.factoryName)) {
			myBaseAdapterItem.mTvTitle.setText(itemData.factoryName);
		}
		
		if (!MyString.isEmptyStr(itemData.address)) {
			myBaseAdapterItem.mTvAddress.setText(itemData.address);
		}

	}
	protected void mySetView(MyBaseAdapterItem myBaseAdapterItem, int position) {}
	
	protected void mySetOnClick(MyBaseAdapterItem myBaseAdapterItem, int position) {}

	@Override
	public void myAddPageData(int dataPageSize) {
		
	}
}
