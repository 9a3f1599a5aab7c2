// Stand-in for purewhitelibrary's WindowPureUtils: closes a DialogUtils dialog if there is one.
package com.purewhite.ywc.purewhitelibrary.window.utils;

import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;

public class WindowPureUtils {

    public static void onDialogDestory(DialogUtils dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
