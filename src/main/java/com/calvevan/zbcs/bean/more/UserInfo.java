package com.calvevan.zbcs.bean.more;

/**
 * 用户资料中的个人信息
 */
public class UserInfo {
	// 身份证号
	private String identityNum;
	// 手机号
	private String phone;

	public String getIdentityNum() {
		return identityNum;
	}

	public String getPhone() {
		return phone;
	}
}
