package com.calvevan.supermarket.global.utilitys;

import com.calvevan.zbcs.utils.DisplayUtil;

/**
 * dip 转像素：与 zbcs 的 DisplayUtil.dip2px(Context, float) 相同
 */
public class Dp2Px extends DisplayUtil {
}
