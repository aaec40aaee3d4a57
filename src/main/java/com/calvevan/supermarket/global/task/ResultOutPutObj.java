/*
 * Holds what one image download produced: the address it came from, so the result can be matched
 * to its request, and the bitmap.
 */
package com.calvevan.supermarket.global.task;

import android.graphics.Bitmap;

/**
 * 一个图片下载任务的结果：图片地址与下载到的图片（失败时为 null）
 */
public class ResultOutPutObj {

	private Bitmap bitmap;

	private String url;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
