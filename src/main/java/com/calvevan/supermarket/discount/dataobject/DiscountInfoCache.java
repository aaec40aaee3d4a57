/*
 * Holds one discount entry: product id, title, description, image URL, current and original price,
 * and start and end dates. Only getters are declared, so nothing in this class itself fills the
 * fields.
 */
package com.calvevan.supermarket.discount.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 一条优惠信息：商品、标题、说明、图片、现价与原价，以及起止日期（yyyy-MM-dd 文本）。
 */
public class DiscountInfoCache extends ResultObject{

	private int productId;
	private String title;
	private String description;
	private String defaultUrl;
	/**
	 * Both prices are kept as text, so any arithmetic on them needs parsing first.
	 */
	private String price;
	private String oldPrice;
	/**
	 * Because the date format is fixed-width, comparing two of these strings orders them by date.
	 */
	private String discountBegin;
	private String discountEnd;

	public int getProductId() {
		return productId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public String getDiscountBegin() {
		return discountBegin;
	}

	public String getDiscountEnd() {
		return discountEnd;
	}
}
