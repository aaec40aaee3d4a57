/*
 * Stand-in for Umeng share SHARE_MEDIA: the share targets the code names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, TENCENT, SMS, EMAIL, RENREN, DOUBAN
}
