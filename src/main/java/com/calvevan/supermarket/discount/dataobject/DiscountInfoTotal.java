/*
 * Joins a DiscountInfoCache with four int values: a display id, a partner category id, a discount
 * info id and a display order. Extending ResultObject lets it travel in the same wrapper type as
 * other results. Accessors store and return values without any checks. Each int reads 0 and the
 * cache reads null until it is set.
 */
package com.calvevan.supermarket.discount.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class DiscountInfoTotal extends ResultObject{

	private DiscountInfoCache discountInfoCache;
	private int discountInfoDisplayId;
	private int partnerCategoryId;
	private int discountInfoId;
	private int displayOrder;

	public DiscountInfoCache getDiscountInfoCache() {
		return discountInfoCache;
	}

	public void setDiscountInfoCache(DiscountInfoCache discountInfoCache) {
		this.discountInfoCache = discountInfoCache;
	}

	public int getDiscountInfoDisplayId() {
		return discountInfoDisplayId;
	}

	public void setDiscountInfoDisplayId(int discountInfoDisplayId) {
		this.discountInfoDisplayId = discountInfoDisplayId;
	}

	public int getPartnerCategoryId() {
		return partnerCategoryId;
	}

	public void setPartnerCategoryId(int partnerCategoryId) {
		this.partnerCategoryId = partnerCategoryId;
	}

	public int getDiscountInfoId() {
		return discountInfoId;
	}

	public void setDiscountInfoId(int discountInfoId) {
		this.discountInfoId = discountInfoId;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
}
