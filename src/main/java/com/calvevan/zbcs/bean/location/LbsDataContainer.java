/*
 * Result wrapper holding one LbsData value, package-visible and null until setLbsData is called.
 */
package com.calvevan.zbcs.bean.location;

import com.calvevan.supermarket.global.obj.ResultObject;

public class LbsDataContainer extends ResultObject {
	LbsData lbsData;

	public LbsData getLbsData() {
		return lbsData;
	}

	public void setLbsData(LbsData lbsData) {
		this.lbsData = lbsData;
	}
}
