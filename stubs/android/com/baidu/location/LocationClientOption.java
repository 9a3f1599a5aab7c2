// Stand-in for Baidu location SDK's LocationClientOption: whether a fix is reverse-geocoded to an address.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
