/*
 * Stand-in for the Baidu location SDK BDNotifyListener: a position reminder. After
 * SetNotifyLocation(latitude, longitude, radius in metres, coordinate type) and
 * LocationClient.registerNotify, each fix within the radius of that point calls
 * onNotify(fix, distance in metres).
 */
package com.baidu.location;

public class BDNotifyListener {
	double notifyLatitude;
	double notifyLongitude;
	float notifyRadius;
	boolean notifySet;

	public void SetNotifyLocation(double latitude, double longitude, float radius, String coorType) {
		notifyLatitude = latitude;
		notifyLongitude = longitude;
		notifyRadius = radius;
		notifySet = true;
	}

	public void onNotify(BDLocation location, float distance) {
	}
}
