/*
 * Result object holding one LbsData; GetMapPosition fills it from the data field of a status-0
 * reply.
 */
package com.calvevan.supermarket.localtion.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class LbsDataContainer extends ResultObject {

	public LbsData getLbsData() {
		return lbsData;
	}

	public void setLbsData(LbsData lbsData) {
		this.lbsData = lbsData;
	}
	LbsData  lbsData;
}
