/*
 * Result object that adds one boolean, changeStatus, with a plain getter and setter, to
 * ResultObject.
 */
package com.calvevan.zbcs.bean.more;

import com.calvevan.supermarket.global.obj.ResultObject;

public class PasswordChangeObj extends ResultObject {

	private boolean changeStatus;

	public boolean getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(boolean changeStatus) {
		this.changeStatus = changeStatus;
	}

	
}
