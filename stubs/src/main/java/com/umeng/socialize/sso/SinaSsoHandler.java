/*
 * Stand-in for Umeng share SinaSsoHandler: the Sina Weibo sign-in handler (see UMSsoHandler), request code 5701.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	@Override
	public int getRequestCode() {
		return 5701;
	}
}
