/*
 * Result object that carries a list of LbsAdvert entries next to the status fields inherited from
 * ResultObject.
 */
package com.calvevan.supermarket.localtion.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class LbsAdvertListContainer extends ResultObject{

	List<LbsAdvert> lbsAdvertList;

	public List<LbsAdvert> getLbsAdvertList() {
		return lbsAdvertList;
	}

	public void setLbsAdvertList(List<LbsAdvert> lbsAdvertList) {
		this.lbsAdvertList = lbsAdvertList;
	}
}
