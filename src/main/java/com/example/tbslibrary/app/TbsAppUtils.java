/*
 * Keeps the Application passed to init in a static field; getApplication returns null until init
 * has run.
 */
package com.example.tbslibrary.app;

import android.app.Application;

/** 保存应用的 Application，供各页面取得全局对象。 */
public class TbsAppUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
