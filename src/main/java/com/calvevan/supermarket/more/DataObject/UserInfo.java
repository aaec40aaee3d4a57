/*
 * Read-only profile details parsed from the server: the identity number and the phone number, both
 * held as strings.
 */
package com.calvevan.supermarket.more.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 用户资料：身份证号、手机号
 */
public class UserInfo extends ResultObject {
	private String identityNum;// 身份证号
	private String phone;// 手机号

	public String getIdentityNum() {
		return identityNum;
	}

	public String getPhone() {
		return phone;
	}
}
