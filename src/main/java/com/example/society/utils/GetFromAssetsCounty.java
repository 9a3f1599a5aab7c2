/*
 * Returns the full text of a file in the app's assets.
 */
package com.example.society.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 读取assets下的文件内容
 */
public class GetFromAssetsCounty {

    public static String getFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            // \A matches only at the start of input, so next() returns the whole UTF-8 stream as
            // one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
