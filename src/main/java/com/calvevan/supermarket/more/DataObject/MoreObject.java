/*
 * One row of the More page: an icon resource id and a title text, both with setters, so rows can
 * be built in code as well as parsed.
 */
package com.calvevan.supermarket.more.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 更多页面的一行：左侧图标与标题
 */
public class MoreObject extends ResultObject {
	private int iconId;// 图标资源id
	private String titleText;// 标题

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
}
