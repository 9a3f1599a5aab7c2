// Stand-in for purewhitelibrary's ClickUtils: refuses a second tap on the same view within 500 ms.
package com.purewhite.ywc.purewhitelibrary.config.click;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ClickUtils {
    private static final Map<View, Long> lastClick = new WeakHashMap<>();

    public static boolean clickable(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClick.get(view);
        if (last != null && now - last < 500) {
            return false;
        }
        lastClick.put(view, now);
        return true;
    }
}
