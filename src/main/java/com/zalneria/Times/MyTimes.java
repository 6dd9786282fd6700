/*
 * Date helpers over epoch milliseconds that use the device's clock, calendar and default locale.
 */
package com.zalneria.Times;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyTimes {

    //millis 距现在不到 months 个月（已经过去的也算）
    public static boolean isMonthsOut(long millis, int months) {
        Calendar calendar = Calendar.getInstance();
        // The months are added to the current moment, so the cut-off keeps the present time of
        // day.
        calendar.add(Calendar.MONTH, months);
        return millis < calendar.getTimeInMillis();
    }

    //从现在到millis的整天数
    public static long getDaysFromMillis(long millis) {
        // Division truncates toward zero: 36 hours ahead gives 1, and 36 hours ago gives -1.
        return (millis - System.currentTimeMillis()) / (24 * 60 * 60 * 1000L);
    }

    //按pattern格式化日期，如"yyyy年MM月dd日"
    public static String getCalendarFromMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
