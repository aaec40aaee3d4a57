/*
 * Stand-in for Umeng share UMSocialService, a plain stand-in for a share service: it keeps the
 * share text, the web site per target and the configuration (getConfig()) that the code sets,
 * takes the QQ content without keeping it (nothing reads it), and openShare opens no panel and
 * sends nothing; it only counts the requests.
 * The getters let a test read what was set.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.QQShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, String> appWebSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private String shareContent;
	private int openShareCount;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setAppWebSite(SHARE_MEDIA media, String url) {
		appWebSites.put(media, url);
	}

	public String getAppWebSite(SHARE_MEDIA media) {
		return appWebSites.get(media);
	}

	public void setShareMedia(QQShareContent media) {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceShowPanel) {
		openShareCount++;
	}

	public int getOpenShareCount() {
		return openShareCount;
	}
}
