/*
 * Chooses the server base address from a mode number. -1 leaves MyServletUrls.UrlAddress as it
 * was; any other value replaces it with the servlet_url_address string resource.
 */
package com.zalneria.servlet;

import com.cytador.padd.R;
import com.zalneria.application.MyAppLication;

/**
 * 按网络模式设置 MyServletUrls.UrlAddress
 */
public class MyServletUrlAddress {

    public void setYuMing(int intWangLuo) {
        switch (intWangLuo) {
            case -1://内网：用 MyServletUrls 里写好的地址
                break;
            default://其它：取 res/values 里的 servlet_url_address
                MyServletUrls.UrlAddress = MyAppLication.getInstance().getString(R.string.servlet_url_address);
                break;
        }
    }
}
