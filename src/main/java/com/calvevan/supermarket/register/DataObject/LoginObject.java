/*
 * Carries the fields of a login request that is posted as JSON; it extends ResultObject and offers
 * setters but no getters, so a caller fills it one field at a time before it is sent.
 */
package com.calvevan.supermarket.register.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 登录请求体(POST JSON)
 */
public class LoginObject extends ResultObject {
	private String account;// 帐号
	private String password;
	private String channel;
	private String code;
	private String deviceId;
	private String nickName;
	/**
	 * Kept as a string code, not a number, so the values in the trailing comment must be set as
	 * text, such as "2" for a phone number.
	 */
	private String accountType;// 帐号类型 0 用户名，1 卡号，2 手机号，3 身份证号
	/**
	 * A primitive long, so it is 0 until setPartnerId is called.
	 */
	private long partnerId;
	private String partnerKey;
	private String platform;
	private String policy;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setPartnerId(long partnerId) {
		this.partnerId = partnerId;
	}

	public void setPartnerKey(String partnerKey) {
		this.partnerKey = partnerKey;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}
}
