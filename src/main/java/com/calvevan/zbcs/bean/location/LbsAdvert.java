/*
 * An advertised merchant on the map: coordinates as two separate doubles, name, content text,
 * external locator and owner id. It has getters only.
 */
package com.calvevan.zbcs.bean.location;

/**
 * 地图上的广告商家
 */
public class LbsAdvert {
	// 纬度
	private double latitude;
	// 经度
	private double longtitude;
	// 商家名称
	private String title;
	// 内容
	private String content;
	// 外部地址
	private String locator;
	// 商家ID
	private int ownerId;

	public double getLatitude() {
		return latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getLocator() {
		return locator;
	}

	public int getOwnerId() {
		return ownerId;
	}
}
