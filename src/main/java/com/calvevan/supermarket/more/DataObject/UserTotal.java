/*
 * Account details that combine the profile (UserInfo) and the account name (nested User), both
 * read-only; each getter returns null until the object has been parsed.
 */
package com.calvevan.supermarket.more.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 帐号详细信息(userProfile.do 的 data)：用户资料 userInfo 与帐号 user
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
	 * 帐号：用户名
	 */
	public static class User {
		private String account;

		public String getAccount() {
			return account;
		}
	}
}
