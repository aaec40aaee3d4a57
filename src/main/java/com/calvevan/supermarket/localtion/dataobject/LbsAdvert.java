/*
 * Read-only map advertisement data parsed from the server: coordinates, title, content, image
 * address and locator. The drawable has no setter here and starts null; it is transient, so
 * serialization skips it.
 */
package com.calvevan.supermarket.localtion.dataobject;

import android.graphics.drawable.Drawable;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 地图广告：位置、标题、内容、图片地址与点击后打开的页面 locator
 */
public class LbsAdvert extends ResultObject {

	private double latitude;
	private double longtitude;
	private String title;
	private String content;
	private String imageUrl;
	private String locator;
	/** 标注用的图片，不来自服务器 */
	private transient Drawable drawable;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLocator() {
		return locator;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
