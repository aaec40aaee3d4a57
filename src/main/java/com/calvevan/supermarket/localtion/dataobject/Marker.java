/*
 * One store marker parsed from the server, read-only. point keeps its raw text, so callers must
 * split it and parse the two numbers themselves.
 */
package com.calvevan.supermarket.localtion.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 地图上的一家门店：坐标 point 为以 "|" 分开的两个数，标注颜色 iconColor 为 blue、red、green 或 purple
 */
public class Marker extends ResultObject {

	private String point;
	private String title;
	private String content;
	private String iconColor;
	private String phone;

	public String getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIconColor() {
		return iconColor;
	}

	public String getPhone() {
		return phone;
	}
}
