/*
 * Stand-in for the Baidu location SDK LocationClientOption: the options a LocationClient is given
 * (GPS on or off, coordinate type, scan interval in ms). The stand-in device has one fixed
 * position, so they do not change what is reported.
 */
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
