package com.calvevan.zbcs.bean.login;

import com.calvevan.zbcs.bean.base.BaseObject;

/**
 * 登录请求(POST 的 JSON 内容)
 */
public class LoginObject extends BaseObject {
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
	// 账号类型
	private String accountType;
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
