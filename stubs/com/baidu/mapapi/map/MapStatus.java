/*
 * Stand-in for the Baidu map SDK, which no registry serves. The map is a renderer, so this is a
 * plain stand-in: it keeps what the app sets and adds, and draws no map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where the map looks: its centre (null until one is set) and zoom level. */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
