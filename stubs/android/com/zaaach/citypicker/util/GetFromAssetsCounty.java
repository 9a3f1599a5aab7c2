// Stand-in for the CityPicker's asset reader: the text of an asset file.
package com.zaaach.citypicker.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class GetFromAssetsCounty {

    public static String getFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
