/*
 * Holds the string values of an order-confirmation result on top of ResultObject, each with a
 * plain getter and setter. Every field starts as an empty string, so a getter returns "" rather
 * than null until its setter runs. Setters store whatever they are given, null included.
 */
package com.calvevan.supermarket.productdetail.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class OrderConfirmResultObject extends ResultObject {
	private String AlipayUrl="";
	/**
	 * These two accessors use fields declared further down; Java allows a method to refer to a
	 * field declared later in the class.
	 */
	public String getSELLER() {
		return SELLER;
	}
	public void setSELLER(String sELLER) {
		SELLER = sELLER;
	}
	public String getRSA_PRIVATE() {
		return RSA_PRIVATE;
	}
	public void setRSA_PRIVATE(String rSA_PRIVATE) {
		RSA_PRIVATE = rSA_PRIVATE;
	}

	private String Merchant_Url="";
	private String Call_back_Url="";
	private String Partner="";
	private String Alipaypublick="";
	private String PayReturnURL="";
	private String OrderID="";
	private String SELLER="";
	private String RSA_PRIVATE="";
	
	public String getAlipayUrl() {
		return AlipayUrl;
	}
	public void setAlipayUrl(String alipayUrl) {
		AlipayUrl = alipayUrl;
	}
	public String getMerchant_Url() {
		return Merchant_Url;
	}
	public void setMerchant_Url(String merchant_Url) {
		Merchant_Url = merchant_Url;
	}
	public String getCall_back_Url() {
		return Call_back_Url;
	}
	public void setCall_back_Url(String call_back_Url) {
		Call_back_Url = call_back_Url;
	}
	public String getPartner() {
		return Partner;
	}
	public void setPartner(String partner) {
		Partner = partner;
	}
	public String getAlipaypublick() {
		return Alipaypublick;
	}
	public void setAlipaypublick(String alipaypublick) {
		Alipaypublick = alipaypublick;
	}
	public String getPayReturnURL() {
		return PayReturnURL;
	}
	public void setPayReturnURL(String payReturnURL) {
		PayReturnURL = payReturnURL;
	}
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	
}
