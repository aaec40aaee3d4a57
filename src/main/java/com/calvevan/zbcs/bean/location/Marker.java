/*
 * One store marker. Unlike LbsAdvert, it keeps both coordinates in the single point string,
 * longitude first, so a reader must split the string rather than read two numbers. Each field is a
 * get/set pair.
 */
package com.calvevan.zbcs.bean.location;

/**
 * 门店标注
 * point 为 "经度|纬度" (如 "114.305393|30.593099"), 与 LocationActivity 的解析一致。
 */
public class Marker {
	// 坐标: 经度|纬度
	private String point;
	// 门店名称
	private String title;
	// 地址
	private String content;
	// 电话
	private String phone;
	// 营业时间
	private String workTime;
	// 外部地址(非自家门店时有值)
	private String locator;
	// 门店ID
	private int storeId;

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getLocator() {
		return locator;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	/**
	 * A primitive int, so an id that was never set reads as 0.
	 */
	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
}
