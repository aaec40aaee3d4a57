/*
 * Wraps a list of DiscountInfoTotal items under the name result, read through a getter and never
 * set here.
 */
package com.calvevan.supermarket.discount.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 优惠信息列表的一页。
 */
public class DiscountInfoDisplayPage extends ResultObject{

	private List<DiscountInfoTotal> result;

	public List<DiscountInfoTotal> getResult() {
		return result;
	}
}
