/*
 * Stand-in for the Baidu location SDK, which no registry serves. Positioning is a device, so this
 * is a plain stand-in on Android's LocationManager.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private int scanSpan;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    /** Milliseconds between fixes; 0 (the default) means the client's own 1000 ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    /** Accepted; fixes are handed on every scan span whether or not the position moved. */
    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
    }
}
