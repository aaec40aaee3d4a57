/*
 * Stand-in for the Baidu map SDK 2.x LocationData: the position that MyLocationOverlay shows
 * (degrees, accuracy radius in metres, direction in degrees).
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
