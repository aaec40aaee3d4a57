/*
 * Result wrapper that holds a list of LbsAdvert objects on top of ResultObject; the list is
 * package-visible and stays null until it is set.
 */
package com.calvevan.zbcs.bean.location;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class LbsAdvertListContainer extends ResultObject {

	List<LbsAdvert> lbsAdvertList;

	public List<LbsAdvert> getLbsAdvertList() {
		return lbsAdvertList;
	}

	public void setLbsAdvertList(List<LbsAdvert> lbsAdvertList) {
		this.lbsAdvertList = lbsAdvertList;
	}

}
