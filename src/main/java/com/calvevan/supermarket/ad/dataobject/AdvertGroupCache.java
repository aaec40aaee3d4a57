/*
 * Plain data holder for an ad group's settings: size, group and partner ids, a show mode, an XML
 * string and a multi-ad flag, each with a getter and setter. WrapperKey holds one of these next to
 * its ad lists.
 */
package com.calvevan.supermarket.ad.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class AdvertGroupCache extends ResultObject {

	/**
	 * Height and width are plain ints, and nothing here enforces a unit or a range.
	 */
	private int height;
	private int width;
	private int advertGroupId;
	private int partnerId;
	private int showMode;
	private String xml;
	private boolean allowMulti;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getAdvertGroupId() {
		return advertGroupId;
	}

	public void setAdvertGroupId(int advertGroupId) {
		this.advertGroupId = advertGroupId;
	}

	public int getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public boolean isAllowMulti() {
		return allowMulti;
	}

	public void setAllowMulti(boolean allowMulti) {
		this.allowMulti = allowMulti;
	}

}
