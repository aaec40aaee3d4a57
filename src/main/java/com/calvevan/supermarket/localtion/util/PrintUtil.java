/*
 * Measures text with a given Paint: the width comes from measureText and the height from the tight
 * bounding box of the glyphs.
 */
package com.calvevan.supermarket.localtion.util;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 按画笔量文字的宽与高
 */
public class PrintUtil {

	/**
	 * 文字的宽度
	 */
	public float getFontWeight(Paint paint, String text) {
		return paint.measureText(text);
	}

	/**
	 * 文字的高度
	 */
	public int getFontRect(Paint paint, String text) {
		// The height depends on the actual characters, so "a" measures shorter than "Ag" with the
		// same paint.
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}
}
