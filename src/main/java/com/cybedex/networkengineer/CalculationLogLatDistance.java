/*
 * Spherical-earth geometry on longitude/latitude in degrees: the azimuth from one point to
 * another, the distance between them in kilometres, and the point at a distance and azimuth.
 */
package com.cybedex.networkengineer;

import com.baidu.mapapi.model.LatLng;

/**
 * All three methods take longitude before latitude, in degrees, and share one sphere of radius
 * EARTH_RADIUS, so a point from ConvertDistanceToLatLngB fed back to GetDistanceOne gives the same
 * distance up to rounding.
 */
public class CalculationLogLatDistance {
    //地球半径，单位千米（与DistanceUtil相同的赤道半径）
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * 求点1到点2的方位角：度，从正北顺时针计，范围[0,360)
     */
    public static double GetAzimuth(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(radLat2);
        // y and x are the east and north parts of the starting direction; atan2 then yields
        // degrees between -180 and 180, for example -90 for due west.
        double x = Math.cos(radLat1) * Math.sin(radLat2) - Math.sin(radLat1) * Math.cos(radLat2) * Math.cos(dLon);
        double azimuth = Math.toDegrees(Math.atan2(y, x));
        // Adding 360 before the remainder moves negatives into [0,360): -90 becomes 270 while 90
        // stays 90.
        return (azimuth + 360) % 360;
    }

    /**
     * 求两点间的大圆距离，单位千米
     */
    public static double GetDistanceOne(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Math.min stops rounding from pushing sqrt(a) above 1, where asin gives NaN; for opposite
        // points a is 1 and the result is pi times the radius, about 20037.5 km.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * 已知起点经纬度，求沿方位角（度，从正北顺时针）走distance千米后的点
     */
    public static LatLng ConvertDistanceToLatLngB(double lon, double lat, double distance, double azimuth) {
        double radLat = Math.toRadians(lat);
        double radLon = Math.toRadians(lon);
        double brng = Math.toRadians(azimuth);
        // Angular distance in radians: 100 km gives about 0.01568.
        double d = distance / EARTH_RADIUS;
        double radLat2 = Math.asin(Math.sin(radLat) * Math.cos(d) + Math.cos(radLat) * Math.sin(d) * Math.cos(brng));
        double radLon2 = radLon + Math.atan2(Math.sin(brng) * Math.sin(d) * Math.cos(radLat),
                Math.cos(d) - Math.sin(radLat) * Math.sin(radLat2));
        // LatLng takes latitude first, the reverse of this method's parameters; the longitude is
        // not wrapped into [-180,180].
        return new LatLng(Math.toDegrees(radLat2), Math.toDegrees(radLon2));
    }
}
