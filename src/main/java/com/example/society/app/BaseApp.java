/*
 * Application subclass that, at process start, initializes two library helpers with the app and
 * creates one LocationService that other components reach through this instance. It also offers a
 * lookup of the installed version name.
 */
package com.example.society.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.example.society.utils.LocationService;
import com.example.tbslibrary.app.TbsAppUtils;
import com.purewhite.ywc.purewhitelibrary.app.AppUtils;

public class BaseApp extends Application {
    /** 全局定位服务，首页碎片注册监听后开始定位 */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        TbsAppUtils.init(this);
        locationService = new LocationService(getApplicationContext());
    }

    /** 当前应用的版本名 */
    public static String getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the caller gets an empty string rather than null.
            return "";
        }
    }
}
