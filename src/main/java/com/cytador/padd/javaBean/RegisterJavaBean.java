package com.cytador.padd.javaBean;

import com.zalneria.httpBase.javabean.MyBaseJavaBean;

/**
 * 用户注册接口的应答（只有 code、errorMessage）
 */
public class RegisterJavaBean extends MyBaseJavaBean {
}
