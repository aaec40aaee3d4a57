/*
 * A favorites response holding the read-only list of favorited items, each wrapping a
 * ProductCacheFavor.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 商品收藏列表
 */
public class ProductFavorContainer extends ResultObject
{
	private List<ProductObjCacheFavor>	productList;

	public List<ProductObjCacheFavor> getProductList()
	{
		return productList;
	}
}
