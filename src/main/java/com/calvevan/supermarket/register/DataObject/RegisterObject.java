/*
 * Carries the fields of a registration request posted as JSON, with a phone number and ID card
 * number beside the user name. Like the login body it has only setters, so each value must be set
 * before the object is sent.
 */
package com.calvevan.supermarket.register.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 注册请求体(POST JSON)
 */
public class RegisterObject extends ResultObject {
	private String account;// 用户名
	private String password;
	private String channel;
	private String code;
	private String deviceId;
	private String nickName;
	private String phone;// 手机号
	private String idCard;// 身份证号
	/**
	 * A primitive int, so a request that never calls setUserId carries 0 here rather than a
	 * guest's id.
	 */
	private int userId;// 游客的用户id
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

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Writes the idCard field even though the method spells the name in capitals.
	 */
	public void setIDCard(String idCard) {
		this.idCard = idCard;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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
