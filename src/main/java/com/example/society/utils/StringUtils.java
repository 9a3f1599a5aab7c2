/*
 * Escapes a header value so that it contains only printable ASCII.
 */
package com.example.society.utils;

public class StringUtils {
    /**
     * 请求头只能放 ASCII：其它字符转成 \\uXXXX
     */
    public static String encodeHeadInfo(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
