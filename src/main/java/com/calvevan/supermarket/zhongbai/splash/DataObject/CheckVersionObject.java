/*
 * Latest-release data read by CheckVersionManager: version is compared with compareVersion, and an
 * empty url means no update is offered. Title and message fill the dialog when present.
 */
package com.calvevan.supermarket.zhongbai.splash.DataObject;

import com.calvevan.supermarket.global.obj.BaseObject;

/**
 * 服务器上最新的版本：版本号、下载地址，以及通知的标题与内容
 */
public class CheckVersionObject extends BaseObject {

	private String version;
	private String url;
	private String title;
	private String message;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
