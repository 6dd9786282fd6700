/*
 * Row holder for one merchant: it inflates the row layout, keeps its title, address and container
 * views, and stores itself as the view's tag for reuse.
 */
package com.cytador.padd.activity.factory;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytador.padd.R;
import com.zalneria.MyBaseAdapter.MyBaseAdapterItem;

public class MyFactoryAdapterItem extends MyBaseAdapterItem {

	public LinearLayout mLlAll = null;
	public TextView mTvTitle = null;
	public TextView mTvAddress = null;
	
	public MyFactoryAdapterItem(Context context) {
		super(context);
	}
	
	@Override
	public View myFindView(int position, View convertView) {
		View view = myGetResourceLayou(R.layout.listview_item_factory);
		mLlAll = (LinearLayout)view.findViewById(R.id.listview_item_factory_ll_all);
		mTvTitle = (TextView)view.findViewById(R.id.listview_item_factory_tv_title);
		mTvAddress = (TextView)view.findViewById(R.id.listview_item_factory_tv_address);
		// MyFactoryAdapterTT reads this tag back when a row view is recycled.
		view.setTag(this);
		myFormatView();
		return view;
	}
	
	@Override
	public void myFormatView() {
		// Clears recycled rows, because mySetView only writes non-empty values and would otherwise
		// leave an earlier merchant's text.
		mTvTitle.setText("");
		mTvAddress.setText("");
	}

}
