/*
 * Keeps the device's last location from Android's LocationManager, one instance per process: GPS
 * updates each second, or the network provider's when GPS is off.
 */
package com.cybedex.networkengineer;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public class LocationUtils {
    private static final String TAG = "LocationUtils";
    private static volatile LocationUtils uniqueInstance;
    private Context mContext;
    private LocationManager locationManager;
    private Location location;
    //是否已注册位置监听
    private boolean isListening = false;

    private LocationUtils(Context context) {
        mContext = context.getApplicationContext();
        getLocation();
    }

    //采用Double CheckLock(DCL)实现单例
    public static LocationUtils getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (LocationUtils.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationUtils(context);
                }
            }
        }
        return uniqueInstance;
    }

    // Registers the listener on GPS, else on the network provider, and takes that provider's last
    // known fix. Without the location permission nothing is registered, so a later call can try
    // again once the permission is granted.
    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.e(TAG, "没有可用的定位方式");
            return;
        }
        try {
            Location lastLocation = locationManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                location = lastLocation;
            }
            //每秒更新一次位置，不限移动距离
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
            isListening = true;
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.e(TAG, "没有定位权限");
        }
    }

    //获取最近的位置，未定位时为null
    public Location showLocation() {
        if (!isListening) {
            getLocation();
        }
        return location;
    }

    //移除位置监听
    public void removeLocationUpdatesListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        isListening = false;
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
        }

        // The three callbacks below are abstract before Android 11, so they are kept empty here.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
