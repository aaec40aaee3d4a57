/*
 * Result bean carrying one unread count alongside the fields inherited from ResultObject.
 */
package com.calvevan.zbcs.bean.dm;

import com.calvevan.supermarket.global.obj.ResultObject;

public class DmUnreadNum extends ResultObject {
	private int UserDmCnt;

	public int getUserDmCnt() {
		return UserDmCnt;
	}

	public void setUserDmCnt(int userDmCnt) {
		UserDmCnt = userDmCnt;
	}

}
