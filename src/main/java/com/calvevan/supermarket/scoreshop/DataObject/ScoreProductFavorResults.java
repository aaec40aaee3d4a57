/*
 * Wraps the favourited points-shop products; productList has no initializer, so it is null until
 * filled.
 */
package com.calvevan.supermarket.scoreshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 收藏的积分商品列表：{"productList":[积分商品,...]}。
 */
public class ScoreProductFavorResults extends ResultObject{

	private List<ScoreProductFavorObj> productList;

	public List<ScoreProductFavorObj> getProductList() {
		return productList;
	}
}
