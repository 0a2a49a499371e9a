/*
 * Stand-in for the Baidu location SDK, which no registry serves. Positioning is a device, so this
 * is a plain stand-in on Android's LocationManager.
 */
package com.baidu.location;

/** A fix: latitude, longitude and where it came from. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }
}
