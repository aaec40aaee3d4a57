/*
 * Result bean for a password retrieval request, adding one success flag that stays false until it
 * is set.
 */
package com.calvevan.zbcs.bean.login;

import com.calvevan.supermarket.global.obj.ResultObject;

public class FindPasswordResultObj extends ResultObject {
	/** 是否成功 */
	private boolean retrieveStatus;

	public boolean isRetrieveStatus() {
		return retrieveStatus;
	}

	public void setRetrieveStatus(boolean retrieveStatus) {
		this.retrieveStatus = retrieveStatus;
	}
}
