/*
 * Stand-in for Umeng share UMSsoHandler: a sign-in handler of one platform, found again by the
 * request code of its sign-in activity (SocializeConfig.getSsoHandler). There is no sign-in
 * service here: no sign-in is started, and authorizeCallBack accepts the result and does nothing.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
