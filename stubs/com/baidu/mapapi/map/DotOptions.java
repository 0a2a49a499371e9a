/*
 * Stand-in for the Baidu map SDK, which no registry serves. The map is a renderer, so this is a
 * plain stand-in: it keeps what the app sets and adds, and draws no map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A filled dot: centre, colour and radius in pixels. */
public class DotOptions extends OverlayOptions {
    private LatLng center;
    private int color;
    private int radius;

    public DotOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public DotOptions color(int color) {
        this.color = color;
        return this;
    }

    public DotOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getColor() {
        return color;
    }

    public int getRadius() {
        return radius;
    }
}
