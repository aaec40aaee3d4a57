package com.calvevan.zbcs.bean.register;

import com.calvevan.zbcs.bean.base.BaseObject;

/**
 * 注册请求(POST 的 JSON 内容)
 */
public class RegisterObject extends BaseObject {
	// 账号
	private String account;
	// 密码
	private String password;
	// 渠道
	private String channel;
	private String code;
	// 设备ID
	private String deviceId;
	// 昵称
	private String nickName;
	// 手机号
	private String phone;
	// 身份证号
	private String IDCard;
	// 当前(来宾)用户ID
	private int userId;
	// 合作方ID
	private long partnerId;
	// 合作方key
	private String partnerKey;
	// 平台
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

	public void setIDCard(String iDCard) {
		IDCard = iDCard;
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
