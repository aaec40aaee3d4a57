/*
 * Read-only cached product info: the name, the default image address and the long HTML description
 * held in dullDescription.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 商品缓存信息：名称、默认图片、详细描述(HTML)
 */
public class ProductCache extends ResultObject
{
	private String	name;
	private String	defaultUrl;
	private String	dullDescription;	// 详细内容

	public String getName()
	{
		return name;
	}

	public String getDefaultUrl()
	{
		return defaultUrl;
	}

	public String getDullDescription()
	{
		return dullDescription;
	}
}
