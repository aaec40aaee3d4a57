package com.calvevan.zbcs.bean.version;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 版本检测结果：{"version":..., "url":..., "title":..., "message":...}
 * message 沿用父类的同名字段（Gson 不允许父子类有同名字段）。
 */
public class CheckVersionObject extends ResultObject {
	/** 服务器上的最新版本号 */
	private String version;
	/** 新版本的下载地址 */
	private String url;
	/** 提示标题 */
	private String title;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "CheckVersionObject [version=" + version + ", url=" + url + ", title=" + title
				+ ", message=" + getMessage() + "]";
	}
}
