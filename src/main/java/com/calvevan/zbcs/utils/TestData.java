/*
 * Builds a page of product list data with no items, so a list can be filled without a server
 * request.
 */
package com.calvevan.zbcs.utils;

import android.content.Context;

import com.calvevan.zbcs.bean.home.SeckillProduct;
import com.calvevan.zbcs.bean.home.SeckillProductList;

import java.util.ArrayList;

/**
 * 调试用数据: 不请求服务器时给列表一页空数据
 */
public class TestData {

	/**
	 * @param page 页码
	 * @return 只有一页、没有商品的列表
	 */
	public static SeckillProductList getSeckillJSON(Context context, int page) {
		SeckillProductList list = new SeckillProductList();
		list.setCurrentPage(page);
		// Total pages is set to the requested page, so page 3 reports page 3 of 3 with zero
		// products.
		list.setTotalPage(page);
		list.setTotalCount(0);
		list.setSeckillProducts(new ArrayList<SeckillProduct>());
		return list;
	}
}
