/*
 * Pairs a row label with the Intent that MyServiceAdapter starts when that row is tapped.
 */
package com.cytador.padd.javaBean;

import android.content.Intent;

/**
 * 我的服务列表的一行：名称和点击后打开的界面
 */
public class DataItem {
	public String name;
	public Intent intent;

	public DataItem(String name, Intent intent) {
		this.name = name;
		this.intent = intent;
	}
}
