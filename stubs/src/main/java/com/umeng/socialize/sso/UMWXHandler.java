/*
 * Stand-in for Umeng share UMWXHandler: the WeChat (or WeChat moments) share target that
 * SocializeConfig.supportWXPlatform / supportWXCirclePlatform add; it keeps the titles set.
 */
package com.umeng.socialize.sso;

public class UMWXHandler {
	private String wxTitle;
	private String circleTitle;

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}
}
