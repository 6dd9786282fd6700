/*
 * Partner merchant response: mapData lists the merchants, each with a name and an address.
 */
package com.cytador.padd.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.util.ArrayList;

/**
 * 12.查询合作商户的应答
 */
public class MyFactoryJavaBean extends MyBaseJavaBean {
	public MapData mapData;

	public static class MapData {
		public ArrayList<MyFactoryContent> arrayList;
	}

	public static class MyFactoryContent {
		public String factoryName;//商户名
		public String address;//地址
	}
}
