/*
 * Maps the device's image resolution bucket from ChangeImageSize to a fixed ad height: "b" gives
 * 180, "m" 140, "s" 120, and any other value or null keeps the 180 default.
 */
package com.calvevan.supermarket.ad.Models;

import android.content.Context;

import com.calvevan.supermarket.global.utilitys.ChangeImageSize;

/**
 * 首页广告 此类非布局 只是用来为 移动端的 广告的高度 管理
 *
 */
public class IndexAd {

	/**
	 * 获得 广告的高度
	 */
	public static int getAdHeight(Context context) {
		int height = 180;
		String autoMap = ChangeImageSize.getAutoMapResolution(context);

		if ("b".equals(autoMap)) {
			height = 180;
		} else if ("m".equals(autoMap)) {
			height = 140;
		} else if ("s".equals(autoMap)) {
			height = 120;
		}
		return height;
	}

}
