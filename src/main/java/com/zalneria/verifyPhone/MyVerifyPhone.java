/*
 * Accepts a 1 followed by exactly ten digits; a ten-digit input fails.
 */
package com.zalneria.verifyPhone;

import java.util.regex.Pattern;

public class MyVerifyPhone {

    //1开头的11位手机号
    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("^1\\d{10}$", phone);
    }
}
