/*
 * Banner response: mapData holds the list of banners, each carrying only the image URL that
 * SlideShowView.setList displays.
 */
package com.cytador.padd.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.util.ArrayList;

/**
 * 11.获取广告的应答
 */
public class MyBannerJavaBean extends MyBaseJavaBean {
	public MapData mapData;

	public static class MapData {
		public ArrayList<MyBannerModelsJavaBean> arrayList;
	}

	public static class MyBannerModelsJavaBean {
		public String imageUrl;//图片地址
	}
}
