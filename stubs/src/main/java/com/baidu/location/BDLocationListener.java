/*
 * Stand-in for the Baidu location SDK BDLocationListener: receives the fixes of LocationClient.
 * onReceivePoi belongs to place searches, which nothing here asks for, so it is never called.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
