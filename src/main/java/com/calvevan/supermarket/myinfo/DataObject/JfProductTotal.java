/*
 * Holds the points-exchange product list of an older favorites response, read-only.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 积分兑换商品收藏列表(旧接口)
 */
public class JfProductTotal extends ResultObject
{
	private List<JfProductContainer>	productList;

	public List<JfProductContainer> getProductList()
	{
		return productList;
	}
}
