/*
 * Stand-in for Umeng share QZoneSsoHandler: the QZone sign-in handler (see UMSsoHandler), request
 * code 5703.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return 5703;
	}
}
