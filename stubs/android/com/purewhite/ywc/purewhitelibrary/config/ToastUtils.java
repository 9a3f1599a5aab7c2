// Stand-in for purewhitelibrary's ToastUtils: a short Toast on the application context.
package com.purewhite.ywc.purewhitelibrary.config;

import android.widget.Toast;

import com.purewhite.ywc.purewhitelibrary.app.AppUtils;

public class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(AppUtils.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text, int yOffset, int gravity, int width, int height) {
        Toast toast = Toast.makeText(AppUtils.getApplication(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }
}
