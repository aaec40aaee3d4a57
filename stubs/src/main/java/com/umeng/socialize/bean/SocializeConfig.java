/*
 * Stand-in for Umeng share SocializeConfig (UMSocialService.getConfig()): keeps the sign-in
 * handlers by request code, the platforms added (QQ, WeChat, WeChat moments), the platforms
 * removed and the platform order, as the code sets them. Nothing is shown or sent.
 */
package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	private final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);
	private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void supportQQPlatform(Activity activity, String appId, String appKey, String targetUrl) {
		platforms.add(SHARE_MEDIA.QQ);
	}

	public UMWXHandler supportWXPlatform(Activity activity, String appId, String contentUrl) {
		platforms.add(SHARE_MEDIA.WEIXIN);
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Activity activity, String appId, String contentUrl) {
		platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		return new UMWXHandler();
	}

	public void removePlatform(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
		order.removeAll(Arrays.asList(media));
	}

	public void setPlatformOrder(SHARE_MEDIA... media) {
		order.clear();
		order.addAll(Arrays.asList(media));
	}
}
