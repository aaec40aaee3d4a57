/*
 * Stand-in for the Baidu map SDK 2.x MapPoi: a place on the map that MKMapViewListener.
 * onClickMapPoi reports. The stand-in map has no places of its own, so none is ever reported.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
