/*
 * Holds one exchange status string on top of ResultObject; it starts as "" so the getter returns
 * "" until it is set.
 */
package com.calvevan.supermarket.productdetail.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class ScoreExchangeObject extends ResultObject {
	private String ExchangeStatus="";

	public String getExchangeStatus() {
		return ExchangeStatus;
	}

	public void setExchangeStatus(String exchangeStatus) {
		ExchangeStatus = exchangeStatus;
	}

}
