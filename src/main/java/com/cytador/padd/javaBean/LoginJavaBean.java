/*
 * Login response; the user id, token and mobile number sit in the nested mapData object.
 */
package com.cytador.padd.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

/**
 * 登陆接口的应答：用户唯一标示、安全校验标记、手机号
 */
public class LoginJavaBean extends MyBaseJavaBean {
	public MapData mapData;

	public static class MapData {
		public String uid;
		public String token;
		public String mobile;
	}
}
