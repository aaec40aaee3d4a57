/*
 * Stand-in for Umeng share QQShareContent: the QQ share's text, web site and target URL, kept as
 * set.
 */
package com.umeng.socialize.media;

public class QQShareContent {
	private String appWebSite;
	private String shareContent;
	private String targetUrl;

	public void setAppWebSite(String appWebSite) {
		this.appWebSite = appWebSite;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getShareContent() {
		return shareContent;
	}
}
