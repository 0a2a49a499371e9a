/*
 * Stand-in for the Baidu location SDK, which no registry serves. Positioning is a device, so this
 * is a plain stand-in on Android's LocationManager.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
