package com.velviro.lhk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats the date with the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFormatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
