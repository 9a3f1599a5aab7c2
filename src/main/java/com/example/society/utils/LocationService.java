/*
 * Wraps a Baidu LocationClient created for each instance, with listener registration, start and
 * stop. Location options are shared through a static field.
 */
package com.example.society.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** 百度定位的封装：构造时只保存 context，start 时才定位 */
public class LocationService {
    /**
     * Static, so one option set through setLocationOption applies to every instance on its next
     * start.
     */
    private static LocationClientOption option;
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // Returns a new option that asks for address data. It takes effect only after being passed
        // to setLocationOption and start is called.
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setIsNeedAddress(true);
        return clientOption;
    }

    public static void setLocationOption(LocationClientOption locationOption) {
        option = locationOption;
    }

    public void start() {
        // With no option set, the client starts with whatever options it already holds.
        if (option != null) {
            client.setLocOption(option);
        }
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
