/*
 * Copy of a DM that uses the same field names as DmInfo but has no content field. Every field has
 * a getter, but only userId and userToken have setters, so the owning user can be attached to a
 * copy after its other fields are filled.
 */
package com.calvevan.supermarket.edm.dataobject;

/**
 * 服务器给出的 DM 副本，字段与 DmInfo 同名（DMTableHelper 按 DmInfo 的字段读写它）
 */
public class DmInfoCache {

	private int dmId;
	private int dmTypeId;
	private String title;
	private String message;
	private String uri;
	private String defaultUrl;
	private int pictureId;
	private int partnerId;
	private int priority;
	private int expectNum;
	private int feeRuleId;
	private int status;
	private String startTime;
	private String endTime;
	/**
	 * These names match DmInfo, so a helper that reads DmInfo's field names by reflection finds
	 * them here too.
	 */
	private int userId;
	private String userToken;

	public int getDmId() {
		return dmId;
	}

	public int getDmTypeId() {
		return dmTypeId;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getUri() {
		return uri;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public int getPictureId() {
		return pictureId;
	}

	public int getPartnerId() {
		return partnerId;
	}

	public int getPriority() {
		return priority;
	}

	public int getExpectNum() {
		return expectNum;
	}

	public int getFeeRuleId() {
		return feeRuleId;
	}

	public int getStatus() {
		return status;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
