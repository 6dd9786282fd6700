/*
 * Generic list adapter base that keeps rows in mList and leaves view building to myInitItem. A
 * subclass's myInitItem builds or reuses a row's Item and calls setBaseItemT. That call fills the
 * row through mySetView and then wires clicks through mySetOnClick, both for the same list
 * element.
 */
package com.zalneria.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Adapter：Item 是一行的控件，T 是一行的数据
 */
public abstract class MyBaseAdapterTT<Item extends MyBaseAdapterItem, T> extends BaseAdapter {

    protected Context mContext = null;
    protected Activity mActivity = null;
    /**
     * Starts empty rather than null, so getCount returns 0 before mySetList is called.
     */
    protected List<T> mList = new ArrayList<T>();

    public MyBaseAdapterTT(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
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
        return myInitItem(position, convertView);
    }

    /** 生成一行的View */
    protected abstract View myInitItem(int position, View convertView);

    /** 给一行填数据和点击事件 */
    protected void setBaseItemT(Item item, int position, View view) {
        // Display runs before click wiring, and both read the element at position.
        mySetView(mList.get(position), item, position);
        mySetOnClick(mList.get(position), item, position);
    }

    /** 设置整个集合 */
    public abstract void mySetList(List<T> list);

    public abstract void myAddListData(int pages);

    public abstract void myAddPageData(int dataPageSize);

    /** 显示一行的数据 */
    public abstract void mySetView(T itemData, Item item, int position);

    /** 一行的点击事件 */
    public abstract void mySetOnClick(T itemData, Item item, int position);
}
