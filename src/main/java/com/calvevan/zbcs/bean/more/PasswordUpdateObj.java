/*
 * Result object that adds one int, updateStatus, with a plain getter and setter, to ResultObject.
 */
package com.calvevan.zbcs.bean.more;

import com.calvevan.supermarket.global.obj.ResultObject;

public class PasswordUpdateObj extends ResultObject {

	private int updateStatus;

	public int getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}
}
