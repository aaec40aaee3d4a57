/*
 * One page of points-shop products in formList, which has no initializer and is null until filled.
 */
package com.calvevan.supermarket.scoreshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 积分商城列表的一页：{"formList":[积分商品,...]}。
 */
public class ScoreProductResults extends ResultObject{

	private List<ScoreProductObj> formList;

	public List<ScoreProductObj> getFormList() {
		return formList;
	}
}
