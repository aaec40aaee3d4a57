/*
 * Stand-in for Umeng share TencentWBSsoHandler: the Tencent Weibo sign-in handler (see UMSsoHandler), request code 5702.
 */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
	@Override
	public int getRequestCode() {
		return 5702;
	}
}
