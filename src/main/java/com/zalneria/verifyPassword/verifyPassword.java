/*
 * Checks in order: empty password, empty confirmation, mismatch, and toasts only the first problem
 * found. The comparison is exact, so "abc" and "ABC" differ.
 */
package com.zalneria.verifyPassword;

import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

public class verifyPassword {

    //两次输入的密码都不为空且一致时返回true，否则提示原因并返回false
    public static boolean isPassword(String password, String confirm) {
        if (MyString.isEmptyStr(password)) {
            MyToast.showToast("密码不能为空！");
            return false;
        }
        if (MyString.isEmptyStr(confirm)) {
            MyToast.showToast("确认密码不能为空！");
            return false;
        }
        if (!password.equals(confirm)) {
            MyToast.showToast("两次输入的密码不一致！");
            return false;
        }
        return true;
    }
}
