/*
 * Carries a list of PartnerTotal records as a ResultObject.
 */
package com.calvevan.supermarket.discount.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class PartnerCategoryContainer extends ResultObject{

	/**
	 * Package-private and null until set. The setter keeps the caller's list reference rather than
	 * making a copy.
	 */
	List<PartnerTotal> partnerCategoryList;

	public List<PartnerTotal> getPartnerCategoryList() {
		return partnerCategoryList;
	}

	public void setPartnerCategoryList(List<PartnerTotal> partnerCategoryList) {
		this.partnerCategoryList = partnerCategoryList;
	}
}
