// Stand-in for purewhitelibrary's ToastUtils: a short Toast, shown on the main thread whichever thread asks.
package com.purewhite.ywc.purewhitelibrary.config;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.purewhite.ywc.purewhitelibrary.app.AppUtils;

public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(text, -1, 0, 0, 0);
    }

    public static void show(final CharSequence text, final int yOffset, final int gravity, int width, int height) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> show(text, yOffset, gravity, width, height));
            return;
        }
        Toast toast = Toast.makeText(AppUtils.getApplication(), text, Toast.LENGTH_SHORT);
        if (yOffset >= 0) {
            toast.setGravity(gravity, 0, yOffset);
        }
        toast.show();
    }
}
