package com.calvevan.zbcs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class ImageUtils {

	public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** 把图片缩放成 w x h 像素 */
	public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 换成另一尺寸的图片地址：1 为小图（/b/ 换成 /s/），2 为中图（/b/ 换成 /m/），其他不变
	 */
	public static String replaceUrlChar(String imageUrl, int imageSize) {
		switch (imageSize) {
		case 1:
			return imageUrl.replace("/b/", "/s/");
		case 2:
			return imageUrl.replace("/b/", "/m/");
		default:
			return imageUrl;
		}
	}
}
