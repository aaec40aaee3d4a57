/*
 * Holds the signed-in user's identity and session token. Its field defaults give a fresh instance
 * the logged-out state described above, so code can test the token for emptiness without a null
 * check until something sets it.
 */
package com.calvevan.supermarket.register.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 当前用户（会员或游客）：登录、注册接口返回的用户信息，或从本地存储中恢复的登录信息。
 * 新建时与未登录的用户相同：token 为空，platFormId 为 "0"，isMember 为 0（1 会员 0 非会员）。
 */
public class UserInfoObj extends ResultObject {

	private String customerGuid = "";
	private String email;
	private String platFormId = "0";
	/**
	 * Starts empty, not null; emptiness checks only hold while callers pass strings to setToken.
	 */
	private String token = "";
	private String username;
	private String cardNumber;
	private int isMember = 0;

	public String getCustomerGuid() {
		return customerGuid;
	}

	public void setCustomerGuid(String customerGuid) {
		this.customerGuid = customerGuid;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPlatFormId() {
		return platFormId;
	}

	public void setPlatFormId(String platFormId) {
		this.platFormId = platFormId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The card number can be set but has no getter in this class.
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}
}
