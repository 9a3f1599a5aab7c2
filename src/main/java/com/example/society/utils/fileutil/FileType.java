/*
 * Returns the lowercase text after the last dot, or an empty string when there is no dot or the
 * last dot sits in a directory name; for example "a.b/c" gives "".
 */
package com.example.society.utils.fileutil;

public class FileType {
    /**
     * 文件后缀（不含点），没有后缀时为空串
     */
    public static String getFileType(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }
}
