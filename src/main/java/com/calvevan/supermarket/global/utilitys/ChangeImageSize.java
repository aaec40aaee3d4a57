/*
 * Rewrites an image URL so that its second-to-last path segment becomes a size code, and chooses
 * that code from the screen width in pixels.
 */
package com.calvevan.supermarket.global.utilitys;

import android.content.Context;

public class ChangeImageSize {
	/**
	 * 对指定的链接中的图片，按一定的标准改变它尺寸的大小，并将改后的图片的链接返回
	 */
	public static String ChangeSize(String strUrl, String strSize) {
		String strResult = "";
		try {
			StringBuffer strbuf = new StringBuffer();
			String lastStr = strUrl.substring(strUrl.lastIndexOf("/"));
			strUrl = strUrl.replace(lastStr, "");
			strUrl = strUrl.substring(0, strUrl.lastIndexOf("/"));
			strbuf.append(strUrl).append("/").append(strSize).append(lastStr);
			strResult = strbuf.toString();
		} catch (Exception e) {
		}
		return strResult;
	}
	
	/**
	 * 获取组件所提供的字符串当前的分辩率
	 */
	public static String getAutoMapResolution(Context context) {
		String result = "b";
		float fWidth = context.getResources().getDisplayMetrics().widthPixels;
		float fHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Widths under 240 keep the default "b".
		if (fWidth >= 480) {
			result = "b";
		} else if (fWidth >= 320) {
			result = "m";
		} else if (fWidth >= 240) {
			result = "s";
		}
		return result;
	}
}
