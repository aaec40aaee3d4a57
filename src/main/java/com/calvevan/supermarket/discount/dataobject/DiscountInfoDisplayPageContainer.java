/*
 * Carries a single DiscountInfoDisplayPage as a ResultObject, so a display page can be returned in
 * the same wrapper type as other results. The page is null until the setter is called.
 */
package com.calvevan.supermarket.discount.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class DiscountInfoDisplayPageContainer extends ResultObject{

	private DiscountInfoDisplayPage discountInfoDisplayPage;

	public DiscountInfoDisplayPage getDiscountInfoDisplayPage() {
		return discountInfoDisplayPage;
	}

	public void setDiscountInfoDisplayPage(
			DiscountInfoDisplayPage discountInfoDisplayPage) {
		this.discountInfoDisplayPage = discountInfoDisplayPage;
	}
}
