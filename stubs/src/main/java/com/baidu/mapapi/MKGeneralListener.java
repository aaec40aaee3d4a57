/*
 * Stand-in for the Baidu map SDK 2.x MKGeneralListener: network and key-check reports. The
 * stand-in BMapManager checks no key and reports nothing.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
