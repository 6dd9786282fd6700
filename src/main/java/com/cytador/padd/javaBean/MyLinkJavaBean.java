/*
 * Service link response: mapData lists entries with a name and a URL, the shape MyPurchaseAdapter
 * shows and opens in a web view.
 */
package com.cytador.padd.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.util.ArrayList;

/**
 * 19.查询服务的链接的应答
 */
public class MyLinkJavaBean extends MyBaseJavaBean {
	public MapData mapData;

	public static class MapData {
		public ArrayList<MyLinkContent> arrayList;
	}

	public static class MyLinkContent {
		public String name;//名称
		public String url;//链接
	}
}
