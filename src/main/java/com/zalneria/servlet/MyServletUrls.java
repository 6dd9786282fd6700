/*
 * Holds static strings for a package name, a chat server host and suffix, a base HTTP address and
 * a QR code address.
 */
package com.zalneria.servlet;

/**
 * None of the fields are final, so any class can reassign them at runtime.
 */
public class MyServletUrls {
	/** 工程包名 **/
	public static String ProjectPageName = "com.cytador.padd";
	/** openfire聊天地址 **/
	public static String OpenFireChat = "@openfire.mall.example";
	/** openfire聊天服务器地址 **/
	public static String OpenFireAddress = "openfire.mall.example";

	/** 基本地址 **/
	public static String UrlAddress = "http://192.168.1.5:8080/shike/";
	/** 二维码地址 **/
	public static String UrlMyQrCode = "http://s.mall.example";
	
}
