package com.calvevan.zbcs.bean.more;

/**
 * 更多页面的一行：图标与标题
 */
public class MoreObject {
	/** 左侧图标的资源id */
	private int iconId;
	/** 标题文字 */
	private String titleText;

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
