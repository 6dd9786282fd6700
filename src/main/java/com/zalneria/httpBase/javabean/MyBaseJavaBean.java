/*
 * Public fields for Gson to fill from a reply's code and errorMessage.
 */
package com.zalneria.httpBase.javabean;

/**
 * 所有应答的公共部分：code 为 1 表示成功
 */
public class MyBaseJavaBean {
    public int code;
    public String errorMessage;
}
