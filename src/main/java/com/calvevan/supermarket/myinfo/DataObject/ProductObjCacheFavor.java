/*
 * One favorites entry whose only content is the nested ProductCacheFavor, read through
 * getProductCache.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 收藏列表中的一项，内含商品缓存
 */
public class ProductObjCacheFavor extends ResultObject
{
	private ProductCacheFavor	productCache;

	public ProductCacheFavor getProductCache()
	{
		return productCache;
	}
}
