/*
 * List adapter over link entries. Each row shows an entry's name, and tapping the row opens
 * MyWebViewActivity with the entry's URL in the "url" extra. The adapter keeps the caller's list
 * object itself rather than a copy, so the caller's later changes show once the list redraws. The
 * position doubles as the item id.
 */
package com.cytador.padd.activity.myService;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytador.padd.R;
import com.cytador.padd.activity.web.MyWebViewActivity;
import com.cytador.padd.javaBean.MyLinkJavaBean;

import java.util.List;

/**
 * 链接列表：显示名称，点击用网页打开
 */
public class MyPurchaseAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<MyLinkJavaBean.MyLinkContent> mList = null;

    public MyPurchaseAdapter(Context context, List<MyLinkJavaBean.MyLinkContent> list) {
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
        // A new row is inflated on every call and convertView is not used. Inflating against
        // parent with attachToRoot false lets the row keep its layout params without being added
        // twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_item_my_service, parent, false);
        // Final so the click listener below can capture this row's entry.
        final MyLinkJavaBean.MyLinkContent item = mList.get(position);
        ((TextView) view.findViewById(R.id.listview_item_my_service_tv_name)).setText(item.name);
        // The listener is on the row's container view, so a tap anywhere in the row opens the
        // link.
        view.findViewById(R.id.listview_item_my_service_ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyWebViewActivity.class);
                intent.putExtra("url", item.url);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
