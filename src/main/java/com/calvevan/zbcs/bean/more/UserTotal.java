package com.calvevan.zbcs.bean.more;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 用户资料: userInfo(身份证号、手机号) 与 user(账号)
 */
public class UserTotal extends ResultObject {
	private UserInfo userInfo;
	private User user;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public User getUser() {
		return user;
	}

	/**
	 * 用户账号
	 */
	public static class User {
		private String account;

		public String getAccount() {
			return account;
		}
	}
}
