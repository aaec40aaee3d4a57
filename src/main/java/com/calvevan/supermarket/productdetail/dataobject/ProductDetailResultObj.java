/*
 * Wraps one ProductDetail on top of ResultObject; productObj stays null until setProductObj is
 * called.
 */
package com.calvevan.supermarket.productdetail.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;

public class ProductDetailResultObj extends ResultObject{
	private ProductDetail productObj;

	public ProductDetail getProductObj() {
		return productObj;
	}

	public void setProductObj(ProductDetail productObj) {
		this.productObj = productObj;
	}
}
