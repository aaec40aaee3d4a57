/*
 * Carries the fields of an order on top of ResultObject: a Guid, buyer name, mobile, address and
 * coupon ID. It holds a single ProductId and Quantity as well as ProductIds and Quantities arrays.
 * Strings and arrays start as null and Quantity starts at 0 until set.
 */
package com.calvevan.supermarket.productdetail.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class OrderObject extends ResultObject {
	private String Guid;
	private String ProductId;
	private int[] ProductIds;
	
	/**
	 * Returns the stored array itself, not a copy, so a caller's changes show up in this object.
	 */
	public int[] getProductIds() {
		return ProductIds;
	}
	public void setProductIds(int[] productIds) {
		ProductIds = productIds;
	}
	public int[] getQuantities() {
		return Quantities;
	}
	public void setQuantities(int[] quantities) {
		Quantities = quantities;
	}
	private int[] Quantities;
	public String getGuid() {
		return Guid;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getBuyerName() {
		return BuyerName;
	}
	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getCouponID() {
		return CouponID;
	}
	public void setCouponID(String couponID) {
		CouponID = couponID;
	}
	public int getQuantity() {
		return Quantity;
	}
	public void setQuantity(int quantity) {
		Quantity = quantity;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	private String BuyerName;
	private String Mobile;
	private String CouponID;
	private int Quantity;
	private String Address;
}
