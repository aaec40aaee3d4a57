/*
 * One image of a points product, holding only its address, which can be read and replaced.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 积分商品的一张图片
 */
public class ScoreProductPic extends ResultObject
{
	private String	defaultUrl;	// 图片地址

	public String getDefaultUrl()
	{
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl)
	{
		this.defaultUrl = defaultUrl;
	}
}
