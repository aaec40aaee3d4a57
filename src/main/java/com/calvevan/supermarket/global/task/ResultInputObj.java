/*
 * Pairs an image address with the ImageView that should show it, as the input of one download
 * task; both fields start null.
 */
package com.calvevan.supermarket.global.task;

import android.widget.ImageView;

/**
 * 一个图片下载任务：图片地址与要显示它的视图
 */
public class ResultInputObj {

	private ImageView iv;

	private String url;

	public ImageView getIv() {
		return iv;
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
