/*
 * Base for the views of one list row. It holds a Context for inflating layouts and leaves finding
 * the row's views and resetting their look to subclasses.
 */
package com.zalneria.MyBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表一行的控件（存在行View的tag里）
 */
public abstract class MyBaseAdapterItem {

    protected Context mContext = null;

    public MyBaseAdapterItem(Context context) {
        mContext = context;
    }

    /** 加载一行的布局 */
    protected View myGetResourceLayou(int layout) {
        return LayoutInflater.from(mContext).inflate(layout, null);
    }

    /** 找到控件，返回这一行的View */
    public abstract View myFindView(int position, View convertView);

    /** 恢复控件的默认样式 */
    public abstract void myFormatView();
}
