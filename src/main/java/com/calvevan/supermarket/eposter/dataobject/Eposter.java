/*
 * One poster entry read through getters: imgUrl is what is displayed, and advertType decides
 * whether a tap follows url or opens the item numbered relationId.
 */
package com.calvevan.supermarket.eposter.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 一张电子海报：图片地址，点击后打开的链接（advertType 0 网页）或商品（advertType 1，relationId 为商品号）
 */
public class Eposter extends ResultObject {

	private String imgUrl;
	private String url;
	private int advertType;
	private int relationId;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public int getAdvertType() {
		return advertType;
	}

	public int getRelationId() {
		return relationId;
	}
}
