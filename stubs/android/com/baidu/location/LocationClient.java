// Stand-in for Baidu location SDK's LocationClient: reports Android's last known location, reverse-geocoded, to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the Baidu client, which locates through its own service, each start here takes no new
 * reading: it posts one report to the main looper, built from Android's newest last known fix and
 * reverse-geocoded by Android's Geocoder only when needAddress is set.
 */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** Keeps the context only: services are looked up when locating starts. */
    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(this::locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void locate() {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (fix == null || location.getTime() > fix.getTime())) {
                    fix = location;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        for (BDAbstractLocationListener listener : listeners) {
            if (fix == null) {
                listener.onLocDiagnosticMessage(BDLocation.TypeServerError, 8, "no location: check the switch and the permission");
            } else {
                listener.onReceiveLocation(new BDLocation(fix, address(fix)));
            }
        }
    }

    private Address address(Location fix) {
        try {
            List<Address> found = option.needAddress
                    ? new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
