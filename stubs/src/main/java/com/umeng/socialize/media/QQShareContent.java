/*
 * Stand-in for Umeng share QQShareContent: the QQ share's text and web site, kept as set; the
 * target URL is taken and not kept (nothing reads it).
 */
package com.umeng.socialize.media;

public class QQShareContent {
	private String appWebSite;
	private String shareContent;

	public void setAppWebSite(String appWebSite) {
		this.appWebSite = appWebSite;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
	}

	public String getShareContent() {
		return shareContent;
	}
}
