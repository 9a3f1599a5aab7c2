/*
 * Formats the current time with a given pattern, such as yyyyMMdd for upload folders, or with the
 * fixed date-time pattern FORMAT_ONE.
 */
package com.example.society.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String FORMAT_ONE = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getNowFORMAT_ONE() {
        return getCurrDate(FORMAT_ONE);
    }
}
