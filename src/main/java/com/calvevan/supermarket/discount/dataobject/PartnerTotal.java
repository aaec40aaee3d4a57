/*
 * Carries a discount category's numeric id and name through getters only. Any field added here
 * also becomes a table column, since the table is built from the declared fields.
 */
package com.calvevan.supermarket.discount.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 优惠分类。DiscountCategoryTableHelper 按本类声明的字段建表存取（表名 PartnerTotal，
 * 按 partnerCategoryId 查找），所以这里只放分类自身的字段。
 */
public class PartnerTotal extends ResultObject{

	private int partnerCategoryId;
	private String name;

	public int getPartnerCategoryId() {
		return partnerCategoryId;
	}

	public String getName() {
		return name;
	}
}
