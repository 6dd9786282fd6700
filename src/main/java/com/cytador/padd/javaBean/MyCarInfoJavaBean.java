/*
 * User information response listing the user's bound cars in mapData. Each car carries its plate,
 * ids, wash counts, repair and maintenance discounts and insurance expiry.
 */
package com.cytador.padd.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 17.获取用户信息（全部）的应答：绑定的车辆
 */
public class MyCarInfoJavaBean extends MyBaseJavaBean {
	public MapData mapData;

	public static class MapData {
		public ArrayList<MyCarContent> arrayList;
	}

	//经 Intent 传给车辆信息界面，需可序列化
	public static class MyCarContent implements Serializable {
		public String carCard;//车牌
		public String carId;
		public String insuranceId;//保单号
		public int remianWash;//剩余洗车次数
		public int totalWash;//洗车总次数
		public float repairDiscount;//维修折扣
		public float maintainDiscount;//保养折扣
		public long insuranceDeadline;//保险到期时间（毫秒）
	}
}
