/*
 * Holds points products from either of two responses, each in its own list, both read-only.
 * Callers should read the list that matches the response they asked for.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 积分商品列表：积分商城返回 formList，积分商品收藏返回 productList
 */
public class ScoreProductListTotal extends ResultObject
{
	private List<ProductAllInfoScoreShop>	formList;
	private List<ProductAllInfoScoreShop>	productList;

	public List<ProductAllInfoScoreShop> getFormList()
	{
		return formList;
	}

	public List<ProductAllInfoScoreShop> getProductList()
	{
		return productList;
	}
}
