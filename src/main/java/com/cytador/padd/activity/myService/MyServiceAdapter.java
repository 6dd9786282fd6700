/*
 * List adapter over DataItem rows. Each row shows the item's name and, when tapped, starts the
 * Intent stored in that item, so every row can lead to a different screen. It uses the same row
 * layout as the link list and holds the caller's list object directly.
 */
package com.cytador.padd.activity.myService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.javaBean.DataItem;

import java.util.List;

/**
 * 服务列表：显示名称，点击打开对应界面
 */
public class MyServiceAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<DataItem> mList = null;

    public MyServiceAdapter(Context context, List<DataItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every position; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_my_service, parent, false);
        final DataItem item = mList.get(position);
        ((TextView) view.findViewById(R.id.listview_item_my_service_tv_name)).setText(item.name);
        view.findViewById(R.id.listview_item_my_service_ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is started exactly as the DataItem's creator built it; this adapter
                // adds nothing to it.
                mContext.startActivity(item.intent);
            }
        });
        return view;
    }
}
