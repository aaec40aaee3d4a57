package com.calvevan.zbcs.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/** dip 转为像素 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
