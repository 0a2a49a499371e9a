/*
 * Stand-in for the Baidu map SDK, which no registry serves. The map is a renderer, so this is a
 * plain stand-in: it keeps what the app sets and adds, and draws no map.
 */
package com.baidu.mapapi.map;

/** A point of interest on the map; the stand-in map has none, so it carries nothing. */
public class MapPoi {
}
