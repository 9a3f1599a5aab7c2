// Stand-in for Baidu location SDK's BDLocation: one fix with its reverse-geocoded address.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location fix;
    private final android.location.Address address;

    BDLocation(Location fix, android.location.Address address) {
        this.fix = fix;
        this.address = address == null ? new android.location.Address(null) : address;
    }

    /**
     * Only 61 for a fix from the "gps" provider or 161 for any other, whereas the Baidu SDK also
     * reports failure codes such as 62 or 167 here.
     */
    public int getLocType() {
        return "gps".equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return fix.getLatitude();
    }

    public double getLongitude() {
        return fix.getLongitude();
    }

    public Address getAddress() {
        return new Address(getCity());
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    public String getStreet() {
        return address.getThoroughfare();
    }

    public String getStreetNumber() {
        return address.getSubThoroughfare();
    }

    /**
     * Always null in this stub, whereas the Baidu SDK can give a floor for an indoor fix.
     */
    public String getFloor() {
        return null;
    }

    public static class Address {
        public final String city;

        Address(String city) {
            this.city = city;
        }
    }
}
