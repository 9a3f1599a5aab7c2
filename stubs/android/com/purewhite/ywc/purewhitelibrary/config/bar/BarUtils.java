// Stand-in for purewhitelibrary's BarUtils: lays the activity out under a transparent status bar.
package com.purewhite.ywc.purewhitelibrary.config.bar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class BarUtils {
    private Activity activity;
    private int statusBar;

    public static BarUtils obtianBarConfig() {
        return new BarUtils();
    }

    public BarUtils with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BarUtils setStatusBar(int statusBar) {
        this.statusBar = statusBar;
        return this;
    }

    public void build() {
        if (statusBar != 0) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
