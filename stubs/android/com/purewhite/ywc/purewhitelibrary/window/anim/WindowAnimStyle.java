// Stand-in for purewhitelibrary's WindowAnimStyle: the window animations of its dialogs.
package com.purewhite.ywc.purewhitelibrary.window.anim;

public class WindowAnimStyle {
    public static final int left_anim_window = android.R.style.Animation_Dialog;
    public static final int bottom_anim_window = android.R.style.Animation_InputMethod;
}
