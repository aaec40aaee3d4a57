/*
 * Result of a password change request; ChangePasswordController treats an updateStatus below zero
 * as failure.
 */
package com.calvevan.supermarket.more.DataObject;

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
