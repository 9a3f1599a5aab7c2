package com.example.society.utils;

public class TextUtils {

    /**
     * null、"" 以及拼接 null 得到的 "null" 都算空
     */
    public static boolean isNullorEmpty(String s) {
        // The check is case-sensitive: "NULL" and " " do not count as empty.
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
