/*
 * One banner slide: the picture URL to show, the locator to open when it is tapped, and a title;
 * id can be set but has no getter.
 */
package com.calvevan.zbcs.bean.home;

/**
 * 系列banner中的一张广告
 */
public class AdvertBannerSort {
	/**id*/
	private int id;

	/**图片地址*/
	private String pictureUrl;

	/**点击打开的地址*/
	private String locator;

	/**标题*/
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getLocator() {
		return locator;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
